package com.app.data;

import com.app.model.Account;
import com.app.model.AccountType;
import com.app.model.ChannelInfo;

/**
 * One social service in the user's list: the account linked on it, or none.
 */
public class AccountEntry implements ChannelInfo
{
    private final AccountType type;
    private final Account account;

    public AccountEntry(final AccountType type, final Account account)
    {
        this.type = type;
        this.account = account;
    }

    public AccountType getAccountType()
    {
        return type;
    }

    /** The linked account, or null. */
    public Account getAccount()
    {
        return account;
    }

    @Override
    public String getKey()
    {
        return "account-" + type.getKey();
    }

    @Override
    public String getTitle()
    {
        return account != null ? account.getName() : type.getKey();
    }
}
