package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The Rx scheduler of the main (UI) thread: work is posted to the main looper.
 */
public final class UiSchedulers {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final Scheduler MAIN = Schedulers.from(MAIN_HANDLER::post);

    private UiSchedulers() {
    }

    public static Scheduler main() {
        return MAIN;
    }
}
