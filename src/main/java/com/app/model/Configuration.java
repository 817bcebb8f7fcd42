// SKELETON
package com.app.model;

public class Configuration {}
