package com.urbanairship;

/** Stand-in for Urban Airship's AirshipConfigOptions: the settings handed to takeOff. */
public class AirshipConfigOptions
{
    public String gcmSender;
    public String productionAppKey;
    public String productionAppSecret;
    public boolean inProduction;
    public boolean iapEnabled;
}
