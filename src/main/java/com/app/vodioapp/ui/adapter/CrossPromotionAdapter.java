/*
 * Lists the current account's cross-promotion entries as tappable rows. The list is read from
 * MainActivity on every call and no copy is held, so getCount and getView both see whatever the
 * account holds at layout time. Each row shows the name and price in an asset font and loads its
 * picture through CrossPromotionImageCallback. Its market id goes to CrossPromotionClickListener,
 * which reaches back into this adapter's context to open the link.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.CrossPromotion;
import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

import java.util.List;

public final class CrossPromotionAdapter extends BaseAdapter
{
	/**
	 * Package-visible so CrossPromotionClickListener can read it when it starts the market intent.
	 */
	Context context;
	
	public CrossPromotionAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
    public final int getCount()
	{
	    // A null list counts as zero rows, so an account without promotions gives an empty list.
	    int count;
	    List crossPromotions = MainActivity.getCurrentAccount().getCrossPromotions();
	    if (crossPromotions != null)
	    {
	    	count = crossPromotions.size();
	    }
	    else
	    {
	    	count = 0;
	    }
	    
	    return count;
    }

	@Override
    public final Object getItem(int position)
	{
	    return null;
    }

	@Override
    public final long getItemId(int position)
	{
	    return 0;
    }

	@Override
    public final View getView(int position, View view, ViewGroup parent)
	{
		List crossPromotions = MainActivity.getCurrentAccount().getCrossPromotions();
	    View row = null;

		// Positions at or past the current list size leave row as null.
		if(position < crossPromotions.size())
		{
			CrossPromotion crossPromotion = (CrossPromotion)crossPromotions.get(position);

			LayoutInflater inflater = LayoutInflater.from(this.context);
			// A fresh row is inflated on every call; the recycled view argument is never reused.
			row = inflater.inflate(R.layout.control_options_cross_promotion_item, null);
			row.findViewById(R.id.options_cross_promotion_left_margin).setVisibility(View.GONE);

			TextView nameTextView = (TextView) row.findViewById(R.id.options_cross_promotion_name_textview);
			TextView priceTextView = (TextView) row.findViewById(R.id.options_cross_promotion_price_textview);
			
			Typeface fontDsans = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");
			nameTextView.setTypeface(fontDsans);
			priceTextView.setTypeface(fontDsans);

			nameTextView.setText(crossPromotion.getName());
			priceTextView.setText(crossPromotion.getPrice());
			
			String url = crossPromotion.getMarketId();

			ImageView imageView = (ImageView) row.findViewById(R.id.options_cross_promotion_image_view);
			// The picture arrives through the callback, so the row is returned before its image is
			// set.
			crossPromotion.loadImage(new CrossPromotionImageCallback(imageView));
			
			row.setOnClickListener(new CrossPromotionClickListener(this, url));
		}
		
	    return row;
    }
}
