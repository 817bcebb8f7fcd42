// SKELETON
package com.app.data;

public class Account2 {}
