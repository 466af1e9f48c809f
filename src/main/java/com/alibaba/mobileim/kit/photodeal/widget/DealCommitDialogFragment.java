/*
 * Confirmation dialog with a save checkbox and yes and no buttons. Tapping the checkbox flips
 * saveChecked and its image; no closes the dialog, while yes closes it and then hands the checkbox
 * state to the listener, if one is set.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.wukong.photokit.R;

import android.annotation.Nullable;

public class DealCommitDialogFragment extends DialogFragment implements View.OnClickListener {

    public final static String SAVED_KEY = "phtot_deal_is_saved";

    public boolean saveChecked = false;
    public DealCommitListener listener;
    public ImageButton saveButton;
    public Button yesButton;
    public Button noButton;

    public final void bindViews(View view) {
        saveButton = (ImageButton) view.findViewById(R.id.save_btn);
        yesButton = (Button) view.findViewById(R.id.yes_btn);
        noButton = (Button) view.findViewById(R.id.no_btn);
    }

    /**
     * Keeps the checkbox image in step with the flag; saveButton must already be bound by
     * onCreateView.
     */
    public final void toggleSaveChecked() {
        saveChecked = !saveChecked;
        if (saveChecked) {
            saveButton.setImageResource(R.drawable.checkbox_pressed);
        } else {
            saveButton.setImageResource(R.drawable.aliwx_common_checkbox_normal_20);
        }
    }

    public void setListener(DealCommitListener listener) {
        this.listener = listener;
    }

    /**
     * Both buttons close the dialog through cancel, but only yes reports, so closing any other way
     * sends no result.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.save_btn) {
            toggleSaveChecked();
        } else if (vId == R.id.no_btn) {
            getDialog().cancel();
        } else if (vId == R.id.yes_btn) {
            getDialog().cancel();
            if (listener != null) {
                listener.onCommit(saveChecked);
            }
        }
    }

    public interface DealCommitListener {
        void onCommit(boolean isSave);
    }

    /**
     * The title is removed before the content is inflated, as requestWindowFeature requires; the
     * transparent window background leaves the look to the inflated layout.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.aliwx_photo_deal_commit_dialog_fragment, container);
        bindViews(view);
        saveButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        return view;
    }

    /**
     * Applies a fixed 280 by 170 dp size and centers the window each time the dialog resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setLayout(AndTools.dp2px(getActivity(), 280.0F), AndTools.dp2px(getActivity(), 170.0F));
        window.setGravity(Gravity.CENTER);
    }

}
