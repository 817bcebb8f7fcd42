package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Play services' PlusShare (not served). There is no Google+ app here, so the share is
 * a plain ACTION_SEND that carries the text and the link.
 */
public final class PlusShare
{
    private PlusShare()
    {
    }

    /** Builds the share intent. */
    public static class Builder
    {
        private CharSequence text;
        private String type = "text/plain";
        private Uri contentUrl;

        /** The share starts from this activity. */
        public Builder(final Activity activity)
        {
        }

        public Builder setText(final CharSequence text)
        {
            this.text = text;
            return this;
        }

        public Builder setType(final String type)
        {
            this.type = type;
            return this;
        }

        public Builder setContentUrl(final Uri contentUrl)
        {
            this.contentUrl = contentUrl;
            return this;
        }

        /** An ACTION_SEND whose text is the share text followed by the link. */
        public Intent getIntent()
        {
            final StringBuilder body = new StringBuilder();
            if (text != null) {
                body.append(text);
            }
            if (contentUrl != null) {
                body.append(body.length() > 0 ? " " : "").append(contentUrl);
            }
            return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, body.toString());
        }
    }
}
