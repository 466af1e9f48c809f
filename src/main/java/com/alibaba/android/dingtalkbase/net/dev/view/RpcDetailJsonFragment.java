package com.alibaba.android.dingtalkbase.net.dev.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.fastjson.JSON;

/**
 * One JSON text of a developer network log entry (a push payload, an RPC's headers, request or
 * response), indented where it parses. The text may arrive before the view exists.
 */
public class RpcDetailJsonFragment extends DingtalkBaseFragment {
    private String jsonData;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dev_log_detail;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind();
    }

    private void bind() {
        if (rootView == null) return;
        TextView text = rootView.findViewById(R.id.dev_log_detail_text);
        text.setText(format(jsonData));
    }

    static String format(String json) {
        if (json == null) return "";
        try {
            return JSON.toJSONString(JSON.parse(json), true);
        } catch (Exception e) {
            return json;
        }
    }
}
