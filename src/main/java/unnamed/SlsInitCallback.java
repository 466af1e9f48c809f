/*
 * Callback for the dynamic library download started by SlsLogReporter.init. On success it logs,
 * then builds the reporter's log client on a new reporter thread and stores it in owner.client. On
 * failure it logs the code and reason. Start, progress and finish are ignored.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

public class SlsInitCallback implements DynamicSoManager.DynamicSoCallback<Void> {

    private final SlsLogReporter owner;

    public SlsInitCallback(SlsLogReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Void aVoid) {
        owner.log("init dynamic so success, createClient");
        // Client creation runs on the new thread. Until it finishes, owner.client stays null and
        // send returns LOG_PRODUCER_UNKNOWN.
        owner.createThread().start(() -> {
                    owner.log("createClient-start");
                    owner.client = owner.createClient();
                    owner.log("createClient-end");
                }
        );

    }

    @Override
    public void onProgress(Void aVoid, int i) {

    }

    @Override
    public void onException(String errorCode, String reason) {
        owner.log(StringUtils.concat2("init dynamic so onException, code=", errorCode, ", reason=", reason));
    }

    public void onFinished(Void aVoid, int errorCode) {
    }
}
