package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.view.View;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.edit.view.ColorSelectorView;

/**
 * The pen (graffiti) panel of the image editor: a color row, undo, cancel and confirm. The chosen
 * color and undo go to the ColorCallback, cancel and confirm to the ActionCallback.
 */
public class BottomColorFragment extends BaseFragment implements View.OnClickListener {

    /** Closes the panel, keeping (confirm) or dropping (cancel) what was drawn. */
    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

    public interface ColorCallback {
        /** Takes back the last stroke. */
        void onRedo();

        void onColorSelected(int color);
    }

    public ActionCallback actionCallback;
    public ColorCallback colorCallback;

    @Override
    public int getLayoutId() {
        return R.layout.taopai_bottom_color_fragment;
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setColorListener(ColorCallback colorCallback) {
        this.colorCallback = colorCallback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ColorSelectorView colorSelector = view.findViewById(R.id.color_selector);
        // Reports the first color at once, so the pen starts with the color shown checked.
        colorSelector.setOnColorCheckedListener(new ColorSelectorView.OnColorCheckedListener() {
            @Override
            public void onColorChecked(int color) {
                if (null != colorCallback) {
                    colorCallback.onColorSelected(color);
                }
            }
        });
        view.findViewById(R.id.undo).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.undo) {
            if (null != colorCallback) {
                colorCallback.onRedo();
            }
        } else if (id == R.id.cancel) {
            if (null != actionCallback) {
                actionCallback.onCancel();
            }
        } else if (id == R.id.confirm) {
            if (null != actionCallback) {
                actionCallback.onConfirm();
            }
        }
    }
}
