package unnamed;

import com.dingtalk.gaea.jni.GaeaErrorResult;

/** The Gaea engine's answer to an auth, register or connect: success, else the error. */
public interface AuthCallback {
    void onResult(boolean success, GaeaErrorResult error);
}
