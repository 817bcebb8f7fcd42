/*
 * Shows the current account's linked accounts as ManageAccountCellView rows. The list reference is
 * taken once in the constructor and never fetched again. Every newly inflated cell is also kept in
 * cellViews so refreshCells can unbind all of them. Recycled cells are not added again, so each
 * cell is stored once.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.data.AccountData;
import com.app.data.AccountEntry;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.ManageAccountCellView;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ManageAccountAdapter extends BaseAdapter
{
	private Context context;
	private List accounts;
	/**
	 * Grows by one for each newly inflated cell and is never trimmed, so refreshCells also reaches
	 * cells no longer on screen.
	 */
	private List cellViews = new ArrayList();
	
	public ManageAccountAdapter(Context context)
	{
		this.context = context;
		
		AccountData currentAccount = MainActivity.getCurrentAccount();
		this.accounts = currentAccount.getLinkedAccounts().getItems();
	}
	
	public final void refreshCells()
	{
		Iterator cellIterator = this.cellViews.iterator();
		while (cellIterator.hasNext())
		{
	        ManageAccountCellView cell = (ManageAccountCellView) cellIterator.next();
	        cell.unbindChannel();
        }
	}
	
	@Override
    public final int getCount()
	{
	    return this.accounts.size();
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
		ManageAccountCellView cellView;
		if (convertView != null)
		{
			cellView = (ManageAccountCellView)convertView;
		}
		else
		{
			LayoutInflater inflater = LayoutInflater.from(this.context);
			cellView = (ManageAccountCellView)inflater.inflate(R.layout.control_manage_account_cell, null);
			this.cellViews.add(cellView);
		}

		// Binding runs on both the recycled and the new path, so a reused cell always shows the
		// entry at its current position.
		cellView.bindAccount((AccountEntry)this.accounts.get(position));
		
	    return cellView;
    }
}
