/*
 * Native finish listener for one task. It marks the task finished once, stamps endTime, and defers
 * the result check to FinishCheckTask on a Timer thread after 100 ms.
 */
package unnamed;

import com.taobao.media.MediaEncoder;

import java.util.Timer;
import java.util.TimerTask;

class ReEncodeFinishListener implements MediaEncoder.OnReEncodeFinishListener {

    final VideoEncodeTask task;

    ReEncodeFinishListener(VideoEncodeTask finish) {
        task = finish;
    }

    public void a() {
        // The finished guard makes repeated finish calls no-ops; cancel also reads this flag.
        if (task.finished) {
            return;
        }
        task.finished = true;
        task.endTime = System.currentTimeMillis();
        final Timer timer = new Timer();
        final FinishCheckTask check = new FinishCheckTask(this);
        // => change the thread
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    check.run();
                } finally {
                    // Cancelling in finally ends the timer's thread even if the check throws.
                    timer.cancel();
                }
            }
        }, 100);
    }
}
