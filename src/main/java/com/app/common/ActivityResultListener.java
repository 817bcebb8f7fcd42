package com.app.common;

import android.content.Intent;

/**
 * Receives the results that come back to a screen from an activity it started.
 */
public interface ActivityResultListener
{
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
