/*
 * Lists the pushed events recorded by DevLogNetInterceptor and opens PushDevDetailActivity for the
 * tapped one. The tapped item is put into the intent under PushDevDetailActivity.EXTRA_DATA, which
 * the detail screen reads back and checks for the NetPushDetailDO type.
 */
package com.alibaba.android.dingtalkbase.net.dev.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.net.dev.DevLogNetInterceptor;
import com.alibaba.android.dingtalkbase.net.dev.model.BaseNetDO;
import com.alibaba.android.dingtalkbase.net.dev.view.DevLogRecycleAdapter;

public class PushDevHistoryActivity extends DingtalkBaseActivity {

    public static final String TITLE_PUSH = "下行消息";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the RPC history layout, which supplies log_recycler_view.
        setContentView(R.layout.activity_rpc_dev);

        RecyclerView recyclerView = findViewById(R.id.log_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DevLogRecycleAdapter adapter = new DevLogRecycleAdapter();
        recyclerView.setAdapter(adapter);
        // getPushDetails creates an empty list if no event has been recorded yet, so the adapter
        // is never handed null.
        adapter.setDataList(DevLogNetInterceptor.getInstance().getPushDetails());

        adapter.onItemClickListener = new DevLogRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseNetDO baseNetDO) {
                Intent intent = new Intent();
                intent.setClass(PushDevHistoryActivity.this, PushDevDetailActivity.class);
                intent.putExtra(PushDevDetailActivity.EXTRA_DATA, baseNetDO);
                startActivity(intent);
            }
        };
        setTitle(TITLE_PUSH);
    }
}
