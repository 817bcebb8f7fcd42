// SKELETON
package com.app.data;

public class AppConfig {}
