/*
 * A vertical bundle picker built on a ListView, with header and footer spacers so the first and
 * last rows can scroll to the vertical centre. setBundles takes effect once: for the first
 * non-null list it builds the spacers and adapter, and it posts a VerticalScrollTask only if a
 * listener is already set. scrollToBundle finds the bundle by name, positions the list so that row
 * is centred, and notifies the listener only when the index changed. The spacers and the scroll
 * maths both read getHeight, so the view must be laid out first.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.model.ChannelBundle;
import com.app.vodioapp.ui.adapter.AddChannelBundleAdapter;
import com.app.vodioapp.ui.listener.BundleSelectionListener;
import com.app.vodioapp.ui.listener.BundleSelector;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

import java.util.List;

public class AddChannelSelectBundleVertical extends RelativeLayout implements BundleSelector {

	BundleSelectionListener selectionListener;
	/**
	 * Starts at -1, so the first scrollToBundle always counts as a change, even to index 0.
	 */
	private int selectedIndex = -1;
	ListView listView;
	private AddChannelBundleAdapter adapter;
	private List bundles;

	private View footerView;

	private View headerView;

	public AddChannelSelectBundleVertical(Context context) {
		super(context);
	}

	public AddChannelSelectBundleVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChannelSelectBundleVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void scrollToBundle(ChannelBundle bundle, boolean scrollWithAnimation) {
	
		int previousSelectedIndex = this.selectedIndex;
		this.selectedIndex = 0;
		if(bundle != null) {
			for(int index = 0; index < this.bundles.size(); index++) {
				if(((ChannelBundle)this.bundles.get(index)).getName().equals(bundle.getName())) {
					this.selectedIndex = index;
					break;
				}
			}
		}
		
		if(previousSelectedIndex != this.selectedIndex) {
			if(this.selectedIndex == 0) {
				if(scrollWithAnimation) {
					this.listView.smoothScrollToPositionFromTop(0, 0);
				}else {
					this.listView.setSelectionFromTop(0, 0);
				}
			}else {
				int height = this.getHeight();
		
				int rowHeight = DisplayUtils.dpToPx(185.0F, this.getContext());
				
				// Example: height 1920, row 555px. (1920-555)/2 = 682 and 682/555 = 1 row fits
				// above the centered one. listMaxHeight is 1110 and offset is -428. List position
				// selectedIndex-1 (counting the spacer) starts 428px above the top, so the
				// selected row starts at 682px, centered. No more rows are counted than there are
				// bundles above the selected one, so that position is a row and not the taller spacer.
				int listMaxCellVisibleHeight = Math.min((height - rowHeight)/2/rowHeight, this.selectedIndex - 1);
				int listMaxHeight = (listMaxCellVisibleHeight+1) * rowHeight;
				int offset = (height - rowHeight)/2 - listMaxHeight;
				
				new StringBuilder("onScrollStateChangedxxx mSelectedBundleNumber ").append(this.selectedIndex - listMaxCellVisibleHeight)
						.append(" offset ").append(offset);
				if(scrollWithAnimation) {
					this.listView.smoothScrollToPositionFromTop(this.selectedIndex - listMaxCellVisibleHeight, offset);
				}else {
					this.listView.setSelectionFromTop(this.selectedIndex - listMaxCellVisibleHeight, offset);
				}				
			}
			
			// The listener gets the bundle at the resolved index, not the argument, so a null or
			// unknown bundle reports the first bundle.
			if(this.selectionListener != null) {
				this.selectionListener.onSelectionChanged((ChannelBundle)this.bundles.get(this.selectedIndex));
			}
		}
	}
	
	/**
	 * The spacer's inner height is (height - rowHeight)/2, the gap above or below a centred 185dp
	 * row. It is called twice, once for the header and once for the footer.
	 */
	private View createSpacer(){
		
		int height = this.getHeight();
		int rowHeight = DisplayUtils.dpToPx(185.0F, this.getContext());
		int offset = (height - rowHeight)/2;		

		View spacer =  LayoutInflater.from(this.getContext()).inflate(R.layout.control_add_channel_select_bundle_vertical_fotter_header, null);
		View inner= spacer.findViewById(R.id.control_add_channel_select_bundle_vertical_fotter_header_inner);
		inner.getLayoutParams().height = offset;
	
		return spacer;
	}

	@Override
	public final Object currentLayoutParams() {
		return super.getLayoutParams();
	}

	@Override
	public final void onBundleSelected(ChannelBundle bundle) {
		this.scrollToBundle(bundle, false);
	}

	@Override
	public final void setSelectionListener(BundleSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public final void setBundles(List bundles) {
		// Later calls, and any call with null, are ignored once the adapter exists, so the spacers
		// are attached only once.
		if(bundles != null && this.adapter == null) {
			this.bundles = bundles;
			
			this.adapter = new AddChannelBundleAdapter(this.getContext());
			this.footerView = createSpacer();
			this.headerView = createSpacer();
			
			// Headers and footers are added before setAdapter because older ListView versions
			// accept header views only before an adapter is set.
			this.listView.addFooterView(this.footerView);
			this.listView.addHeaderView(this.headerView);
			
			this.listView.setAdapter(this.adapter);
			this.adapter.setItems(bundles);

			// With no listener set yet, no initial scroll is posted.
			if(this.selectionListener != null) {
				new Handler().post(new VerticalScrollTask(this));
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.listView = (ListView)this.findViewById(R.id.add_channel_select_bundle_vertical_list_view);
		// With no dividers, each row is exactly the 185dp rowHeight, which the centring maths in
		// scrollToBundle and createSpacer assumes.
		this.listView.setDivider(null);
		this.listView.setDividerHeight(0);
		this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.listView.setOnScrollListener(new VerticalScrollListener(this));
	}

}
