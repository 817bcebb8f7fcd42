// SKELETON
package com.app.net;

public class Connectivity {}
