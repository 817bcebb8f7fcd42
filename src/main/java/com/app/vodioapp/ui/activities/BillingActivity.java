/*
 * Shows a purchase dialog with up to three product buttons. onCreate chooses the title, message
 * and timer by trial state, builds the buttons, starts a countdown and binds the Play billing
 * service. loadAllProducts queries SKU details for subscription and in-app types into productList,
 * and populateButtonContainers rebuilds the buttons from it in both orientation containers. The
 * containers stay INVISIBLE until the purchased flag is set through markPurchased and
 * applyOrientation runs again. A finished purchase returns through onActivityResult, is saved to
 * the session and closes the dialog.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.Callback;
import com.app.data.AppSession;
import com.app.data.billing.Product;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.inapp.billing.api.BillingService;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends BaseVodioActivity
{
    /**
     * This stays null until it is assigned elsewhere; onDestroy unbinds only when it is set.
     */
    BillingService billingService;
    View landscapeContainer;
    TextView landscapeTimerText;
    View portraitContainer;
    /**
     * productList holds the ProductInfo entries from loadProductDetails, in query order.
     * addProductButtons reads it by slot index.
     */
    List productList;
    TextView portraitTimerText;
    /**
     * applyOrientation reads this flag to choose between VISIBLE (0) and INVISIBLE (4) for the
     * container of the current orientation.
     */
    boolean purchased;
    private TextView landscapeMessageTitle;
    private View landscapeTimerContainer;
    private TextView landscapeSecondTitle;
    private TextView landscapeTitle;
    /**
     * The constructor default of true is always replaced in onCreate by the intent extra, which
     * defaults to false.
     */
    private boolean openedFromSettings;
    View portraitTimerContainer;
    private TextView portraitMessageTitle;
    private TextView portraitSecondTitle;
    private TextView portraitTitle;
    private CountDownTimer countDownTimer;
    private ServiceConnection serviceConnection;

    public BillingActivity()
    {
        billingService = null;
        serviceConnection = null;
        openedFromSettings = true;
        productList = new ArrayList();
    }

    /**
     * The value i is a Configuration orientation, where 2 means landscape. The visibility values
     * are 0 VISIBLE, 4 INVISIBLE and 8 GONE. In landscape the window is 550 dp wide; otherwise it
     * is -2, WRAP_CONTENT.
     */
    private void applyOrientation(int i)
    {
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        if (2 == i)
        {
            landscapeContainer.setVisibility(purchased ? 0 : 4);
            portraitContainer.setVisibility(8);
            layoutparams.width = DisplayUtils.dpToPx(550F, this);
        } else
        {
            landscapeContainer.setVisibility(8);
            portraitContainer.setVisibility(purchased ? 0 : 4);
            layoutparams.width = -2;
        }
        // The changed attributes take effect only once they are handed back to the window.
        getWindow().setAttributes(layoutparams);
    }

    private void addProductButtons(LinearLayout linearlayout)
    {
        // The container is cleared first, so repeated calls rebuild the buttons instead of
        // stacking them.
        linearlayout.removeAllViews();
        LayoutInflater layoutinflater = LayoutInflater.from(getBaseContext());
        for (int i = 0; i < 3; i++)
        {
            int width = DisplayUtils.dpToPx(155F, getBaseContext());
            int height = DisplayUtils.dpToPx(35F, getBaseContext());
            int margin = DisplayUtils.dpToPx(10F, getBaseContext());
            Button button = (Button)layoutinflater.inflate(R.layout.showcase_button, null);
            // Slots past the end of the list get empty text.
            if (i < productList.size())
            {
                ProductInfo productinfo = (ProductInfo)productList.get(i);
                int count = productinfo.months;
                String text;
                // Durations of 100 months or more are shown as unlimited
                if (productinfo.months < 100)
                {
                    String unit;
                    // For example, months 1 gives "1 " plus the month unit, months 12 gives "1 "
                    // plus the year unit, and months 6 gives "6 " plus the months unit. Each is
                    // followed by " - " and the price.
                    if (productinfo.months == 1)
                    {
                        unit = getBaseContext().getString(R.string.inapp_purchase_dailog_month);
                    } else
                    if (productinfo.months == 12)
                    {
                        unit = getBaseContext().getString(R.string.inapp_purchase_dailog_year);
                        count = productinfo.months / 12;
                    } else
                    {
                        unit = getBaseContext().getString(R.string.inapp_purchase_dailog_months);
                    }
                    text = String.format("%d ", new Object[] {
                        Integer.valueOf(count)
                    }) + unit + " - " + productinfo.price;
                } else
                {
                    text = getBaseContext().getString(R.string.inapp_purchase_dailog_unlimited) + " - " + productinfo.price;
                }
                button.setText(text);
            } else
            {
                button.setText("");
            }
            // The first slot is always added, even when no products are loaded, and then shows as
            // a blank button. Other slots are added only when they have a product. With 0 products
            // there is one blank button; with 2 products there are two labeled ones.
            if (i <= 0 || i < productList.size())
            {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(margin, margin, margin, margin);
                button.setLayoutParams(params);
                // Button ids encode the product index
                button.setId(100000 + i);
                linearlayout.addView(button);
                button.setOnClickListener(new ProductButtonClickListener(this));
            }
        }
    }

    // Shows the remaining trial time as hh:mm:ss and closes the screen once it has run out.
    static void updateTimer(BillingActivity activity)
    {
        AppSession appsession = MainActivity.getSession();
        // This runs only while the portrait timer container is VISIBLE. The landscape text gets
        // the same value. For example, 3,725,000 ms gives 3725 s, which is 5 s, 62 min, then 2 min
        // and 1 h, shown as "01:02:05". Hours wrap at 24, so whole days are dropped.
        if (activity.portraitTimerContainer.getVisibility() == 0)
        {
            long totalSeconds = appsession.getRemainingTime() / 1000L;
            long seconds = (int)totalSeconds % 60;
            long totalMinutes = totalSeconds / 60L;
            long minutes = (int)totalMinutes % 60;
            String s = String.format("%02d:%02d:%02d", new Object[] {
                Long.valueOf((int)(totalMinutes / 60L) % 24), Long.valueOf(minutes), Long.valueOf(seconds)
            });
            activity.portraitTimerText.setText(s);
            activity.landscapeTimerText.setText(s);
            if (totalSeconds <= 0L)
                activity.finish();
        }
    }

    /**
     * The value s is the product type ("subs" or "inapp"). The ids of every session product are
     * sent with each type, using billing API version 3.
     */
    private void loadProductDetails(String s)
    {
        List products = MainActivity.getSession().getProducts();
        ArrayList<String> ids = new ArrayList<String>();
        for (Product product : (List<Product>)products)
            ids.add(product.getId());

        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", ids);
        (new StringBuilder("serviceCall ")).append(ids);
        try
        {
            Bundle details = billingService.getSkuDetails(3, getPackageName(), s, query);
            // A RESPONSE_CODE of 0 means success. Any other code adds nothing to the list.
            if (details.getInt("RESPONSE_CODE") == 0)
            {
                for (String json : details.getStringArrayList("DETAILS_LIST"))
                {
                    JSONObject jsonobject = new JSONObject(json);
                    String productId = jsonobject.getString("productId");
                    String price = jsonobject.getString("price");
                    ProductInfo productinfo = new ProductInfo();
                    productinfo.price = price;
                    productinfo.productId = productId;
                    productinfo.type = s;
                    // The duration comes from the session product with the same id. When no
                    // product matches, months keeps whatever ProductInfo starts with.
                    for (Product product : (List<Product>)products)
                    {
                        if (product.getId().compareTo(productId) == 0)
                        {
                            (new StringBuilder("serviceCall iProduct")).append(product);
                            productinfo.months = product.getMonths();
                        }
                    }

                    // Entries are appended without checking for an existing one, so each run of
                    // loadAllProducts adds more. A RemoteException or JSONException ends the whole
                    // loop, and entries added before it stay.
                    productList.add(productinfo);
                    (new StringBuilder("serviceCall mProductList count ")).append(productList.size());
                }
            }
        }
        catch (RemoteException | JSONException exception) { }
    }

    final void populateButtonContainers()
    {
        View portraitButtons = findViewById(R.id.inapp_buttons_container_portrait);
        View landscapeButtons = findViewById(R.id.inapp_buttons_container_landspace);
        // Either container may be missing from the inflated layout, so each is checked for null.
        if (portraitButtons != null)
            addProductButtons((LinearLayout)portraitButtons);
        if (landscapeButtons != null)
            addProductButtons((LinearLayout)landscapeButtons);
    }

    /**
     * This only sets the flag and reports true. The containers change visibility only at the next
     * applyOrientation.
     */
    static boolean markPurchased(BillingActivity activity)
    {
        activity.purchased = true;
        return true;
    }

    @Override
    protected final int getRootViewId()
    {
        return 0;
    }

    public final boolean runAsyncTask(Callback callback)
    {
        return (new ProductLoadTask(this, callback)).execute(new Void[0]) != null;
    }

    @Override
    protected final int getNoInternetTopMargin()
    {
        return 0;
    }

    final Boolean loadAllProducts()
    {
        // Subscriptions are queried first, so they take the lower indices and the first button
        // slots. The result is true even if both queries fail.
        loadProductDetails("subs");
        loadProductDetails("inapp");
        return Boolean.valueOf(true);
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        // Only request code 1001 is handled, and only a result of -1 (RESULT_OK) saves the
        // purchase.
        if (i == 1001)
        {
            intent.getIntExtra("RESPONSE_CODE", 0);
            String s = intent.getStringExtra("INAPP_PURCHASE_DATA");
            intent.getStringExtra("INAPP_DATA_SIGNATURE");
            if (j == -1)
            {
                try
                {
                    // The purchase JSON is saved to the session and the dialog closes. If the data
                    // does not parse, the dialog stays open.
                    MainActivity.getSession().savePurchase(new JSONObject(s));
                    finish();
                }
                catch (JSONException exception) { }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        applyOrientation(configuration.orientation);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        openedFromSettings = getIntent().getBooleanExtra("OPENED_FROM_SETTINGS", false);
        setContentView(R.layout.inapp_purchase_dialog_layout);
        ProgressBar progressbar = (ProgressBar)findViewById(R.id.inapp_progress_bar);
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setDuration(200L);
        AnimationSet animationset = new AnimationSet(false);
        animationset.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
        animationset.addAnimation(alphaanimation);
        progressbar.startAnimation(animationset);
        landscapeContainer = findViewById(R.id.inapp_landscape_container);
        portraitContainer = findViewById(R.id.inapp_portrait_container);
        // Both containers start hidden or INVISIBLE, and they become visible only once purchased
        // is true.
        if (getBaseContext().getResources().getConfiguration().orientation == 2)
        {
            landscapeContainer.setVisibility(4);
            portraitContainer.setVisibility(8);
        } else
        {
            landscapeContainer.setVisibility(8);
            portraitContainer.setVisibility(4);
        }
        portraitTitle = (TextView)findViewById(R.id.inapp_purchase_dailog_title_portriat);
        landscapeTitle = (TextView)findViewById(R.id.inapp_purchase_dailog_title_landspace);
        portraitSecondTitle = (TextView)findViewById(R.id.inapp_purchase_dailog_second_title_portriat);
        landscapeSecondTitle = (TextView)findViewById(R.id.inapp_purchase_dailog_second_title_landspace);
        portraitSecondTitle.setVisibility(8);
        landscapeSecondTitle.setVisibility(8);
        portraitMessageTitle = (TextView)portraitContainer.findViewById(R.id.inapp_purchase_message_title);
        landscapeMessageTitle = (TextView)landscapeContainer.findViewById(R.id.inapp_purchase_message_title);
        portraitTimerContainer = portraitContainer.findViewById(R.id.inapp_dailog_timer_container);
        landscapeTimerContainer = landscapeContainer.findViewById(R.id.inapp_dailog_timer_container);
        portraitTimerText = (TextView)portraitContainer.findViewById(R.id.inapp_dailog_timer_textview);
        landscapeTimerText = (TextView)landscapeContainer.findViewById(R.id.inapp_dailog_timer_textview);
        AppSession appsession = MainActivity.getSession();
        String message;
        String title;
        int showEnjoyTrial;
        // There are three cases. If the trial is active and no day is used yet, the dialog shows a
        // welcome plus the app name and an enjoy-trial line. If the trial is active with days
        // used, it shows a will-be-over title with total and remaining days. If the trial is over,
        // it shows the timer, the short benefits text and a trial-is-over title.
        if (appsession.isTrialActive())
        {
            portraitTimerContainer.setVisibility(8);
            landscapeTimerContainer.setVisibility(8);
            message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_long);
            if (appsession.getTrialDaysLeft() == appsession.getTrialDays())
            {
                title = getBaseContext().getString(R.string.inapp_purchase_dailog_welcome_to) + getBaseContext().getString(R.string.app_name);
                showEnjoyTrial = 1;
            } else
            {
                title = String.format(getBaseContext().getString(R.string.inapp_purchase_dailog_trail_will_be_over), new Object[] {
                    Integer.valueOf(appsession.getTrialDays()), Integer.valueOf(appsession.getTrialDaysLeft())
                });
                showEnjoyTrial = 0;
            }
        } else
        {
            portraitTimerContainer.setVisibility(0);
            landscapeTimerContainer.setVisibility(0);
            message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_short);
            title = String.format(getBaseContext().getString(R.string.inapp_purchase_dailog_trial_is_over), new Object[] {
                Integer.valueOf(appsession.getTrialDays())
            });
            showEnjoyTrial = 0;
        }
        portraitTitle.setText(title);
        landscapeTitle.setText(title);
        // Opening from settings overrides the trial case. The titles and timers are hidden, and
        // since the timer container is GONE, updateTimer neither updates nor closes the dialog.
        if (openedFromSettings)
        {
            portraitTitle.setVisibility(8);
            landscapeTitle.setVisibility(8);
            portraitTimerContainer.setVisibility(8);
            landscapeTimerContainer.setVisibility(8);
            View view = findViewById(R.id.inapp_dailog_logo_imageview_landspace);
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            // The RelativeLayout rules are 13 CENTER_IN_PARENT, 9 ALIGN_PARENT_LEFT and 14
            // CENTER_HORIZONTAL. removeRule exists only from API level 17, so the Throwable catch
            // lets older devices keep the left alignment without failing.
            layoutparams.addRule(13);
            try
            {
                layoutparams.removeRule(9);
            }
            catch (Throwable throwable) { }
            layoutparams.addRule(14);
            view.setLayoutParams(layoutparams);
            message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_short);
            showEnjoyTrial = 0;
        }
        landscapeMessageTitle.setText(message);
        portraitMessageTitle.setText(message);
        if (showEnjoyTrial != 0)
        {
            String s = String.format(getBaseContext().getString(R.string.inapp_purchase_dailog_enjoy_trial), new Object[] {
                Integer.valueOf(appsession.getTrialDays())
            });
            landscapeSecondTitle.setText(s);
            portraitSecondTitle.setText(s);
            landscapeSecondTitle.setVisibility(0);
            portraitSecondTitle.setVisibility(0);
        } else
        {
            landscapeSecondTitle.setVisibility(8);
            portraitSecondTitle.setVisibility(8);
        }
        // The buttons are built now from the still-empty productList, which gives one blank button
        // per container until they are rebuilt.
        populateButtonContainers();
        countDownTimer = new PurchaseCountDownTimer(this);
        countDownTimer.start();
        // The window width and the visibility of the current container are set from the current
        // orientation.
        applyOrientation(getBaseContext().getResources().getConfiguration().orientation);
        serviceConnection = new BillingServiceConnection(this);
        // The explicit Play Store package limits the bind to that app's billing service. Flag 1 is
        // BIND_AUTO_CREATE.
        bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), serviceConnection, 1);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (billingService != null)
            unbindService(serviceConnection);
        // The countdown is cancelled so it stops ticking after the activity is destroyed.
        countDownTimer.cancel();
    }
}
