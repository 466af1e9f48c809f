/*
 * Activity with no screen of its own that passes each incoming link's data string to QNNavigator
 * and then finishes.
 */
package com.obtaren.qwnote.saas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QNNavigationActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QNNavigator.INSTANCE.navigate(this, getIntent().getDataString());
        finish();
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this newer link rather than the one that first
        // launched the activity.
        setIntent(intent);
        QNNavigator.INSTANCE.navigate(this, intent.getDataString());
        finish();
    }
}
