/*
 * Header that shows the signed-in user's name and photo, or a not-registered text. refreshProfile
 * reads the account from AppConfig each time it runs and is first called after inflation. setTitle
 * sets the text and flags the header, so later refreshes use the solid profile icon instead of the
 * transparent one. A later refreshProfile still overwrites the title text.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.BackendAccount;
import com.app.data.AppConfig;
import com.app.data.UserInfo;

import games.tv.magazine.R;

public class ProfileHeader extends RelativeLayout {

    private boolean titleSet = false;

    public ProfileHeader(Context context) {
        super(context);
    }

    public ProfileHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registered means an account exists and its user info reports authorized, and refreshProfile
     * uses the same test to decide whether to show the name and photo.
     */
    public static boolean isRegistered() {
        return AppConfig.getAccount() != null && AppConfig.getAccount().getUserInfo().isAuthorized();
    }

    public final void setTitle(final String title) {
        this.titleSet = true;
        TextView name = (TextView) this.findViewById(R.id.title_textview);
        name.setText(title);
    }

    public final void refreshProfile() {

        TextView name = (TextView) this.findViewById(R.id.title_textview);
        final Typeface myTypeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
        name.setTypeface(myTypeface);

        ImageView profilePhotoView = (ImageView) this.findViewById(R.id.profile_photo);
        // This icon is set first. For an authorized user, the same view is then handed to
        // loadPhoto through ProfilePhotoCallback.
        if (this.titleSet) {
            profilePhotoView.setImageResource(R.drawable.profile_icon);
        } else {
            profilePhotoView.setImageResource(R.drawable.profile_transparent_icon);
        }

        BackendAccount account = AppConfig.getAccount();
        if (account != null && account.getUserInfo().isAuthorized()) {

            UserInfo userInfo = account.getUserInfo();
            final String firstName = userInfo.getFirstName();
            final String lastName = userInfo.getLastName();

            // Shows "first last" when both are non-empty and only the first name when the last is
            // empty. Otherwise it shows the user name.
            if (firstName != null && firstName.length() > 0) {
                name.setText((lastName != null && lastName.length() > 0)
                        ? firstName + " " + lastName
                        : firstName);
            } else {
                name.setText(userInfo.getUsername());
            }

            userInfo.loadPhoto(new ProfilePhotoCallback(profilePhotoView));

        } else {
            name.setText(R.string.options_unregistratered_header);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Any exception from the first refresh is swallowed, so inflation does not fail because of
        // it.
        try {
            this.refreshProfile();
        } catch (Exception e) {
        }
    }
}
