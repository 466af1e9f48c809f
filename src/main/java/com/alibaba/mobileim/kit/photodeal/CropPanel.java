/*
 * Drives the crop controls inflated from a view stub. Clicks on the two rotate buttons, cancel,
 * confirm and the reset text each go through onClick to one method. That method asks the
 * CropListener and changes local state only when the listener returns true. rotateCount is the
 * only shared state: each accepted rotation adds one, it is handed to onReset and onCancel, and it
 * drops to zero after an accepted reset, cancel or confirm. With no listener set, every action is
 * ignored.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.wukong.photokit.R;

/**
 * crop related panel achieved with a view stub.
 *
 */
public class CropPanel implements View.OnClickListener {

    /**
     * Number of rotations accepted by the listener since the last accepted reset, cancel or
     * confirm; for example, two accepted clockwise clicks followed by cancel pass 2 to onCancel.
     */
    public int rotateCount = 0;
    public View cropView;
    public ImageButton rotateClockwiseButton;
    public ImageButton rotateAntiClockwiseButton;
    public IconFontTextView cancelButton;
    public IconFontTextView confirmButton;
    public TextView resetText;

    public CropListener listener;

    public CropPanel(View panelRootView) {
        cropView = ((ViewStub)panelRootView.findViewById(R.id.crop_stub)).inflate();
        // If inflation yields null, the constructor returns early, leaving every button field null
        // and no click listener set; the panel starts hidden otherwise.
        if (cropView == null) {
            return;
        }
        cropView.setVisibility(View.GONE);
        rotateAntiClockwiseButton = (ImageButton) cropView.findViewById(R.id.rotate_anticlockwise);
        rotateClockwiseButton = (ImageButton) cropView.findViewById(R.id.rotate_clockwise);
        cancelButton = (IconFontTextView) cropView.findViewById(R.id.icon_secondary_crop_cancel);
        confirmButton = (IconFontTextView) cropView.findViewById(R.id.icon_secondary_crop_confirm);
        resetText = (TextView) cropView.findViewById(R.id.crop_reset_text);

        setClickListeners();
    }

    public void setCropVisible(boolean visible) {
        cropView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public final void setClickListeners() {
        rotateAntiClockwiseButton.setOnClickListener(this);
        rotateClockwiseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        resetText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rotate_clockwise) {
            rotateClockwise();

        } else if (id == R.id.rotate_anticlockwise) {
            rotateAntiClockwise();

        } else if (id == R.id.icon_secondary_crop_cancel) {
            cancel();

        } else if (id == R.id.icon_secondary_crop_confirm) {
            confirm();
        } else if (id == R.id.crop_reset_text) {
            reset();
        }
    }


    public final void reset() {
        if (listener != null) {
            // The counter is cleared only when the listener reports success; a false return keeps
            // the count for a later reset or cancel.
            if (listener.onReset(rotateCount)) {
                rotateCount = 0;
            }
        }
    }

    public final void rotateClockwise() {
        if (listener != null) {
            if (listener.onRotateClockwise()) {
                rotateCount++;
            }
        }
    }

    public final void rotateAntiClockwise() {
        if (listener != null) {
            if (listener.onRotateAnticlockwise()) {
                rotateCount++;
            }
        }
    }

    public final void cancel() {
        if (listener != null) {
            // Cancel and confirm hide the panel and clear the counter only on a true return; only
            // cancel also receives the current count.
            if (listener.onCancel(rotateCount)) {
                setCropVisible(false);
                rotateCount = 0;
            }
        }
    }

    public final void confirm() {
        if (listener != null) {
            if (listener.onConfirm()) {
                setCropVisible(false);
                rotateCount = 0;
            }
        }
    }

    /**
     * Every callback returns whether the panel should update its own counter and visibility.
     */
    public interface CropListener {
        boolean onReset(int rotateIndex);

        boolean onRotateClockwise();

        boolean onRotateAnticlockwise();

        boolean onCancel(int rotateIndex);

        boolean onConfirm();
    }
}
