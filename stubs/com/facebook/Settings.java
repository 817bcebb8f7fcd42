// SKELETON
package com.facebook;

public class Settings {}
