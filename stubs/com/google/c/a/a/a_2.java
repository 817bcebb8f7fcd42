// SKELETON
package com.google.c.a.a;

public class a_2 {}
