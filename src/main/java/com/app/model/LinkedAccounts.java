package com.app.model;

import com.app.data.AccountEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The user's social accounts: one entry per service, holding the linked account or none.
 */
public class LinkedAccounts
{
    private final List<AccountEntry> items = new ArrayList<AccountEntry>();

    public LinkedAccounts(final JSONArray linked)
    {
        for (final AccountType type : AccountType.values()) {
            Account account = null;
            for (int n = 0; linked != null && n < linked.length(); n++) {
                if (type.getKey().equals(linked.optJSONObject(n).optString("type"))) {
                    account = new Account(linked.optJSONObject(n));
                }
            }
            items.add(new AccountEntry(type, account));
        }
    }

    public List<AccountEntry> getItems()
    {
        return items;
    }

    /** The linked account of that service, or null. */
    public Account getAccount(final AccountType type)
    {
        for (final AccountEntry entry : items) {
            if (entry.getAccountType() == type) {
                return entry.getAccount();
            }
        }
        return null;
    }
}
