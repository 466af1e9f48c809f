/*
 * Turns three button taps into a Type choice. onViewCreated wires the edit_cut, edit_pen and
 * edit_mosaic views to this fragment. onClick maps the clicked id to a Type, tells the type
 * listener first and then passes the same view on to the click listener, so a host can react to
 * the type, to the raw click, or to both. Either listener may be left null.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.view.View;

import com.taobao.taopai.business.R;

/**
 * The edit panel of the image editor's bottom bar: crop, pen or mosaic. The choice goes to the
 * OnEditPanelTypeListener; every click is also handed to the bar's click listener.
 */
public class BottomEditPanelFragment extends BaseFragment implements View.OnClickListener {

    public enum Type {
        CUT, PEN, MOSAIC
    }

    public interface OnEditPanelTypeListener {
        void onTypeSelected(Type type);
    }

    public OnEditPanelTypeListener editPanelListener;
    public View.OnClickListener clickListener;

    @Override
    public int getLayoutId() {
        return R.layout.taopai_bottom_edit_panel;
    }

    public void setEditPanelListener(OnEditPanelTypeListener listener) {
        this.editPanelListener = listener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.edit_cut).setOnClickListener(this);
        view.findViewById(R.id.edit_pen).setOnClickListener(this);
        view.findViewById(R.id.edit_mosaic).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id that is neither edit_cut nor edit_pen falls through to MOSAIC, so a further
        // button wired to this listener would report MOSAIC unless this chain gains a case.
        Type type = id == R.id.edit_cut ? Type.CUT : id == R.id.edit_pen ? Type.PEN : Type.MOSAIC;
        if (null != editPanelListener) {
            editPanelListener.onTypeSelected(type);
        }
        if (null != clickListener) {
            clickListener.onClick(v);
        }
    }
}
