package com.app.data.billing;

/**
 * A premium product on sale: its store id and how many months it covers (100 or more: no end).
 */
public class Product
{
    private final String id;
    private final int months;

    public Product(final String id, final int months)
    {
        this.id = id;
        this.months = months;
    }

    public String getId()
    {
        return id;
    }

    public int getMonths()
    {
        return months;
    }
}
