/*
 * Weex component that shows upload progress for one task, identified by the taskKey property.
 * Setting the key hands the component to the host through onResult. After that, task model updates
 * whose local video path equals the key drive the progress bar, percent text and retry area. When
 * an upload reaches a final outcome, the JS callback from setCallback receives a status and
 * videoId. The retry button broadcasts a reupload request carrying the same key.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;

public class UploadProgressComponent extends WXComponent<View> implements TaskModelListener {
  public final ResponseCallback2 host;

  public String taskKey;
  public View rootView;
  public View uploadingRoot;
  public ProgressBar progressBar;
  public TextView percentText;
  public TextView statusText;
  public View retryLayout;
  public View retryButton;
  public JSCallback callback;

  public UploadProgressComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
    // The instance context must implement ResponseCallback2, otherwise this cast throws
    // ClassCastException.
    host = (ResponseCallback2) instance.getContext();
  }

  public View initComponentHostView(@NonNull Context context) {
    rootView = LayoutInflater.from(context).inflate(R.layout.taopai_weex_upload_progress, null);
    uploadingRoot = rootView.findViewById(R.id.ll_uploading_root);
    retryLayout = rootView.findViewById(R.id.ll_retry);
    retryButton = rootView.findViewById(R.id.tv_retry);
    progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
    percentText = (TextView) rootView.findViewById(R.id.tv_percent);
    statusText = (TextView) rootView.findViewById(R.id.tv_status);
    // Status 1 takes the default branch, so the progress area shows and the retry area stays
    // hidden until a model arrives.
    updateRetryVisibility(1);
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The reupload request is broadcast with the current taskKey, and the progress view is
        // shown again right away, without waiting for the next model.
        Intent intent = new Intent("com.taobao.android.taopai.broadcast.reupload");
        intent.putExtra("taskKey", taskKey);
        BroadcastRegistry.from(context).sendBroadcast(intent);
        retryLayout.setVisibility(View.GONE);
        uploadingRoot.setVisibility(View.VISIBLE);
      }
    });
    return rootView;
  }

  @WXComponentProp(name = "taskKey")
  public void setTaskKey(String key) {
    this.taskKey = key;
    // The host is notified every time the key is set, including repeated or null keys.
    host.onResult(this);
  }

  @Override
  public void onTaskModel(TaskModel model) {
    if (model == null) return;
    ShareVideoInfo video = model.video;
    if (video == null) return;
    String key = video.mLocalVideoPath;
    // TextUtils.equals accepts nulls, so a null taskKey matches only a null video path.
    if (!TextUtils.equals(taskKey, key)) return;
    updateProgress(model);
  }

  public final void updateRetryVisibility(int status) {
    // Statuses 3 and 4 swap the progress area for the retry area; every other status restores
    // progress.
    switch (status) {
      case 3:
      case 4:
        this.retryLayout.setVisibility(View.VISIBLE);
        this.uploadingRoot.setVisibility(View.GONE);
        break;
      default:
        this.retryLayout.setVisibility(View.GONE);
        this.uploadingRoot.setVisibility(View.VISIBLE);
    }
  }

  public void updateProgress(TaskModel model) {
    // For example, progress 42 shows "42%" and sets the bar to 42.
    this.percentText.setText(model.progress + "%");
    this.progressBar.setProgress(model.progress);
    updateRetryVisibility(model.status);
    switch (model.status) {
      // Status 3 reports "0" with the videoId to the callback, then returns before any status text
      // changes.
      case 3: {
        if (callback != null) {
          HashMap<String, String> result = MapHelper.singletonMap("status", "0");
          result.put("videoId", model.video.videoId);
          callback.invoke(result);
        }
      }
      return;
      // Status 4 only shows the retry area, set above, and sends no callback.
      case 4:
        return;
      default:
        statusText.setTextColor(statusText.getResources().getColor(R.color.taopai_gray_9));
        if (model.progress == 0) {
          statusText.setText(R.string.tp_uploading);
        }
        else if (model.progress < 100) {
          statusText.setText(R.string.tp_uploading);
        }
        else {
          rootView.setVisibility(View.GONE);
          if (callback != null) {
            HashMap<String, String> result = MapHelper.singletonMap("status", "1");
            result.put("videoId", model.video.videoId);
            callback.invoke(result);
          }
        }
    }
  }

  /**
   * The callback can be set from JS off the UI thread. It is stored for updateProgress to invoke
   * later.
   */
  @JSMethod(uiThread = false)
  public void setCallback(JSCallback callback) {
    this.callback = callback;
  }

}
