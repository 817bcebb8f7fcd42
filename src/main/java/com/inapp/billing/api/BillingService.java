// SKELETON
package com.inapp.billing.api;

public class BillingService {}
