/*
 * Base activity for the router flow. On creation it picks up the router callback from the shared
 * ControllerManager, then forwards onNewIntent and onActivityResult to that callback so the
 * manager can drive its queued transactions. On destroy, while the manager is active, it releases
 * the manager if this activity is the workflow's entrance and skipDestroy is not set. skipDestroy
 * is cleared on every onStart, so it only suppresses a release before the next start.
 */
package com.taobao.taopai.business.bizrouter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taobao.taopai.logging.Log;

import android.annotation.Nullable;

public class BaseControllerActivity extends AppCompatActivity {
    /**
     * Lets a subclass or caller keep the manager alive across one destroy. onStart sets it back to
     * false.
     */
    public boolean skipDestroy;

    public ControllerManager.RouterCallback routerCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance creates the shared manager if none exists and points it at this activity.
        // The null check only guards the assignment of the callback.
        ControllerManager instance = ControllerManager.getInstance(this);
        if (instance != null) {
            routerCallback = instance.getRouterCallback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // find out if it the end of the controller, release
        if (!ControllerManager.isIdle()) {
            ControllerManager instance = ControllerManager.getInstance(this);
            if (instance.isEntranceActivity(this) && !skipDestroy) {
                Log.e("Taopai", "is entrance activity, destroy: " + this.getClass().getName());
                instance.release();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        skipDestroy = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the field into a local once, so the null check and the call use the same callback.
        ControllerManager.RouterCallback listener = routerCallback;
        if (listener != null) {
            listener.onNewIntent(intent, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ControllerManager.RouterCallback listener = routerCallback;
        if (listener != null) {
            listener.onResult(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
