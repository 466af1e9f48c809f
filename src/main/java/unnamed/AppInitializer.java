package unnamed;

import android.app.Application;

import com.alibaba.selrovel.photokit.PhotoMagician;

/**
 * First step of the base context's start (SkiDDContext.onCreate, after the safe-mode check):
 * brings up the Doraemon framework with the application, whose context the base utilities read,
 * through the photo kit's start, which also registers its SENDER/SHOWER artifacts and its factory.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        PhotoMagician.initialize(application);
    }
}
