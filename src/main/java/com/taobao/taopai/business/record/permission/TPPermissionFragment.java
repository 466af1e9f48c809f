/*
 * Shows camera, microphone and album permission rows, each made visible only if its permission is
 * a key in the map given to setPermissions, and marked activated when the map flags it granted.
 * Tapping a row either asks the system again when a rationale should be shown, or hands off to
 * PermissionPageUtils and finishes the activity. System results are written into the same shared
 * map and row, and every row update calls checkAllGranted, which removes the fragment once no
 * entry is false. When the view is destroyed, the listener receives that map as it then stands.
 */
package com.taobao.taopai.business.record.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.util.PermissionUtil;

import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class TPPermissionFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * which map entries and row to update.
     */
    public static final int REQUEST_CODE_CAMERA = 3;
    public static final int REQUEST_CODE_MIC = 4;
    public static final int REQUEST_CODE_STORAGE = 5;

    public FrameLayout cameraLayout;
    public TextView cameraTextView;
    public ImageView cameraImageView;
    public FrameLayout albumLayout;
    public TextView albumTextView;
    public ImageView albumImageView;
    public FrameLayout micLayout;
    public TextView micTextView;
    public ImageView micImageView;
    public TextView dismissTextView;

    /**
     * Maps a permission name to its granted flag; only names present as keys get a row. It must be
     * set before the view is created, because onViewCreated reads it through
     * refreshPermissionStates.
     */
    public Map<String, Boolean> permissions;
    public PermissionListener listener;
    /**
     * Becomes true at the end of onViewCreated, so setPermissions refreshes rows only after the
     * views have been looked up.
     */
    public boolean viewReady = false;

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Before the view exists the map is only stored, and onViewCreated applies it later.
     */
    public void setPermissions(Map<String, Boolean> permissions) {
        this.permissions = permissions;
        if (viewReady) {
            refreshPermissionStates();
        }
    }

    public void checkAllGranted() {
        // containsValue(false) is true if any entry is false, so an empty map, or one holding only
        // true values, closes the fragment at once.
        if (!permissions.containsValue(false)) {
            close();
        }
    }

    public void close() {
        closeFragment(true);
    }

    /**
     * Only the exit slot gets an animation, which is the one a remove uses. With animate false,
     * the fragment is removed without one.
     */
    public void closeFragment(boolean animate) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(0, R.anim.taopai_fragment_out_bottom, 0, 0);
        }
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permission_camera_layout) {
            // If shouldShowRequestPermissionRationale returns true, the system dialog is requested
            // again. If it returns false, the permission page is opened and the host activity
            // finishes.
            if (!permissions.get(Manifest.permission.CAMERA)) {
                boolean isRequest = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA);
                if (isRequest) {
                    ActivityCompat.requestPermissions(getActivity(), PermissionUtil.cameraPermissions, REQUEST_CODE_CAMERA);
                } else {
                    new PermissionPageUtils(getContext()).openPermissionPage();
                    getActivity().finish();
                }
            }

        } else if (v.getId() == R.id.permission_album_layout) {
            // The album row counts as missing when either storage entry is explicitly false. An
            // absent key yields null, which Boolean.FALSE.equals does not treat as false. The
            // rationale check uses READ_EXTERNAL_STORAGE only.
            if (Boolean.FALSE.equals(permissions.get(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    || Boolean.FALSE.equals(permissions.get(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                boolean isRequest = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (isRequest) {
                    ActivityCompat.requestPermissions(getActivity(), PermissionUtil.storagePermissions, REQUEST_CODE_STORAGE);
                } else {
                    new PermissionPageUtils(getContext()).openPermissionPage();
                    getActivity().finish();
                }
            }

        } else if (v.getId() == R.id.permission_mic_layout) {
            if (!permissions.get(Manifest.permission.RECORD_AUDIO)) {
                boolean isRequest = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.RECORD_AUDIO);
                if (isRequest) {
                    ActivityCompat.requestPermissions(getActivity(), PermissionUtil.audioPermissions, REQUEST_CODE_MIC);
                } else {
                    new PermissionPageUtils(getContext()).openPermissionPage();
                    getActivity().finish();
                }
            }

        } else if (v.getId() == R.id.permission_dismiss_textview) {
            // Dismiss finishes the host activity without changing the map.
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tp_permission, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reports the map, including grants recorded here, whenever the view goes away, whether
        // through checkAllGranted or because the activity finished.
        if (listener != null) {
            listener.onPermissionsChanged(permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array is ignored, leaving the map and rows as they were.
        if (grantResults.length == 0) {
            return;
        }

        // Only the first result is inspected, and a denial opens the permission page without
        // touching the map or rows. For REQUEST_CODE_STORAGE, that single first result is written
        // to both the read and the write entries.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            new PermissionPageUtils(getContext()).openPermissionPage();

        } else {
            // Reaching here means the first result was not denied, so each branch stores true and
            // activates its row, which may close the fragment through checkAllGranted.
            if (requestCode == REQUEST_CODE_CAMERA) {
                this.permissions.put(Manifest.permission.CAMERA, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                updateCameraState(grantResults[0] == PackageManager.PERMISSION_GRANTED);
            } else if (requestCode == REQUEST_CODE_MIC) {
                this.permissions.put(Manifest.permission.RECORD_AUDIO, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                updateMicState(grantResults[0] == PackageManager.PERMISSION_GRANTED);
            } else if (requestCode == REQUEST_CODE_STORAGE) {
                this.permissions.put(Manifest.permission.READ_EXTERNAL_STORAGE, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                this.permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantResults[0] == PackageManager.PERMISSION_GRANTED);
                updateAlbumState(grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraLayout = view.findViewById(R.id.permission_camera_layout);
        cameraTextView = view.findViewById(R.id.permission_camera_textview);
        cameraImageView = view.findViewById(R.id.permission_camera_imageview);
        albumLayout = view.findViewById(R.id.permission_album_layout);
        albumTextView = view.findViewById(R.id.permission_album_textview);
        albumImageView = view.findViewById(R.id.permission_album_imageview);
        micLayout = view.findViewById(R.id.permission_mic_layout);
        micTextView = view.findViewById(R.id.permission_mic_textview);
        micImageView = view.findViewById(R.id.permission_mic_imageview);
        dismissTextView = view.findViewById(R.id.permission_dismiss_textview);

        cameraLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        micLayout.setOnClickListener(this);
        dismissTextView.setOnClickListener(this);
        // viewReady is set before the first refresh so that later setPermissions calls refresh the
        // rows directly.
        viewReady = true;
        refreshPermissionStates();
    }

    /**
     * Only rows whose keys appear are made visible; rows for absent keys keep their layout
     * visibility. The album row counts as granted when either storage entry is true, so read true
     * with write false activates it. Each update calls checkAllGranted, so a map with no false
     * entry closes the fragment during this refresh.
     */
    public final void refreshPermissionStates() {
        if (permissions.containsKey(Manifest.permission.CAMERA)) {
            cameraLayout.setVisibility(View.VISIBLE);
            updateCameraState(permissions.get(Manifest.permission.CAMERA));
        }
        if (permissions.containsKey(Manifest.permission.RECORD_AUDIO)) {
            micLayout.setVisibility(View.VISIBLE);
            updateMicState(permissions.get(Manifest.permission.RECORD_AUDIO));
        }
        if (permissions.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)
                || permissions.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            albumLayout.setVisibility(View.VISIBLE);
            updateAlbumState(Boolean.TRUE.equals(permissions.get(Manifest.permission.READ_EXTERNAL_STORAGE))
                    || Boolean.TRUE.equals(permissions.get(Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        }
    }

    /**
     * One flag sets activated on the layout and enabled on its text and image. Every update ends
     * in checkAllGranted, so granting the last missing permission removes the fragment.
     */
    public void updateCameraState(boolean state) {
        if (state) {
            cameraLayout.setActivated(true);
            cameraTextView.setEnabled(true);
            cameraImageView.setEnabled(true);
        } else {
            cameraLayout.setActivated(false);
            cameraTextView.setEnabled(false);
            cameraImageView.setEnabled(false);
        }
        checkAllGranted();
    }

    /**
     * Follows the camera row's pattern for the microphone row, including the closing check.
     */
    public void updateMicState(boolean state) {
        if (state) {
            micLayout.setActivated(true);
            micTextView.setEnabled(true);
            micImageView.setEnabled(true);
        } else {
            micLayout.setActivated(false);
            micTextView.setEnabled(false);
            micImageView.setEnabled(false);
        }
        checkAllGranted();
    }

    /**
     * Follows the same pattern for the album row, whose flag the caller combines from both storage
     * entries.
     */
    public void updateAlbumState(boolean state) {
        if (state) {
            albumLayout.setActivated(true);
            albumTextView.setEnabled(true);
            albumImageView.setEnabled(true);
        } else {
            albumLayout.setActivated(false);
            albumTextView.setEnabled(false);
            albumImageView.setEnabled(false);
        }
        checkAllGranted();
    }

    /**
     * Called from onDestroyView with the shared map, so implementers see the final granted flags.
     */
    public interface PermissionListener {
        void onPermissionsChanged(Map<String, Boolean> permissions);
    }

}
