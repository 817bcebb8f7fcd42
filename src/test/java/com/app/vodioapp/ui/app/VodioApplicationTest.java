/*
 * Checks under Robolectric that application startup has already registered Urban Airship with this
 * application, a cast context, cast-device discovery on the media router, and push with the app's
 * notification builder and intent receiver.
 */
package com.app.vodioapp.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.media.MediaRouter;

import org.robolectric.RuntimeEnvironment;

import com.app.notification.NotificationsManager;
import com.app.notification.VodioNotificationBuilder;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VodioApplicationTest
{
    @Test
    public void startRegistersCastDiscoveryAndPush()
    {
        // Robolectric builds the manifest's application and runs its onCreate before the test, so
        // this cast fails if that class is not VodioApplication.
        final VodioApplication app = (VodioApplication) RuntimeEnvironment.getApplication();
        assertSame(app, UAirship.shared().getApplicationContext());
        assertTrue(VodioApplication.getCastContext() != null);
        // Only the first control category of the first selector registered for discovery is
        // compared; any later ones go unchecked.
        assertEquals(CastMediaControlIntent.categoryForCast("CC1AD845"),
                MediaRouter.getInstance(app).getDiscoverySelectors().get(0).getControlCategories().get(0));
        assertTrue(PushManager.shared().isPushEnabled());
        assertTrue(PushManager.shared().getNotificationBuilder() instanceof VodioNotificationBuilder);
        assertSame(NotificationsManager.class, PushManager.shared().getIntentReceiver());
    }
}
