/*
 * Runnable that swaps the loading background in holder's rootView for the given thumbnail: the
 * background goes INVISIBLE and the thumb ImageView shows the bitmap. It changes views, so it must
 * run on the UI thread.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import games.tv.magazine.R;

final class VideoThumbUpdater implements Runnable {
    private VideoLoadingView holder;
    private Bitmap bitmap;

    VideoThumbUpdater(VideoLoadingView holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ImageView imageView = (ImageView) holder.rootView.findViewById(R.id.video_Loading_image_video_thumb);
        View imageBgView = holder.rootView.findViewById(R.id.video_Loading_image_bg);
        imageBgView.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }
}
