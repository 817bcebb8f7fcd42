/*
 * Builds a fixed list of eight contact rows. Rows 0 to 3 each show a social network with an icon,
 * a styled action button and one click listener shared by the row and the button. Rows 4 to 7 show
 * only a label, plus a row click listener for one email topic. Every getView call inflates a new
 * row and loads the font asset, with no view reuse.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import games.tv.magazine.R;

public final class ContactUsAdapter extends BaseAdapter
{
  /**
   * Used to inflate rows, read strings and open the font asset.
   */
  Context context;

  public ContactUsAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    // The count has to match the cases 0 to 7 in getView, so adding a row means changing both.
    return 8;
  }

  @Override
  public final Object getItem(int position)
  {
    // Every row returns 0 as its item, so rows are told apart only by position.
    return Integer.valueOf(0);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is ignored. Reusing it would carry the button setup of rows 0 to 3 into rows 4
    // to 7, which never touch the button.
    View view = LayoutInflater.from(this.context).inflate(R.layout.control_options_list_item, null);
    TextView textView = (TextView)view.findViewById(R.id.contact_us_textview);
    // The typeface is read from assets on every call and applied to both the label and the button.
    Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/droid_sans.ttf");
    textView.setTypeface(typeface);
    ImageView imageView = (ImageView)view.findViewById(R.id.contact_us_image);
    Button button = (Button)view.findViewById(R.id.contact_us_action_btn);
    button.setTypeface(typeface);
    switch (position)
    {
    case 0:
    {
      textView.setText(this.context.getString(R.string.contact_us_facebook_like));
      imageView.setImageResource(R.drawable.contact_us_facebook_icon);
      button.setBackgroundResource(R.drawable.contact_us_facebook_btn);
      button.setText(R.string.like);
      // Each listener receives this adapter. The one instance is set on both the row and the
      // button, so tapping either has the same effect.
      FacebookClickListener facebookClickListener = new FacebookClickListener(this);
      view.setOnClickListener(facebookClickListener);
      button.setOnClickListener(facebookClickListener);
      button.setVisibility(View.VISIBLE);
      break;
    }
    case 1:
    {
      textView.setText(this.context.getString(R.string.contact_us_twitter_follow));
      imageView.setImageResource(R.drawable.contact_us_twitter_icon);
      button.setBackgroundResource(R.drawable.contact_us_twitter_btn);
      button.setText(R.string.follow);
      TwitterClickListener twitterClickListener = new TwitterClickListener(this);
      view.setOnClickListener(twitterClickListener);
      button.setOnClickListener(twitterClickListener);
      button.setVisibility(View.VISIBLE);
      break;
    }
    case 2:
    {
      textView.setText(this.context.getString(R.string.contact_us_gplus_follow));
      imageView.setImageResource(R.drawable.contact_us_google_icon);
      button.setBackgroundResource(R.drawable.contact_us_google_btn);
      button.setText(R.string.follow);
      GooglePlusClickListener googlePlusClickListener = new GooglePlusClickListener(this);
      view.setOnClickListener(googlePlusClickListener);
      button.setOnClickListener(googlePlusClickListener);
      button.setVisibility(View.VISIBLE);
      break;
    }
    case 3:
    {
      textView.setText(this.context.getString(R.string.contact_us_pinterest_follow));
      imageView.setImageResource(R.drawable.contact_us_pinterest_icon);
      button.setBackgroundResource(R.drawable.contact_us_pinterest_btn);
      button.setText(R.string.follow);
      // Only this row sets a text color on its button; the other buttons keep the color from the
      // layout.
      button.setTextColor(Color.parseColor("#2d2d2d"));
      PinterestClickListener pinterestClickListener = new PinterestClickListener(this);
      view.setOnClickListener(pinterestClickListener);
      button.setOnClickListener(pinterestClickListener);
      button.setVisibility(View.VISIBLE);
      break;
    }
    case 4:
      // Email rows leave the image and button as the layout inflates them, and only the whole row
      // is clickable.
      textView.setText(this.context.getString(R.string.contact_us_email_media));
      view.setOnClickListener(new EmailMediaClickListener(this));
      break;
    case 5:
      textView.setText(this.context.getString(R.string.contact_us_email_biz));
      view.setOnClickListener(new EmailBizClickListener(this));
      break;
    case 6:
      textView.setText(this.context.getString(R.string.contact_us_email_content));
      view.setOnClickListener(new EmailContentClickListener(this));
      break;
    case 7:
      textView.setText(this.context.getString(R.string.contact_us_email_info));
      view.setOnClickListener(new EmailInfoClickListener(this));
      break;
    // getCount is 8, so no higher position is requested. If one were, it would get an unlabelled
    // row.
    default:
      break;
    }
    return view;
  }
}
