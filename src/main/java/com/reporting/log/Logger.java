// SKELETON
package com.reporting.log;

public class Logger {}
