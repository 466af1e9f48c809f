/*
 * Lists recorded RPC calls from DevLogNetInterceptor and opens RpcDevDetailActivity for the tapped
 * one; a menu item switches to the pushed-event history.
 */
package com.alibaba.android.dingtalkbase.net.dev.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.net.dev.DevLogNetInterceptor;
import com.alibaba.android.dingtalkbase.net.dev.model.BaseNetDO;
import com.alibaba.android.dingtalkbase.net.dev.view.DevLogRecycleAdapter;

public class RpcDevHistoryActivity extends DingtalkBaseActivity {

    public static final String TITLE_RPC  = "RPC请求历史";
    public static final String TITLE_PUSH = "下行消息";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpc_dev);

        RecyclerView recyclerView = findViewById(R.id.log_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DevLogRecycleAdapter adapter = new DevLogRecycleAdapter();
        recyclerView.setAdapter(adapter);
        // getRpcDetails creates an empty list if no call has been recorded yet, so the adapter
        // always gets a list.
        adapter.setDataList(DevLogNetInterceptor.getInstance().getRpcDetails());

        adapter.onItemClickListener = new DevLogRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseNetDO baseNetDO) {
                Intent intent = new Intent();
                intent.setClass(RpcDevHistoryActivity.this, RpcDevDetailActivity.class);
                // The push screen's key has the same value, data, as
                // RpcDevDetailActivity.EXTRA_DATA, so the detail screen finds the extra.
                intent.putExtra(PushDevDetailActivity.EXTRA_DATA, baseNetDO);
                startActivity(intent);
            }
        };
        setTitle(TITLE_RPC);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id onOptionsItemSelected checks to open PushDevHistoryActivity;
        // SHOW_AS_ACTION_ALWAYS keeps the item on the action bar instead of the overflow menu.
        menu.add(0, 1, 0, TITLE_PUSH).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            Intent intent = new Intent();
            intent.setClass(this, PushDevHistoryActivity.class);
            startActivity(intent);
        }

        // Every item, including id 1, is also passed to the base activity, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
