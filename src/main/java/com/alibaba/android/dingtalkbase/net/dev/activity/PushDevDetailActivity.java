/*
 * Shows one pushed event: the NetPushDetailDO passed under EXTRA_DATA by PushDevHistoryActivity
 * sets the screen title, and its JSON payload fills a single RpcDetailJsonFragment. onCreate
 * creates and attaches that fragment before calling bindDetail, because bindDetail hands the JSON
 * to it.
 */
package com.alibaba.android.dingtalkbase.net.dev.activity;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.net.dev.model.NetPushDetailDO;
import com.alibaba.android.dingtalkbase.net.dev.view.RpcDetailJsonFragment;

import unnamed.FragmentSwitcher;

public class PushDevDetailActivity extends DingtalkBaseActivity {

    public static final String EXTRA_DATA = "data";

    public NetPushDetailDO pushDetail;

    public RpcDetailJsonFragment jsonFragment;

    private void bindDetail() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            Object obj = bundle.get(EXTRA_DATA);
            if (obj instanceof NetPushDetailDO) {
                pushDetail = (NetPushDetailDO)obj;
            }
        }

        // Without a NetPushDetailDO in the intent there is nothing to show, so the screen closes
        // itself.
        if (pushDetail == null) {
            finish();
            return;
        }

        String title = pushDetail.getKey();
        // A missing key becomes an empty title instead of passing null to setTitle.
        if (title == null) {
            title = "";
        }
        setTitle(title);

        if (jsonFragment != null) {
            jsonFragment.setJsonData(pushDetail.objectJsonStr);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_dev_detail);

        FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(this, R.id.root_view);
        jsonFragment = new RpcDetailJsonFragment();
        fragmentSwitcher.switchFragmentAnimated("RpcDetailJsonFragment",
                                                jsonFragment, false);

        bindDetail();
    }
}
