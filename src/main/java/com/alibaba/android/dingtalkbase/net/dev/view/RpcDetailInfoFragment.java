/*
 * The text is rebuilt in bind, which both setDetail and onViewCreated call. So the detail may be
 * set before or after the view exists, and whichever of the two comes last fills the screen.
 */
package com.alibaba.android.dingtalkbase.net.dev.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.net.dev.model.NetRpcDetailDO;

/** The overview of one logged RPC call: its url, reply type, result, error and calling stack. */
public class RpcDetailInfoFragment extends DingtalkBaseFragment {
    private NetRpcDetailDO detail;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dev_log_detail;
    }

    public void setDetail(NetRpcDetailDO detail) {
        this.detail = detail;
        bind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind();
    }

    private void bind() {
        // rootView, from the base fragment, is null until the view is created, and detail is null
        // until setDetail runs; either way nothing is drawn yet, and the later call binds.
        if (rootView == null || detail == null) return;
        StringBuilder text = new StringBuilder();
        text.append("url: ").append(detail.url).append('\n');
        text.append("replyType: ").append(detail.replyType).append('\n');
        text.append("result: ").append(detail.result).append('\n');
        if (detail.throwable != null) {
            // Log.getStackTraceString writes the error's full trace, including its causes, rather
            // than only its message.
            text.append("error: ").append(Log.getStackTraceString(detail.throwable)).append('\n');
        }
        // A null stack skips the whole section; otherwise each frame goes on its own indented
        // line.
        if (detail.callStack != null) {
            text.append("call stack:\n");
            for (StackTraceElement element : detail.callStack) {
                text.append("  ").append(element).append('\n');
            }
        }
        ((TextView) rootView.findViewById(R.id.dev_log_detail_text)).setText(text);
    }
}
