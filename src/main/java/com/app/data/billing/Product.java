// SKELETON
package com.app.data.billing;

public class Product {}
