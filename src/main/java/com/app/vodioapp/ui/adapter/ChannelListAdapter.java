/*
 * Adapts one of two sources to a list: a ChannelBundle set with setBundle, or a plain list of
 * records set with setChannels. currentChannels picks the source on every call and drops G+
 * entries from personal bundles. Each row is an AddChannelCellView bound to the Channel that
 * MainActivity's channel manager returns for the entry. Cell handlers are chosen by bundle type.
 * Every inflated cell is kept so refreshCells can unbind them all. Both listener callbacks only
 * refresh the list.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.data.AccountEntry;
import com.app.model.AccountType;
import com.app.model.BundleType;
import com.app.model.ChannelBundle;
import com.app.model.ChannelInfo;
import com.app.model.ChannelRecord;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapter.cell.PersonalCellHandler;
import com.app.vodioapp.ui.adapter.cell.SearchResultCellHandler;
import com.app.vodioapp.ui.adapter.cell.YourVodioCellHandler;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.listener.ChannelDataListener;
import com.app.vodioapp.ui.listener.ChannelViewListener;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelListAdapter extends BaseAdapter
	implements ChannelDataListener, ChannelViewListener {

	/**
	 * Used only while bundle is null; setBundle sets it to null.
	 */
	private List channels;
	private ChannelBundle bundle;
	/**
	 * Inflated cells are added here and never removed, so refreshCells reaches every cell created.
	 */
	private List cellViews = new ArrayList();

	private Context context = null;
	

	private CatalogueCellHandler defaultViewHandler = new CatalogueCellHandler();
	private YourVodioCellHandler yourVodioHandler = new YourVodioCellHandler();
	private PersonalCellHandler personalHandler = new PersonalCellHandler();
	private SearchResultCellHandler searchResultHandler = new SearchResultCellHandler();
	
	public ChannelListAdapter(Context context) {
		this.context = context;
		// Only these two handlers get the adapter as their listener.
		yourVodioHandler.setListener(this);
		personalHandler.setListener(this);
	}

	@Override
	public Object getItem(int position) {
		// Rows are looked up through currentChannels inside getView, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles the Channel for each entry of the current source; setBundle and refreshCells call
	 * it before the source or the bindings change.
	 */
	private void recycleChannelCells() {
		List target = currentChannels();
		if (target != null) {
			for (Iterator it = target.iterator(); it.hasNext();) {
				ChannelInfo info = (ChannelInfo) it.next();
				Channel channel = MainActivity.getChannelManager().getChannel(info);
				channel.recycle();
			}
		}
	}
	
	protected void applyCellView(View view) {
		if (bundle != null) {
			BundleType type = bundle.getType();
			if (type == BundleType.BUNDLE_TYPE_YOUR_VODIO) {
				yourVodioHandler.apply(view);
			}
            else if (type == BundleType.BUNDLE_TYPE_PERSONAL) {
                personalHandler.apply(view);
            }
			else {
				defaultViewHandler.apply(view);
			}
		}
		else {
			// A null bundle means the adapter is showing a plain record list, which uses the
			// search-result cell handler.
			searchResultHandler.apply(view);
		}
	}
	
	private List currentChannels() {
		List target = null;
		if (bundle != null) {
			target = bundle.getChannels();
            // Entries of a personal bundle must be AccountEntry or the cast throws; the filtered
            // list is rebuilt on every call.
            if (bundle.getType() == BundleType.BUNDLE_TYPE_PERSONAL) {
                List filtered = new ArrayList();
                for (Iterator i = target.iterator(); i.hasNext();) {
                    AccountEntry entry = (AccountEntry) i.next();
                    //	Leave gplus out of the personal bundle
                    if (entry.getAccountType() != AccountType.ACCOUNT_TYPE_GPLUS) {
                        filtered.add(entry);
                    }
                }
                target = filtered;
            }
		}
		else {
			// Null until a setter runs; getCount then returns 0.
			target = channels;
		}
		return target;
	}
	
	public void refreshCells() {
		recycleChannelCells();
		for (Iterator i = cellViews.iterator(); i.hasNext();) {
			AddChannelCellView cellView = (AddChannelCellView) i.next();
			cellView.unbind();
		}
	}
	
	public void setBundle(ChannelBundle bundle) {
		// Recycles against the old source first, because currentChannels reads the fields replaced
		// below.
		recycleChannelCells();
		channels = null;
		this.bundle = bundle;
		notifyDataSetChanged();
	}

	public void setChannels(List channels) {
		// Unlike setBundle, this neither recycles the old cells nor notifies, so the new records
		// appear after the next notifyDataSetChanged.
		bundle = null;
		// Copies into a new list, casting each element to ChannelRecord, so later changes to the
		// caller's list do not reach the adapter.
		this.channels = new ArrayList();
		for (Iterator i = channels.iterator(); i.hasNext();) {
			ChannelRecord record = (ChannelRecord) i.next();
			this.channels.add(record);
		}
	}
	
	@Override
	public int getCount() {
		List target = currentChannels();
		return target != null ? target.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddChannelCellView cellView = null;
		if (convertView != null) {
			cellView = (AddChannelCellView) convertView;
			// A reused view first recycles the channel it was bound to; if the view then reports
			// itself recycled, a fresh view is inflated.
			Channel cell = cellView.getChannelCell();
			if (cell != null) {
				cell.recycle();
			}
			if (cellView.isRecycled()) {
				cellView = null;
			}
		}
		
		if (cellView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			cellView = (AddChannelCellView) inflater.inflate(R.layout.control_add_channel_cell, null);
			cellViews.add(cellView);
			cellView.setOnClickListener(new ChannelCellClickListener(this));
		}

		List target = currentChannels();
		// A position past the current list returns the view without binding it.
		if (position < target.size()) {
			ChannelInfo info = (ChannelInfo) target.get(position);
			Channel channel = MainActivity.getChannelManager().getChannel(info);
			cellView.bind(channel);
		}

		View divider = cellView.findViewById(R.id.add_channel_cell_view_custom_divder);
		if (divider != null) {
			divider.setVisibility(View.VISIBLE);
		}

		return cellView;
	}	
	
	@Override public void onChannelsChanged() {
		notifyDataSetChanged();
	}
	
	
	@Override
	public void onDataSetChanged() {
		notifyDataSetChanged();
	}
}
