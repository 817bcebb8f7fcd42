// Stands in for Google sign-in through Play services (not served), used for YouTube and Google+: no
// Google account is on this device, so a sign-in is refused unless a test has granted an account.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/** Google sign-in: the device's Google account, and a token for it per scope. */
public final class GoogleAuthUtil
{
    private static String grantedAccount;

    private GoogleAuthUtil()
    {
    }

    /** The only way a sign-in succeeds here: this Google account is on the device from now on. */
    public static synchronized void grantForTest(final String accountName)
    {
        grantedAccount = accountName;
    }

    /** The Google account on this device, or null when there is none. */
    public static synchronized String getAccountName(final Context context)
    {
        return grantedAccount;
    }

    /** A new token for that account and scope; refused unless the account is on this device. */
    public static synchronized String getToken(final Context context, final String accountName, final String scope) throws IOException
    {
        if (accountName == null || !accountName.equals(grantedAccount)) {
            throw new IOException("No Google account on this device");
        }
        return scope + ":" + UUID.randomUUID();
    }
}
