/*
 * Log delegate that forwards each QwenLog call to QNPaaS.logTrace with level, module, tag, message
 * and throwable unchanged. The int constructor ignores its argument.
 */
package unnamed;

import com.alibaba.qwen.minicore.log.QwenLog;
import com.obtaren.qwnote.paas.QNPaaS;

public final class QNPaasLogDelegate implements QwenLog.QwenLogDelegate {
    public QNPaasLogDelegate() {
    }

    @Override
    public final void onLog(int level, String module, String tag, String message, Throwable e) {
        QNPaaS.logTrace(level, module, tag, message, e);
    }

    public QNPaasLogDelegate(int i) {
    }
}
