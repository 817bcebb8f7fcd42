/*
 * Lets the user pick a channel bundle and browse its channels in a list. onCreate hides the
 * content behind a spinning, fading-in progress bar and starts loading bundles. A loaded list
 * reaches showBundles, which selects a bundle through the current selector and calls
 * onContentReady to fade the content in and the progress out. Which selector is current
 * (horizontal in portrait, vertical in landscape) is decided by applyOrientationLayout on focus
 * and configuration changes. While resumed, the activity is registered as a listener on the
 * channel manager.
 */
package com.app.vodioapp.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.data.AppConfig;
import com.app.model.ChannelBundle;
import com.app.vodioapp.ui.action.AlertDialogBuilder;
import com.app.vodioapp.ui.adapter.ChannelListAdapter;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.channel.ChannelListener;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleHorizontal;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleVertical;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.listener.BundleSelectionListener;
import com.app.vodioapp.ui.listener.BundleSelector;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.reporting.log.Logger;

import games.tv.magazine.R;

import java.util.List;

public class AddChannelActivity extends BaseVodioActivity
    implements ChannelListener, BundleSelectionListener
{
    /**
     * currentBundleView points at whichever of the two selectors suits the orientation. It is null
     * until applyOrientationLayout first runs.
     */
    private AddChannelSelectBundleHorizontal horizontalBundleView;
    BundleSelector currentBundleView;
    private AddChannelSelectBundleVertical verticalBundleView;
    ChannelListAdapter channelAdapter;
    /**
     * This is the bundle whose channels the adapter shows. onSelectionChanged compares it by
     * reference, so picking the same bundle again does not reset the list.
     */
    private ChannelBundle selectedItem;
    private ListView listView;
    private View rootView;
    /**
     * When this is non-null, each layout pass posts a ReloadBundlesRunnable after 500 ms.
     */
    protected List items;
    private View horizontalArrow;
    private View verticalArrow;
    /**
     * Because this is static, the key outlives the activity instance. A new screen returns to the
     * last bundle unless the "bundle" extra in onCreate replaces it.
     */
    static String selectedBundleKey = null;

    // Hands the bundles to the selector and selects the last one matching the remembered key, else the first one,
    // then reveals the screen. Before the window has focus no selector is picked; the focus change shows them.
    static void showBundles(AddChannelActivity activity, List list)
    {
        if (activity.currentBundleView == null)
            return;
        activity.currentBundleView.setBundles(list);
        ChannelBundle bundle = null;
        if (selectedBundleKey != null)
        {
            for (ChannelBundle item : (List<ChannelBundle>)list)
            {
                if (item.getKey().equals(selectedBundleKey))
                    bundle = item;
            }
        }
        // This covers both no remembered key and a key matching nothing. With an empty list
        // nothing is selected, but onContentReady below still reveals the screen.
        if (bundle == null && list.size() > 0)
        {
            bundle = (ChannelBundle)list.get(0);
        }
        if (bundle != null)
            activity.currentBundleView.onBundleSelected(bundle);
        activity.onContentReady();
    }

    private void applyOrientationLayout()
    {
        // Landscape uses the vertical selector as a side strip and portrait uses the horizontal
        // one across the top. Each arrow follows its selector.
        if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            currentBundleView = verticalBundleView;
            horizontalBundleView.setVisibility(View.GONE);
            verticalBundleView.setVisibility(View.VISIBLE);
            horizontalArrow.setVisibility(View.GONE);
            verticalArrow.setVisibility(View.VISIBLE);
        } else
        {
            currentBundleView = horizontalBundleView;
            horizontalBundleView.setVisibility(View.VISIBLE);
            verticalBundleView.setVisibility(View.GONE);
            horizontalArrow.setVisibility(View.VISIBLE);
            verticalArrow.setVisibility(View.GONE);
        }
        // The current selector's params are sized in dp and converted to pixels for this context:
        // 200 dp wide and full height in landscape, 185 dp tall and full width in portrait.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)currentBundleView.currentLayoutParams();
        if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            layoutparams.width = DisplayUtils.dpToPx(200F, getBaseContext());
            layoutparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else
        {
            layoutparams.height = DisplayUtils.dpToPx(185F, getBaseContext());
            layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The listener is set on whichever selector is current, so after a rotation, picks in the
        // newly shown selector still reach onSelectionChanged.
        currentBundleView.setSelectionListener(this);
        if (items != null)
            (new Handler()).postDelayed(new ReloadBundlesRunnable(this), 500L);
    }

    final void loadChannelBundles()
    {
        // Only the app name "vodio" requests bundles. Any other name requests a plain channel
        // list, and each request gets its own callback holding this activity.
        if (!AppConfig.getInstance().getAppName().equals("vodio"))
        {
            AppConfig.getInstance().requestChannelList(new ChannelListCallback(this));
            return;
        } else
        {
            AppConfig.getInstance().requestChannelBundles(new ChannelLoadCallback(this));
            return;
        }
    }

    @Override
    protected final int getRootViewId()
    {
        return R.id.add_channel_parent_view;
    }

    @Override
    public final void onSelectionChanged(ChannelBundle channelbundle)
    {
        // The reference check keeps a repeated pick of the same bundle from rebinding the adapter
        // and scrolling back to the top.
        if (selectedItem != channelbundle)
        {
            channelAdapter.setBundle(channelbundle);
            listView.setSelectionFromTop(0, 0);
            // The key is remembered for showBundles and for later openings of this screen, since
            // the field is static.
            selectedBundleKey = channelbundle.getKey();
            selectedItem = channelbundle;
        }
    }

    @Override
    protected final int getNoInternetTopMargin()
    {
        return 111;
    }

    @Override
    public final void onAddChannelFailed()
    {
        // The channel manager may be null, so it is checked. The refresh happens before the error
        // dialog is shown, and the dialog is shown either way.
        AppStatus appstatus = MainActivity.getChannelManager();
        if (appstatus != null)
            appstatus.refresh();
        (new AlertDialogBuilder(this)).setPositiveButton(getString(R.string.ok), new AddChannelFailedListener(this))
            .setMessage(getString(R.string.add_channel_failed_to_add)).setTitle(R.string.error).show();
    }

    @Override
    public final void onRemoveChannelFailed()
    {
        (new AlertDialogBuilder(this)).setPositiveButton(getString(R.string.ok), new AddChannelFailedListener(this))
            .setMessage(getString(R.string.add_channel_failed_to_remove)).setTitle(R.string.error).show();
    }

    @Override
    public final void onContentReady()
    {
        try
        {
            // Only the first call, while the root is still INVISIBLE, fades it in over 300 ms and
            // fades the progress bar out. Later calls only refresh the adapter.
            if (rootView != null && rootView.getVisibility() != View.VISIBLE)
            {
                rootView.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(300L);
                rootView.startAnimation(animation);
                View progressView = findViewById(R.id.add_channel_progress_bar);
                if (progressView != null)
                {
                    AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
                    alphaanimation.setDuration(300L);
                    progressView.startAnimation(alphaanimation);
                    // The listener is given the progress view itself and is attached after the
                    // fade-out has started.
                    alphaanimation.setAnimationListener(new HideOnAnimationEndListener(progressView));
                }
            }
            // The user's channels came in (an add or remove answered, a refresh after a refusal): the rows show them.
            channelAdapter.notifyDataSetChanged();
        }
        catch (Exception exception) { }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        applyOrientationLayout();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // This needs MainActivity to already hold a current account with a primary bundle; it is
        // read before super.onCreate.
        List list = MainActivity.getCurrentAccount().getPrimaryBundle().getChannels();
        (new StringBuilder("AddChannelActivity ")).append(list.size());
        super.onCreate(bundle);
        // Without saved state, the key comes from the launching intent's extras.
        if (bundle == null)
            bundle = getIntent().getExtras();
        try
        {
            // If there are no extras, the null bundle throws here and the catch ignores it, so the
            // remembered key stays.
            String key = bundle.getString("bundle");
            // Empty and single-character keys are ignored and do not replace the remembered one.
            if (key != null && key.length() > 1)
                selectedBundleKey = key;
        }
        catch (Exception exception) { }
        try
        {
            setContentView(R.layout.activity_add_channel);
        }
        catch (Throwable throwable)
        {
            Logger.log("R.layout.activity_add_channel");
            Logger.logException(throwable);
            finish();
        }
        // The spinner plays progress_video while fading in over 200 ms; together they run as one
        // AnimationSet that does not share an interpolator.
        ProgressBar progressbar = (ProgressBar)findViewById(R.id.add_channel_progress_bar);
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setDuration(200L);
        AnimationSet animationset = new AnimationSet(false);
        animationset.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
        animationset.addAnimation(alphaanimation);
        progressbar.startAnimation(animationset);
        ((TitleControl)findViewById(R.id.add_channel_title)).setTitle(getBaseContext().getString(R.string.customize_channels));
        rootView = findViewById(R.id.control_add_channel_activity_root);
        // The root is INVISIBLE rather than GONE, which is the state onContentReady looks for
        // before fading in.
        rootView.setVisibility(View.INVISIBLE);
        listView = (ListView)findViewById(R.id.lstItems);
        listView.setDividerHeight(2);
        listView.setDivider(null);
        channelAdapter = new ChannelListAdapter(getBaseContext());
        listView.setAdapter(channelAdapter);
        verticalBundleView = (AddChannelSelectBundleVertical)findViewById(R.id.add_channel_select_bundle_vertical);
        horizontalBundleView = (AddChannelSelectBundleHorizontal)findViewById(R.id.add_channel_select_bundle_horizontal);
        horizontalArrow = findViewById(R.id.add_channel_select_bundle_horizontal_arrow);
        verticalArrow = findViewById(R.id.add_channel_select_bundle_vertical_arrow);
        // All four views stay hidden until applyOrientationLayout shows the pair that fits the
        // orientation.
        verticalBundleView.setVisibility(View.GONE);
        horizontalBundleView.setVisibility(View.GONE);
        horizontalArrow.setVisibility(View.GONE);
        verticalArrow.setVisibility(View.GONE);
        loadChannelBundles();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        channelAdapter.refreshCells();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The listener is registered only between onResume and onPause, so callbacks such as
        // onAddChannelFailed arrive only while the screen is in the foreground.
        if (MainActivity.getChannelManager() != null)
            MainActivity.getChannelManager().removeListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (MainActivity.getChannelManager() != null)
            MainActivity.getChannelManager().addListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // This runs on both gaining and losing focus, so the layout is reapplied, and a reload
        // posted when items is set, each time focus changes.
        super.onWindowFocusChanged(hasFocus);
        applyOrientationLayout();
    }
}
