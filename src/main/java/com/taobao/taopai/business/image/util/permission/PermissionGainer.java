/*
 * Callers get a task from request(), set rationale, onGranted and onDenied on its public fields,
 * then call execute(). execute() runs onGranted at once when isGranted() holds. Otherwise it
 * either shows the rationale dialog, whose OK button leads to ask(), or goes to ask() directly.
 * ask() registers a one-off launcher for the system prompt. On its result it unregisters that
 * launcher and picks the callback by checking every permission again.
 */
package com.taobao.taopai.business.image.util.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taobao.taopai.business.R;

import java.util.Map;

/**
 * Asks for runtime permissions on behalf of an image-flow page: a task runs onGranted when every
 * permission is held (at once, or after the system prompt), else onDenied. When the system says a
 * reason should be shown first, rationale is shown in a dialog before the prompt.
 */
public final class PermissionGainer {

    private PermissionGainer() {
    }

    public static PermissionRequestTask request(ComponentActivity activity, String[] permissions) {
        return new PermissionRequestTask(activity, permissions);
    }

    public static class PermissionRequestTask {
        public final ComponentActivity activity;
        public final String[] permissions;
        /**
         * execute() reads these, so set them before calling it; a null rationale skips the dialog
         * and run() ignores a null callback.
         */
        public String rationale;
        public Runnable onGranted;
        public Runnable onDenied;

        public PermissionRequestTask(ComponentActivity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        /**
         * Stops at the first permission not held; an empty array counts as granted.
         */
        public boolean isGranted() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        public void execute() {
            if (isGranted()) {
                run(onGranted);
                return;
            }
            boolean explain = false;
            for (String permission : permissions) {
                // OR-ed over every permission, so one permission that wants a rationale is enough
                // to show the dialog.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
            if (explain && null != rationale) {
                // The dialog cannot be cancelled, so its OK button is the only way out, and that
                // button always goes on to the system prompt.
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setCancelable(false)
                        .setPositiveButton(R.string.taopai_pissarro_permission_dialog_ok, (dialog, which) -> ask())
                        .show();
            } else {
                ask();
            }
        }

        public void ask() {
            // A one-element array lets the callback reach the launcher that the same register call
            // returns.
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // The nanoTime suffix gives each call its own registry key, so repeated asks register
            // separate launchers.
            launcher[0] = activity.getActivityResultRegistry().register("PermissionGainer#" + System.nanoTime(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            launcher[0].unregister();
                            // The result map is not read; isGranted() decides, so onGranted runs
                            // only if every permission is now held.
                            run(isGranted() ? onGranted : onDenied);
                        }
                    });
            launcher[0].launch(permissions);
        }

        public static void run(Runnable runnable) {
            if (null != runnable) {
                runnable.run();
            }
        }
    }
}
