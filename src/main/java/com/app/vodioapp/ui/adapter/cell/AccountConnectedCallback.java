package com.app.vodioapp.ui.adapter.cell;

import com.app.common.Callback;

/**
 * The end of connecting an account from the personal bundle: its rows are drawn again. The
 * connect overlay itself reports a failure to the user.
 */
final class AccountConnectedCallback implements Callback
{
    private PersonalCellHandler handler;

    AccountConnectedCallback(final PersonalCellHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        if (this.handler.listener != null)
        {
            this.handler.listener.onDataSetChanged();
        }
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        if (this.handler.listener != null)
        {
            this.handler.listener.onDataSetChanged();
        }
    }
}
