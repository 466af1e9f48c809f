package unnamed;

import android.app.Application;

import com.alibaba.doraemon.Doraemon;

/**
 * First step of the base context's start (SkiDDContext.onCreate, after the safe-mode check):
 * brings up the Doraemon framework with the application, whose context the base utilities read.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        Doraemon.init(application);
    }
}
