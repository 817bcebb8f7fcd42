// SKELETON
package com.app.core;

public class AccountService {}
