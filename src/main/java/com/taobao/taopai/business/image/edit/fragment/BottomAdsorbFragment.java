package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.view.View;

import com.taobao.taopai.business.R;

/**
 * The collapsed bar of the image editor: one tap opens filter (1), sticker (2) or edit (3) in the
 * bottom bar, adds a tag (4) or opens the crop page (6). The action code goes to the listener.
 */
public class BottomAdsorbFragment extends BaseFragment implements View.OnClickListener {

    public interface OnAdsorbActionListener {
        void onAction(int action);
    }

    public OnAdsorbActionListener actionListener;

    @Override
    public int getLayoutId() {
        return R.layout.taopai_bottom_adsorb_fragment;
    }

    public void setActionListener(OnAdsorbActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.adsorb_filter).setOnClickListener(this);
        view.findViewById(R.id.adsorb_sticker).setOnClickListener(this);
        view.findViewById(R.id.adsorb_edit).setOnClickListener(this);
        view.findViewById(R.id.adsorb_tag).setOnClickListener(this);
        view.findViewById(R.id.adsorb_cut).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int action;
        if (id == R.id.adsorb_filter) {
            action = 1;
        } else if (id == R.id.adsorb_sticker) {
            action = 2;
        } else if (id == R.id.adsorb_edit) {
            action = 3;
        } else if (id == R.id.adsorb_tag) {
            action = 4;
        } else {
            action = 6;
        }
        if (null != actionListener) {
            actionListener.onAction(action);
        }
    }
}
