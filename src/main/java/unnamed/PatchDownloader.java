package unnamed;

import com.alibaba.android.dingtalk.instant.data.InstantUpdateInfo;
import com.alibaba.doraemon.request.ResponseReceiver;

/** Fetches an instant update's patch file (InstantUpdateInfo.getPatchUrl) and hands the outcome to the receiver. */
public interface PatchDownloader {
    void download(InstantUpdateInfo info, ResponseReceiver responseReceiver);
}
