/*
 * Headless fragment that launches the system screen-capture consent screen once it is attached to
 * its activity, and passes the outcome to a PermissionCallback. setCallback has to be called
 * before the fragment is added. After handling its own result, the fragment removes itself.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.Nullable;

public class ScreenCastPermissionFragment extends Fragment {

    public interface PermissionCallback {
        void onGranted(Intent data);
        void onDenied();
    }

    /**
     * Used to match onActivityResult to the request made in requestScreenCapturePermission.
     */
    public static final int REQUEST_CODE = 1;
    public PermissionCallback callback;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void requestScreenCapturePermission() {
        MediaProjectionManager projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Runs from onActivityCreated, so getActivity is available here.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestScreenCapturePermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored and leave the fragment attached.
        if (requestCode == REQUEST_CODE) {
            PermissionCallback callback = this.callback;
            // Any result other than RESULT_OK, including the user backing out, counts as denied,
            // and only a grant hands over the data Intent.
            if(resultCode == Activity.RESULT_OK){
                if (callback != null) {
                    callback.onGranted(data);
                }
            }else {
                if (callback != null) {
                    callback.onDenied();
                }
            }
            // Removed after the callback has run, allowing state loss so removal works even after
            // the activity has saved its state.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
    }

}
