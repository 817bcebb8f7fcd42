// SKELETON
package com.app.common;

public class Cancelable {}
