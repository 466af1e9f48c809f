/*
 * Holds mutable static frame-timing and margin values that start at 60 Hz and 30 px defaults.
 * initFrameTiming must run once the application is available; it replaces them with the display's
 * refresh rate and 10 dp margins converted to pixels.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.tools.AndTools;

public class FrameTimingConfig {
    public static final long SYNC_OFFSET_NANOS = 736000000;
    public static final int DEFAULT_ID = 53;
    /**
     * About 16,666,667 ns per frame at 60 Hz; a 90 Hz display would give about 11,111,111 after
     * initFrameTiming.
     */
    public static long frameIntervalNanos = (long) (1E09F / 60.0F);
    public static int MARGIN_X = 30;
    public static int MARGIN_Y = 30;
    public static float refreshRate = 60.0f;

    public static void initFrameTiming() {
        Context appContext = ServiceLocator3.getInstance().getApplication();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
        frameIntervalNanos = (long) (1E09F / refreshRate);
        MARGIN_X = AndTools.dpToPx(appContext, 10f);
        MARGIN_Y = AndTools.dpToPx(appContext, 10f);
    }
}
