/*
 * Single-choice list screen set up through intent extras: a title, a list of description resource
 * ids, an initial index and a broadcast action. onCreate reads the extras, finds the list and
 * attaches a FileResourceErrorConverter adapter built from them. Leaving by back or by the home
 * button broadcasts the adapter's selected index under the given action through BroadcastRegistry.
 */
package com.alibaba.android.dingtalkbase;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastRegistry;
import unnamed.FileResourceErrorConverter;

public class BaseSelectActivity extends DingtalkBaseActivity {
    public List<Integer> descResIds;
    public int initialIndex;
    public String broadcastAction;
    public String title;

    public FileResourceErrorConverter adapter;

    public ListView listView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null intent ends the screen before any extra is read, because parseIntent dereferences
        // the intent.
        if (getIntent() == null) {
            finish();
            return;
        }
        setContentView(R.layout.layout_select_base_mode);


        parseIntent();
        initViews();
        setupAdapter();
    }

    private void setupAdapter() {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        adapter = new FileResourceErrorConverter(this, descResIds, null, initialIndex);
        this.listView.setAdapter(adapter);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
    }

    public final void parseIntent() {
        title = getIntent().getStringExtra("intent_key_base_select_title");
        descResIds = (ArrayList<Integer>) getIntent().getSerializableExtra("intent_key_base_select_desc_res_ids");
        // Missing or empty ids call finish, but onCreate goes on afterwards, so initViews and
        // setupAdapter still run with that list.
        if (descResIds == null || descResIds.isEmpty()) {
            finish();
            return;
        }
        // The index defaults to 0. When the broadcast action is null or empty, sendResultBroadcast
        // sends nothing.
        initialIndex = getIntent().getIntExtra("intent_key_base_select_initial_index", 0);
        broadcastAction = getIntent().getStringExtra("intent_key_base_select_broadcast_action");
    }

    @Override
    public void onBackPressed() {
        sendResultBroadcast();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            sendResultBroadcast();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void sendResultBroadcast() {
        if (!TextUtils.isEmpty(broadcastAction)) {
            Intent intent = new Intent(broadcastAction);
            // The index is read from the adapter at exit time, so it is the selection current when
            // the user leaves.
            intent.putExtra("intent_key_select_result_index", adapter.getSelectIndex());
            BroadcastRegistry.getInstance(this).sendBroadcast(intent);
        }
    }
}
