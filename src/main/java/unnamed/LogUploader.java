package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.idl.LogObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Uploads one LogObject and reports the outcome to a listener typed to Void.
 */
public interface LogUploader {
    public void uploadLog(LogObject logObject, ApiEventListener<Void> apiEventListener);
}
