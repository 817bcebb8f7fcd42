// SKELETON
package com.app.model;

public class ChannelRecord {}
