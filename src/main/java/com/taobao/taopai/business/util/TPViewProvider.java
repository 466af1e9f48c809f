package com.taobao.taopai.business.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taobao.taopai.business.R;

/**
 * The module's shared views: the loading view pages show while they wait, and the progress view
 * of an export-upload-publish run (share_mup_*: progress text and tip).
 */
public class TPViewProvider {

    public View createLoadingView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        layout.addView(progress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    public View createUploadProgressView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.taopai_mup_share_progress, null);
    }

    /** Makes the loading view. */
    public static class ViewFactory {
        public final TPViewProvider provider;

        public ViewFactory(TPViewProvider provider) {
            this.provider = provider;
        }

        public View createView(Context context) {
            return provider.createLoadingView(context);
        }
    }

    /** Makes the upload progress view. */
    public static class ViewBuilder {
        public final TPViewProvider provider;

        public ViewBuilder(TPViewProvider provider) {
            this.provider = provider;
        }

        public View build(Context context) {
            return provider.createUploadProgressView(context);
        }
    }
}
