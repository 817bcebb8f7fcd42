// SKELETON
package com.app.analytics.localytics;

public class LocalyticsSession {}
