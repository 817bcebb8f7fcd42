/*
 * Feeds the current account's messages into a list, picking a layout for each message type and
 * binding each view at the screen width divided by the column count. A tap on a trending video
 * arrives through onMessageAction, which stores the chosen message id and calls
 * notifyDataSetChanged. That override reloads the messages from MainActivity before the base
 * refresh. getView then gives the selected video interaction state 0 and other videos state 4.
 * Video views are collected as they are inflated, so releaseVideos can reset and forget them all
 * at once.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.data.AccountData;
import com.app.data.ContentItem;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listener.ActionListener;
import com.app.vodioapp.ui.controls.MessageView;
import com.app.vodioapp.ui.controls.MessageViewVideo;
import com.reporting.log.Logger;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageFeedAdapter extends BaseAdapter implements ActionListener
{
	private List messages;
	private String selectedId;
	/**
	 * Stays 0 until setColumnCount runs, so views bound before then get a width of 0.
	 */
	private int columnWidth = 0;
	private int columnCount = 1;
	
	private List videoViews = new ArrayList();
	private Context context;

	public MessageFeedAdapter(Context context)
	{
		this.context = context;
		
		loadMessages();
	}
	
	private void loadMessages()
	{
		AccountData currentAccount = MainActivity.getCurrentAccount();
		if (currentAccount != null)
		{
	        // With no current account the previous list, or null, is kept.
	        this.messages = currentAccount.getMessages();
		}
	}
	
	public final void releaseVideos()
	{
		try
		{
			Iterator videoViewIterator = videoViews.iterator();
			while (videoViewIterator.hasNext())
			{
				MessageViewVideo videoView = (MessageViewVideo) videoViewIterator.next();
				videoView.reset();
			}
			// Clearing after the resets drops every reset view; views inflated later are collected
			// again by getView.
			videoViews.clear();
			
		}
		catch (Exception ex)
		{
			Logger.log(ex);
		}
	}
	
	public final void setColumnCount(int columns)
	{
		this.columnCount = columns;

		// Measures the full display width; with a 1080-pixel display and 2 columns, getView binds
		// each message at 540.
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		try
		{
			final Point size = new Point();
			display.getSize(size);
			columnWidth = size.x;
		}
		catch (NoSuchMethodError e)
		{
			@SuppressWarnings("deprecation")
			int width = display.getWidth();
			columnWidth = width;
		}
	}
	
	@Override
    public final void onMessageAction(int operation, MessageView messageView)
    {
	    // Operation 0 selects the tapped message; any other operation clears the selection.
	    if (operation == 0)
	    {
	    	selectedId = messageView.getMessage().getId();
	    }
	    else
	    {
	    	selectedId = null;
	    }
	    
	    notifyDataSetChanged();
    }

	@Override
    public final int getCount()
	{
		return this.messages == null ? 0 : this.messages.size();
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
	public final int getItemViewType(int position)
	{
		// A null list reports -1; otherwise the message's own type number is the view type.
		return messages == null ? -1 : ((ContentItem)messages.get(position)).getType();
	}
	
	@Override
    public final View getView(int position, View view, ViewGroup parent)
	{
		MessageView messageView = null;
		if (this.messages != null)
		{
			
			ContentItem message = (ContentItem) messages.get(position);
			
			LayoutInflater inflater = LayoutInflater.from(this.context);
			
			messageView = (MessageView)view;
			
			// A recycled view is reused only when it already shows the same message type;
			// otherwise a layout for the new type is inflated.
			if (messageView == null || messageView.getMessage().getType() != message.getType())
			{
				switch (message.getType())
				{
        			case 2:
        				messageView = (MessageView) inflater.inflate(R.layout.control_message_channel, null);
        				break;
        			case 3:
        				messageView = (MessageView) inflater.inflate(R.layout.control_message_newversion, null);
        				break;
        			case 1:
        				messageView = (MessageView) inflater.inflate(R.layout.control_message_trendingvideo, null);
						videoViews.add((MessageViewVideo) messageView);
        				break;
        			case 4:
        				messageView = (MessageView) inflater.inflate(R.layout.control_message_crosspromotion, null);
        				break;
        			// For this type the welcome layout id from MainActivity is used, after extra
        			// settings are applied when the device manufacturer string equals the one
        			// compared here.
        			case 9999999:
        				String manufacturer = Build.MANUFACTURER;
        				boolean isSamsung = manufacturer != null ? manufacturer.equals("samsung") : false;
        				if (isSamsung)
        				{
        					MainActivity.applySamsungSettings();
        				}
        				messageView = (MessageView) inflater.inflate(MainActivity.welcomeLayoutId, null);
        				break;
        			// An unknown type with no matching recycled view leaves messageView null, so
        			// nothing is bound and null is returned.
        			default:
        				break;
				}
			}
			
			if (messageView != null)
			{
				messageView.bind(message, this.columnWidth / this.columnCount);
			}
			
			if (message.getType() == 1)
			{
				MessageViewVideo video = (MessageViewVideo)messageView;
				video.setListener(this);
				String id = message.getId();
				
				// Without a selection, or without an id, every video falls back to state 4.
				if (selectedId != null && id != null)
				{
					if (message.getId().equals(selectedId))
					{
						video.setInteractionState(0);
					}
					else
					{
						video.setInteractionState(4);
					}
				}
				else
				{
					video.setInteractionState(4);
				}
			}
		}

		return messageView;
    }
	
	@Override
    public final void notifyDataSetChanged()
    {
		// Reloading first means getCount and getView see the account's latest list when the base
		// class tells observers to redraw.
		loadMessages();
		super.notifyDataSetChanged();
    }
}
