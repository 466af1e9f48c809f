/*
 * Binds a named target to one owner thread and reports calls from any other thread. The owner is
 * the main looper's thread, a given thread, or the first thread to run a check. detach clears the
 * owner so the next check rebinds it.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;

public class ThreadChecker {

    public static final String TAG = "ThreadCheck";
    public Thread ownerThread;
    public String targetName;

    public ThreadChecker(String targetName, boolean mainThread) {
        this.targetName = targetName;
        if (mainThread) {
            ownerThread = Looper.getMainLooper().getThread();
        }
    }

    public ThreadChecker(String targetName) {
        this(targetName, false);
    }

    public ThreadChecker(String targetName, Thread ownerThread) {
        this.targetName = targetName;
        this.ownerThread = ownerThread;
    }

    public void checkThread() {
        checkThreadNamed(null);
    }

    public void checkThreadNamed(String threadName) {
        String target = targetName;

        // A non-empty threadName only extends the label used in the error; for example, target Foo
        // with name bar gives Foo#bar.
        if (!StringUtil.isEmptyString(threadName)) {
            target = target + "#" + threadName;
        }
        Thread currentThread = Thread.currentThread();
        if (ownerThread == null) {
            // The first check claims ownership silently.
            ownerThread = currentThread;
        } else if (ownerThread != currentThread) {
            DDLog.error(TAG,"Target(" + target + ") should be called in thread " + ownerThread.getName() + ", but actually in thread " + currentThread.getName());

            RuntimeCheck.checkCondition(false, "InvokeOnInvalidThread#" + target);
        }

    }

    public void detach() {
        ownerThread = null;
    }

}
