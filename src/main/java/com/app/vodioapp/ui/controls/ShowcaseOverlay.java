package com.app.vodioapp.ui.controls;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vodioapp.ui.util.DisplayUtils;
import com.app.vodioapp.ui.listener.ShowcaseListener;

import games.tv.magazine.R;

/**
 * Full-screen tutorial layer. It dims the screen, cuts a hole with a glow and an arrow around
 * add_channel_btn, shows a centred popup and consumes all touches.
 */
public final class ShowcaseOverlay extends RelativeLayout {
    private int centerX;
    private int centerY;
    private View anchorView;

    LinearLayout popup;
    Button actionButton;
    TextView titleView;

    private Activity activity;
    private Paint overlayPaint;
    String pendingButtonText;
    String pendingTitle;
    Bitmap cachedBitmap;
    ShowcaseListener listener;
    View.OnClickListener buttonListener;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ShowcaseOverlay(Context context) {
        super(context);

        // MULTIPLY gives alpha Sa × Da. With a source alpha of 0, the oval drawn with this paint
        // clears the dim layer to transparent, which makes the hole.
        PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
        PorterDuffXfermode xfer = new PorterDuffXfermode(mode);
        overlayPaint = new Paint();
        overlayPaint.setColor(0xffffff);
        overlayPaint.setAlpha(0);
        overlayPaint.setXfermode(xfer);
        // Anti-aliasing smooths the edge of the hole.
        overlayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);


        actionButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.showcase_button, null);

        ViewGroup.LayoutParams actionParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParams.width = DisplayUtils.dpToPx(150.0F, getContext());
        actionParams.height = DisplayUtils.dpToPx(35.0F, getContext());
        actionButton.setLayoutParams(actionParams);

        if (actionButton != null) {
            actionButton.setOnClickListener(new ShowcaseClickListener(this));
        }

        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/pacifico.ttf");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        titleView.setTypeface(font);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(params);
        titleView.setTextColor(Color.parseColor("#1D1D1D"));
        titleView.setPadding(0, 0, 0, DisplayUtils.dpToPx(10.0F, getContext()));
    }

    /**
     * Requires setActivity first and a laid-out anchor, because the size and location are 0 before
     * layout. The centre is in window coordinates and is drawn directly on this view's canvas. The
     * cached bitmap keeps the old hole until clearBitmapCache is called.
     */
    public final void measureAnchor() {
        anchorView = activity.findViewById(R.id.add_channel_btn);

        int location[] = new int[2];
        anchorView.getLocationInWindow(location);
        centerX = location[0] + anchorView.getWidth() / 2;
        centerY = location[1] + anchorView.getHeight() / 2;
    }


    /**
     * With a popup, it runs a 200 ms fade plus a shrink to 1% about the popup's centre, then
     * ShowcaseHideListener takes over with u. Without a popup, u is shown directly. If both are
     * null, nothing happens.
     */
    public final void dismiss(final View u) {
        if (popup != null) {
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(200);

            ScaleAnimation animation = new ScaleAnimation(1f, 0.01f, 1f, 0.01f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);

            AnimationSet set = new AnimationSet(false);
            set.addAnimation(fade);
            set.addAnimation(animation);

            popup.startAnimation(set);
            set.setAnimationListener(new ShowcaseHideListener(this, u));
        } else if (u != null) {
            showPopup(u);
        }
    }

    public final void setListener(ShowcaseListener listeners) {
        listener = listeners;
    }

    /**
     * Swaps the popup's content for content, the way dismiss does.
     */
    public final void setCustomView(View view) {
        dismiss(view);
    }

    /**
     * Drops the hole around the anchor; the dim layer is drawn again without it.
     */
    public final void clearShowcase() {
        clearBitmapCache();
        clearAnchor();
    }

    public final void showButton() {
        actionButton.setVisibility(VISIBLE);
    }

    /**
     * From now on a press on the button goes to listener instead of the ShowcaseListener.
     */
    public final void setButtonClickListener(View.OnClickListener listener) {
        buttonListener = listener;
    }

    /**
     * Only the first title is shown. Later titles wait in pendingTitle.
     */
    public final void setTitle(String title) {
        if (titleView.getText().length() == 0) {
            titleView.setText(title);
        } else {
            pendingTitle = title;
        }
    }

    public final void hide() {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        startAnimation(fade);

        fade.setAnimationListener(new ShowcaseFadeOutListener(this));
    }

    /**
     * Only the first text is shown. Later texts wait in pendingButtonText.
     */
    public final void setButtonText(String text) {
        if (actionButton.getText().length() == 0) {
            actionButton.setText(text);
        } else {
            pendingButtonText = text;
        }
    }

    /**
     * dispatchDraw reuses the cached bitmap, so the hole stays visible until clearBitmapCache is
     * called.
     */
    public final void clearAnchor() {
        anchorView = null;
        invalidate();
    }

    /**
     * Builds a 230dp rounded grey card holding the title, u and the button. It stays INVISIBLE
     * until ShowcaseLayoutTask runs from the handler after the pending layout. new Handler() binds
     * to the calling thread's looper, so call this on the UI thread.
     */
    @TargetApi(16)
    protected final void showPopup(View u) {
        int screenWidth = DisplayUtils.dpToPx(230.0F, getContext());

        popup = new LinearLayout(getContext());
        popup.setOrientation(LinearLayout.VERTICAL);
        popup.setGravity(Gravity.CENTER_HORIZONTAL);
        popup.addView(titleView);

        PaintDrawable colorDrawable = new PaintDrawable();
        colorDrawable.getPaint().setColor(Color.parseColor("#DFDFDF"));
        colorDrawable.setCornerRadius(DisplayUtils.dpToPx(10.0F, getContext()));

        // setBackground exists only from API 16, so older builds fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            popup.setBackgroundDrawable(colorDrawable);
        } else {
            popup.setBackground(colorDrawable);
        }

        popup.setPadding(DisplayUtils.dpToPx(10.0F, getContext()), DisplayUtils.dpToPx(20.0F, getContext()), DisplayUtils.dpToPx(10.0F, getContext()), DisplayUtils.dpToPx(20.0F, getContext()));

        addView(popup);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        popup.setLayoutParams(params);

        // titleView and actionButton are single instances. addView throws IllegalStateException if
        // a child already has a parent, so they must be detached before the popup is built again.
        popup.addView(u);
        u.setPadding(0, 0, 0, DisplayUtils.dpToPx(20.0F, getContext()));
        u.getLayoutParams().width = LayoutParams.WRAP_CONTENT;

        popup.addView(actionButton);
        popup.setVisibility(INVISIBLE);

        Handler handler = new Handler();
        handler.post(new ShowcaseLayoutTask(this));
    }

    public final void clearBitmapCache() {
        cachedBitmap = null;
    }

    /**
     * The dim layer is built once at the measured size: black at alpha 0xb2, about 70%. A size
     * change needs clearBitmapCache. A zero measured size makes createBitmap throw.
     */
    @Override
    public final void dispatchDraw(final Canvas parentCanvas) {
        if (cachedBitmap == null) {
            cachedBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas transparentCanvas = new Canvas(cachedBitmap);
            transparentCanvas.drawColor(0xb2000000);

            if (anchorView != null) {
                // A 22.4dp hole inside a 47.25dp glow, both centred on the anchor.
                int radius = DisplayUtils.dpToPx((float) 22.4, getContext());
                int glowRadius = DisplayUtils.dpToPx((float) 47.25, getContext());
                transparentCanvas.drawOval(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), overlayPaint);

                Drawable glow = getResources().getDrawable(R.drawable.tutorials_glow_circle);
                Rect glowCircle = new Rect(centerX - glowRadius, centerY - glowRadius, centerX + glowRadius, centerY + glowRadius);
                glow.setBounds(glowCircle);
                glow.draw(transparentCanvas);

                Drawable arrow;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (DisplayUtils.pxToDp(getWidth(), getContext()) > 400) {
                        arrow = getResources().getDrawable(R.drawable.tutorial_arrow_big);
                    } else {
                        arrow = getResources().getDrawable(R.drawable.tutorial_arrow);
                    }
                } else {
                    arrow = getResources().getDrawable(R.drawable.tutorial_arrow_landspace);
                }

                // The arrow spans from the view centre (left, bottom) to the hole edge (top =
                // centerY + radius, right = centerX − radius).
                Rect arrowBounds = new Rect(getWidth() / 2, centerY + radius, centerX - radius, getHeight() / 2);
                arrow.setBounds(arrowBounds);
                arrow.draw(transparentCanvas);
            }
        }

        // Children are drawn after the bitmap, so the popup sits above the dim layer.
        parentCanvas.drawBitmap(cachedBitmap, 0, 0, null);
        super.dispatchDraw(parentCanvas);
    }

    /**
     * Always returns true, so touches never reach the views beneath.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
