// SKELETON
package com.app.common;

public class TwitterConnect {}
