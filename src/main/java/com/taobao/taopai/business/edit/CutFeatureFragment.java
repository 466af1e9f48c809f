/*
 * Hosts the cut editor panel. It inflates the cut layout, creates a CutController over that view
 * and the editor once the activity exists, and forwards player attach, pause and seek calls to it.
 * Calls arriving before onActivityCreated are dropped by the null checks. Clip deletion goes
 * through a confirmation dialog whose answer comes back through onActivityResult under
 * REQUEST_DELETE_CONFIRM.
 */
package com.taobao.taopai.business.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.media.MediaPlayer2;

import unnamed.CutController;
import android.annotation.Nullable;

/**
 * 裁剪功能fragment
 */

public class CutFeatureFragment extends TPEditFeatureBaseFragment {

    /**
     * Request code the delete dialog reports under; only a positive-button answer deletes the
     * current clip.
     */
    public static final int REQUEST_DELETE_CONFIRM = 1;

    public CutController cutController;

    @Override
    public void reportUsage() {
        TPUTUtil.trackCut();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the view inflated in onCreateView, so it is built here rather than in onCreate;
        // getEditor comes from the base class.
        cutController = new CutController(this, getView(), getEditor());
    }



    @Override
    public void attachPlayer(MediaPlayer2 player) {
        if (cutController != null) {
            cutController.attach(player);
        }
    }

    @Override
    public void pausePlayback() {
        if (cutController != null) {
            cutController.pause();
        }
    }

    @Override
    public void seekTo2(MediaPlayer2 mediaPlayer2, long pos) {
        // Only the position is forwarded to the controller.
        if (cutController != null) {
            cutController.seekTo(pos);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tp_edit_cut_fragment, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case REQUEST_DELETE_CONFIRM:
                // The dialog delivers the pressed button as resultCode; cancel or any other button
                // leaves the clip alone.
                if (DialogInterface.BUTTON_POSITIVE == resultCode && cutController != null) {
                    cutController.deleteCurrentClip();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public void showDeleteConfirmDialog() {
        final FragmentManager fragmentManager = getFragmentManager();
        // Touching outside cannot dismiss the dialog, so the user must pick a button, and the
        // answer is routed back to this fragment under REQUEST_DELETE_CONFIRM.
        final AlertDialogFragment dialog = new AlertDialogFragment.Builder()
            .setPositiveButton(R.string.tp_common_confirm)
            .setNegativeButton(R.string.tp_common_cancel)
            .setMessage(R.string.taopai_cut_delete_confirm)
            .setCanceledOnTouchOutside(false)
            .requestWindowFeature(Window.FEATURE_NO_TITLE)
            .get(this, REQUEST_DELETE_CONFIRM);

        dialog.showAllowingStateLoss(fragmentManager, null);
    }

}
