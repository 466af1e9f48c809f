/*
 * Wires the mosaic panel's buttons once its view is created. Both listeners are plain fields read
 * at click time, so they may be set before or after onViewCreated, and while one is null its
 * clicks are ignored.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.view.View;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.view.MosaicSizeView;

import android.annotation.Nullable;

/**
 * Mosaic tool panel: brush size choice and undo go to MosaicListener, while cancel and confirm go
 * to the color panel's ActionCallback.
 */
public class BottomMosaicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Brush sizes indexed by the size selector's checked position, e.g. index 0 sends 48 and index
     * 2 sends 88.
     */
    public int[] sizeOptions = {48, 68, 88};

    public MosaicListener mosaicListener;

    public View undoButton;

    public BottomColorFragment.ActionCallback colorListener;

    @Override
    public int getLayoutId() {
        return R.layout.taopai_bottom_mosaic_fragment;
    }

    public void setMosaicListener(MosaicListener mosaicListener) {
        this.mosaicListener = mosaicListener;
    }

    public void setColorListener(BottomColorFragment.ActionCallback colorListener) {
        this.colorListener = colorListener;
    }

    public void onOpacityChanged(float alpha) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            if (colorListener != null) {
                colorListener.onCancel();
            }
        } else if (id == R.id.confirm) {
            if (colorListener != null) {
                colorListener.onConfirm();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The undo button only forwards to MosaicListener.onUndo; it keeps no undo state of its
        // own.
        undoButton = view.findViewById(R.id.undo);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mosaicListener != null) {
                    mosaicListener.onUndo();
                }
            }
        });
        MosaicSizeView sizeSelector = view.findViewById(R.id.size_selector);
        sizeSelector.setOnCheckChangedListener(new MosaicSizeView.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int index) {
                // The checked index picks the value from sizeOptions, e.g. index 1 reports 68 to
                // onSizeSelected.
                if (mosaicListener != null && index <= sizeOptions.length) {
                    mosaicListener.onSizeSelected(sizeOptions[index]);
                }
            }
        });
        // Cancel and confirm share this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
    }

    /**
     * Receives the chosen brush size value from sizeOptions and undo requests from the panel.
     */
    public static interface MosaicListener {
        void onSizeSelected(int i);

        void onUndo();
    }
}
