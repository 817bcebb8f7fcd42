package com.app.vodioapp.ui.channel;

import android.graphics.Bitmap;

import com.app.common.Cancelable;
import com.app.data.AppConfig;
import com.app.data.SearchSuggestionItem;
import com.app.vodioapp.ui.listeners.BitmapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What a suggestion cell shows for one search suggestion: its title, its picture once loaded, and
 * the queries offered to search (the suggested title).
 */
public class SuggestionModel
{
    private final SearchSuggestionItem item;
    private final List<String> suggestions = new ArrayList<String>();
    private Bitmap image;
    private Cancelable loading;
    private BitmapListener listener;

    SuggestionModel(final SearchSuggestionItem item)
    {
        this.item = item;
        this.suggestions.add(item.getTitle());
    }

    public String getTitle()
    {
        return item.getTitle();
    }

    /** The picture, or null while it is not loaded. */
    public Bitmap getImage()
    {
        return image;
    }

    public List getSuggestions()
    {
        return suggestions;
    }

    /** Tells listener when the picture has loaded; starts loading it unless loaded or on its way. */
    public void setBitmapListener(final BitmapListener listener)
    {
        this.listener = listener;
        if (image == null && loading == null && item.getImageUrl() != null) {
            loading = AppConfig.getInstance().getApiClient().loadImage(item.getImageUrl(), new Channel.Picture()
            {
                @Override
                public void onSuccess(final Object bitmap)
                {
                    loading = null;
                    image = (Bitmap)bitmap;
                    if (SuggestionModel.this.listener != null) {
                        SuggestionModel.this.listener.onBitmapLoaded(image);
                    }
                }
            });
        }
    }

    /** Drops the picture and the listener; a load on its way is called off. */
    public void release()
    {
        if (loading != null) {
            loading.cancel();
            loading = null;
        }
        image = null;
        listener = null;
    }
}
