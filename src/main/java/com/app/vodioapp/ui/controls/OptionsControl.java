/*
 * Shows a list of options backed by OptionsAdapter, which is built once after inflation. Item
 * clicks go to an OptionsItemClickListener that holds this control, and refresh asks the adapter
 * to redraw when the options change.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.adapter.OptionsAdapter;

import games.tv.magazine.R;

public class OptionsControl extends RelativeLayout {

    /**
     * Null until onFinishInflate runs, which is why refresh checks it first.
     */
    OptionsAdapter adapter;

    public OptionsControl(Context context) {
        super(context);
    }

    public OptionsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionsControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void refresh() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFinishInflate() {

        // init list
        ListView list = (ListView) this.findViewById(R.id.options_list);
        this.adapter = new OptionsAdapter(getContext());
        // The selector is a color resource, so a pressed row shows that flat color.
        list.setSelector(R.color.add_channel_list_bg);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new OptionsItemClickListener(this));
    }
}
