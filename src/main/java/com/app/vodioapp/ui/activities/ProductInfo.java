package com.app.vodioapp.ui.activities;

/**
 * One product of the premium screen as the store priced it: its store id, its item type ("subs" or
 * "inapp", the type it was loaded with and is bought with), its price text and the months it covers.
 */
final class ProductInfo
{
    String productId;
    String type;
    String price;
    int months;
}
