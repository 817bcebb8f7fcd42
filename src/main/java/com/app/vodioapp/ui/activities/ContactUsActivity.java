/*
 * Shows the contact-us screen, with a title and a list filled by ContactUsAdapter. If the layout
 * fails to inflate, the failure is logged and the activity finishes.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.vodioapp.ui.adapter.ContactUsAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class ContactUsActivity extends BaseVodioActivity
{
    @Override
    protected final int getRootViewId()
    {
        return -1;
    }

    @Override
    protected final int getNoInternetTopMargin()
    {
        return 0;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        try
        {
            setContentView(R.layout.activity_contact_us);
        }
        catch (Throwable throwable)
        {
            Logger.log("R.layout.activity_contact_us");
            Logger.logException(throwable);
            finish();
            // Returning here keeps the view lookups below from running when there is no layout.
            return;
        }
        ((TitleControl)findViewById(R.id.title)).setTitle(getString(R.string.contact_us));
        ((ListView)findViewById(R.id.contact_us_list)).setAdapter(new ContactUsAdapter(getBaseContext()));
    }
}
