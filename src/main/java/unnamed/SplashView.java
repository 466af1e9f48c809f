package unnamed;

/**
 * The realm module's splash view (RealmInterface.createSplashView, none by default).
 */
public interface SplashView {
}
