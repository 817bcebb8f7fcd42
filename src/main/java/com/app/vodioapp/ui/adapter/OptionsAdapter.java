/*
 * Builds the options menu: an ordered list of item ids and, when the account has cross promotions,
 * an apps header row with one row per promotion after it. buildItems picks the ids from the app
 * name, the session's premium offer and the promotion list, and runs again on every
 * notifyDataSetChanged. getView builds each option row once, caches it by item id and records its
 * click listener in listenerMap. performItemClick looks a tapped view up there to run that
 * listener. Promotion rows are built fresh each time, with a MarketLinkClickListener set on the
 * view itself.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.AccountData;
import com.app.data.AppConfig;
import com.app.data.AppSession;
import com.app.data.CrossPromotion;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listener.ManagedActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OptionsAdapter extends BaseAdapter
{
	Context context;
	/**
	 * Keyed by item id, so each option row is inflated once and returned for that id on later
	 * calls, even after the id list is rebuilt.
	 */
	private SparseArray viewCache = new SparseArray();
	/**
	 * Maps each cached row to its listener; header and promotion rows are never entered.
	 */
	private Map listenerMap = new HashMap();
	private List itemIds = new ArrayList();
	/**
	 * Package-visible; holds the header built for the PROFILE item.
	 */
	ProfileHeader profileHeader;
	
	public OptionsAdapter(Context context)
	{
		this.context = context;
		buildItems();
	}
	
    private void buildItems()
    {
    	// Cleared first so repeated rebuilds do not stack duplicate ids.
    	itemIds.clear();
    	AppSession session = MainActivity.getSession();
    	AccountData account = MainActivity.getCurrentAccount();
    	List crossPromotions = null;
    	if(account != null)
    		crossPromotions = account.getCrossPromotions();
    	
    	// Any app name other than the one compared here gets the shorter seven-item list, without
    	// profile, preferences, account management or tutorials.
    	if (!AppConfig.getInstance().getAppName().equals("vodio"))
    	{
    		itemIds.add(OptionsItem.MESSAGES);
    		itemIds.add(OptionsItem.RATE);
    		itemIds.add(OptionsItem.TELL_A_FRIEND);
    		itemIds.add(OptionsItem.CONTACT_US);
    		itemIds.add(OptionsItem.HELP_AND_FEEDBACK);
			itemIds.add(OptionsItem.NOTIFICATIONS);
			itemIds.add(OptionsItem.ABOUT);
    	}
    	else
    	{
    		itemIds.add(OptionsItem.PROFILE);
    		itemIds.add(OptionsItem.MESSAGES);
    		itemIds.add(OptionsItem.PREFERENCES);
    		itemIds.add(OptionsItem.MANAGE_ACCOUNTS);
    		itemIds.add(OptionsItem.RATE);
    		itemIds.add(OptionsItem.TELL_A_FRIEND);
    		itemIds.add(OptionsItem.CONTACT_US);
    		itemIds.add(OptionsItem.HELP_AND_FEEDBACK);
    		itemIds.add(OptionsItem.SHOW_TUTORIALS);
    		itemIds.add(OptionsItem.NOTIFICATIONS);
    		itemIds.add(OptionsItem.ABOUT);
    	}
    	
    	if (session != null && session.shouldOfferPremium())
    	{
    		// Inserted at index 2 before MORE_APPS goes in at 3, so with the longer list and both
    		// present the order begins PROFILE, MESSAGES, PREMIUM_VERSION, MORE_APPS, PREFERENCES.
    		itemIds.add(2, OptionsItem.PREMIUM_VERSION);
    	}
    	
    	if (crossPromotions != null && crossPromotions.size() > 0)
    	{
    		itemIds.add(3, OptionsItem.MORE_APPS);
    	}
    }
    
    public final void performItemClick(View view)
    {
    	// Views with no stored listener, such as promotion rows, are ignored.
    	View.OnClickListener listener = (View.OnClickListener) listenerMap.get(view);
    	if (listener != null)
    	{
    		listener.onClick(view);
    	}
	}
    
	@Override
    public final int getCount()
	{
		int count;
		AccountData account = MainActivity.getCurrentAccount();
		List crossPromotions = null;
		if(account != null)
		    crossPromotions = account.getCrossPromotions();
		
		// The promotion count is read live here, while the ids come from the last buildItems run.
		// The extra one is the apps header: 13 ids and 2 promotions give 16 rows, with the header
		// at position 13 and promotions at 14 and 15.
		if (crossPromotions != null && crossPromotions.size() > 0)
		{
			count = itemIds.size() + crossPromotions.size() + 1;
		}
		else
		{
			count = itemIds.size();
		}

		return count;
    }

	@Override
    public final Object getItem(int position)
	{
	    return 0;
    }

	@Override
    public final long getItemId(int position)
	{
	    return position;
    }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		if (position < itemIds.size())
		{
			int itemId = ((Integer)itemIds.get(position)).intValue();
			
			// Only the first request for an id builds its row; every later call returns the cached
			// view.
			if (viewCache.get(itemId) == null)
			{
				LayoutInflater inflater = LayoutInflater.from(this.context);

				if (itemId == OptionsItem.PROFILE)
				{
					View.OnClickListener profileClickListener = null;
					profileHeader = (ProfileHeader) inflater.inflate(R.layout.control_profile_item, null);
					profileHeader.refreshProfile();

					ManagedActivity currentActivity = MainActivity.getCurrentActivity();
					if (currentActivity != null)
					{
						currentActivity.setProfileRefreshListener(new ProfileRefreshListener(this));
					}

					profileClickListener = new ProfileClickListener(this);
					
					viewCache.put(itemId, profileHeader);
					listenerMap.put(profileHeader, profileClickListener);
					view = profileHeader;
				}
				else
				{
					View row;
					// The messages item uses its own layout and, unlike the other items, gets no
					// icon set here.
					if (itemId == OptionsItem.MESSAGES)
					{
						row = inflater.inflate(R.layout.control_options_messages_list_item, null);
					}
					else
					{
						row = inflater.inflate(R.layout.control_options_list_item, null);
					}
					
					TextView nameTextView = (TextView) row.findViewById(R.id.contact_us_textview);

					Typeface fontDsans = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");
					nameTextView.setTypeface(fontDsans);

					View.OnClickListener listener = null;

					ImageView imageView = (ImageView) row.findViewById(R.id.contact_us_image);

					// These id checks are separate ifs; an id that matches none leaves the
					// listener null, which performItemClick then skips.
					if (itemId == OptionsItem.MORE_APPS)
					{
						nameTextView.setText(context.getString(R.string.options_more_apps));
						imageView.setImageResource(R.drawable.options_vodioapps);
						listener = new MoreAppsClickListener(this);
					}

					if (itemId == OptionsItem.PREMIUM_VERSION)
					{
						nameTextView.setText(context.getString(R.string.options_premium_version));
						imageView.setImageResource(R.drawable.options_premium_version);
						listener = new PremiumVersionClickListener(this);
					}

					if (itemId == OptionsItem.MESSAGES)
					{
						nameTextView.setText(context.getString(R.string.options_messages));
						listener = new MessagesClickListener(this);
					}

					if (itemId == OptionsItem.PREFERENCES)
					{
						nameTextView.setText(context.getString(R.string.options_preference));
						imageView.setImageResource(R.drawable.options_prefrences);
						listener = new PreferencesClickListener(this);
					}

					if (itemId == OptionsItem.MANAGE_ACCOUNTS)
					{
						nameTextView.setText(String.format(context.getString(R.string.options_manage_accounts)));
						imageView.setImageResource(R.drawable.options_manage_accounts);
						listener = new ManageAccountsClickListener(this);
					}

					if (itemId == OptionsItem.RATE)
					{
						nameTextView.setText(String.format(context.getString(R.string.options_rate), context.getString(R.string.app_name)));
						imageView.setImageResource(R.drawable.options_rate);
						listener = new RateClickListener(this);
					}

					if (itemId == OptionsItem.TELL_A_FRIEND)
					{
						nameTextView.setText(context.getString(R.string.options_tell_a_friend));
						imageView.setImageResource(R.drawable.options_tell_a_friend);
						// This listener also receives the row it belongs to.
						listener = new ShareClickListener(this, row);
					}

					if (itemId == OptionsItem.CONTACT_US)
					{
						nameTextView.setText(context.getString(R.string.options_contact_us));
						imageView.setImageResource(R.drawable.options_contact);
						listener = new ContactUsClickListener(this);
					}

					if (itemId == OptionsItem.HELP_AND_FEEDBACK)
					{
						nameTextView.setText(context.getString(R.string.options_help_and_feedback));
						imageView.setImageResource(R.drawable.options_feedback);
						listener = new HelpAndFeedbackClickListener(this);
					}

					if (itemId == OptionsItem.SHOW_TUTORIALS)
					{
						nameTextView.setText(context.getString(R.string.options_show_tutorials));
						imageView.setImageResource(R.drawable.options_tutorials);
						// Built without the adapter, unlike the other listeners.
						listener = new ShowTutorialsClickListener();
					}

					if (itemId == OptionsItem.NOTIFICATIONS)
					{
						nameTextView.setText(context.getString(R.string.options_notifications));
						imageView.setImageResource(R.drawable.options_notifications);
						listener = new NotificationsClickListener(this);
					}

					if (itemId == OptionsItem.ABOUT)
					{
						nameTextView.setText(context.getString(R.string.options_about));
						imageView.setImageResource(R.drawable.options_about);
						listener = new AboutClickListener(this);
					}

					viewCache.put(itemId, row);
					listenerMap.put(row, listener);
				}
			}

			view = (View) viewCache.get(itemId);
		}
		else
		{
			if (itemIds != null && itemIds.size() > 0)
			{
				// The position equal to the id count is the apps header, which gets no click
				// listener.
				if (position == itemIds.size())
				{
					view = LayoutInflater.from(context).inflate(R.layout.control_options_list_item, null);
					
					TextView appsTextView = (TextView) view.findViewById(R.id.contact_us_textview);
					
					Typeface fontDsans = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");
					appsTextView.setTypeface(fontDsans);
					
					appsTextView.setText(R.string.options_apps);
					ImageView imageView = (ImageView) view.findViewById(R.id.contact_us_image);
					imageView.setImageResource(R.drawable.options_vodioapps);
				}
				else
				{
					// Subtracts the id count plus one for the header; with 13 ids, position 14
					// maps to promotion 0.
					int index = position - (itemIds.size()) - 1;
					List crossPromotions = MainActivity.getCurrentAccount().getCrossPromotions();
					// An index past the live promotion list leaves view null.
					if (index < crossPromotions.size())
					{
						CrossPromotion crossPromotion = (CrossPromotion)crossPromotions.get(index);
						
						LayoutInflater inflater = LayoutInflater.from(this.context);
						view = inflater.inflate(R.layout.control_options_cross_promotion_item, null);

						TextView nameTextView = (TextView) view.findViewById(R.id.options_cross_promotion_name_textview);
						TextView priceTextView = (TextView) view.findViewById(R.id.options_cross_promotion_price_textview);

						Typeface fontDsans = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");
						nameTextView.setTypeface(fontDsans);
						priceTextView.setTypeface(fontDsans);

						nameTextView.setText(crossPromotion.getName());
						priceTextView.setText(crossPromotion.getPrice());
						
						String url = crossPromotion.getMarketId();

						ImageView imageView = (ImageView) view.findViewById(R.id.options_cross_promotion_image_view);
						crossPromotion.loadImage(new OptionsCrossPromotionImageCallback(imageView));
						
						view.setOnClickListener(new MarketLinkClickListener(this, url));
					}
				}
			}
		}

		return view;
    }
	
	@Override
    public final void notifyDataSetChanged()
    {
		// Rebuilding the ids first lets changes to the premium offer or the promotions show on
		// redraw, while rows already cached for an id are reused.
		buildItems();
		super.notifyDataSetChanged();
    }
}
