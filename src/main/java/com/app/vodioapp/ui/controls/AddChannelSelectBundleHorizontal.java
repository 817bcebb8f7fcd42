/*
 * A horizontal bundle picker. setBundles computes a 205dp item width, pads both ends of an
 * AddChannelBundlePaddedAdapter so an item can sit centred, and posts a HorizontalScrollTask to
 * run after the current message. selectBundle finds the bundle by name, scrolls to index times
 * itemWidth and notifies the listener. setBundles reads getWidth and getHeight, so it needs the
 * view already laid out.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.model.ChannelBundle;
import com.app.vodioapp.ui.adapter.AddChannelBundlePaddedAdapter;
import com.app.vodioapp.ui.listener.BundleSelectionListener;
import com.app.vodioapp.ui.listener.BundleSelector;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

import java.util.List;

public class AddChannelSelectBundleHorizontal extends RelativeLayout implements BundleSelector {

	BundleSelectionListener selectionListener;
	/**
	 * Stays -1 until a name matches; an unmatched bundle keeps the previous index.
	 */
	int selectedIndex = -1;
	HorizontalListView listView;
	Point center;
	private int sideOffset;
	private int itemWidth;
	List items;

	public AddChannelSelectBundleHorizontal(Context context) {
		super(context);
	}

	public AddChannelSelectBundleHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChannelSelectBundleHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Compares names only, and the first match wins. The listener gets the argument even when no
	 * item matched.
	 */
	final void selectBundle(ChannelBundle bundle) {
		if(bundle != null) {
			for(int index = 0; index < this.items.size(); index++) {
				if(((ChannelBundle)this.items.get(index)).getName().equals(bundle.getName())) {
					selectedIndex = index;
					break;
				}
			}
		}
		this.listView.scrollToOffset(selectedIndex * itemWidth);
		if(this.selectionListener != null) {
			this.selectionListener.onSelectionChanged(bundle);
		}
	}

	@Override
	public final Object currentLayoutParams() {
		return super.getLayoutParams();
	}

	@Override
	public final void onBundleSelected(ChannelBundle bundle) {
		if(bundle != null) {
			selectBundle(bundle);	
		}
	}

	@Override
	public final void setSelectionListener(BundleSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public final void setBundles(List bundles) {
		this.items = bundles;
		itemWidth = DisplayUtils.dpToPx(205.0F, this.getContext());
		// Example: width 1080 and itemWidth 615 give (1080-615)/2 = 232, so the padding puts item
		// 0's centre at 232+307 = 539, about the middle.
		sideOffset = (getWidth() - itemWidth)/2;
		center = new Point(getWidth()/2, getHeight()/2);
		
		AddChannelBundlePaddedAdapter adapter = new AddChannelBundlePaddedAdapter(this.getContext());
		adapter.setItems(bundles);
		adapter.setEdgePadding(sideOffset);
		this.listView.setAdapter(adapter);
		// The posted task runs only after setBundles returns and the adapter is in place.
		new Handler().post(new HorizontalScrollTask(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.listView = (HorizontalListView)this.findViewById(R.id.add_channel_select_bundle_horizontal_list_view);
		this.listView.setScrollListener(new HorizontalScrollListener(this));
	}

}
