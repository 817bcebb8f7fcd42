// SKELETON
package com.app.core;

public class NewChannelsMessage {}
