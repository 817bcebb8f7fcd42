/*
 * Shows the more-apps screen, with a title and a list filled by CrossPromotionAdapter. If the
 * layout fails to inflate, it is logged and the activity finishes.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.vodioapp.ui.adapter.CrossPromotionAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class CrossPromotionActivity extends BaseVodioActivity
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
            setContentView(R.layout.activity_cross_promotion);
        }
        catch (Throwable throwable)
        {
            Logger.log("R.layout.activity_cross_promotion");
            Logger.logException(throwable);
            finish();
            // Returning here skips the view lookups, which would find nothing once inflation has
            // failed.
            return;
        }
        ((TitleControl)findViewById(R.id.title)).setTitle(getString(R.string.options_more_apps));
        ((ListView)findViewById(R.id.cross_promotion_list)).setAdapter(new CrossPromotionAdapter(getBaseContext()));
    }
}
