package com.app.vodioapp.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.format.DateUtils;

import com.app.common.CountStyle;

import java.util.Date;

/**
 * Screen-unit conversions, bitmap touches and "time ago" labels. The display density is read once
 * and kept until a screen resumes (onActivityResumed), when it is read again.
 */
public final class DisplayUtils
{
    private static float density;

    private DisplayUtils()
    {
    }

    /** Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px. */
    public static int dpToPx(final float dp, final Context context)
    {
        return (int) (dp * getDensity(context) + 0.5F);
    }

    /** Rounded to the nearest dp: 1080 px at density 3 gives 360 dp. */
    public static int pxToDp(final int px, final Context context)
    {
        return (int) (px / getDensity(context) + 0.5F);
    }

    /** Forgets the density, so the next conversion reads the current display's. */
    public static void onActivityResumed()
    {
        density = 0F;
    }

    /**
     * How long ago the date was, relative to now: "5 minutes ago" with LONG, "5 min. ago" with
     * SHORT. Dates older than a week are written as a date.
     */
    public static String formatTimeAgo(final Date date, final CountStyle style)
    {
        final int flags = style == CountStyle.SHORT ? DateUtils.FORMAT_ABBREV_RELATIVE : 0;
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, flags).toString();
    }

    /** A copy of the bitmap with its corners cut to the given radius in px. */
    public static Bitmap roundCorners(final Bitmap bitmap, final int radius)
    {
        final Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0F, 0F, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0F, 0F, paint);
        return result;
    }

    /** A copy of the bitmap painted in the colour, keeping its alpha. A null bitmap gives null. */
    public static Bitmap tintBitmap(final int color, final Bitmap bitmap)
    {
        if (bitmap == null) {
            return null;
        }
        final Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0F, 0F, paint);
        return result;
    }

    private static float getDensity(final Context context)
    {
        if (density == 0F) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }
}
