/*
 * String keys, all under the androidx.browser.trusted prefix, for five splash-screen settings:
 * version, background colour, scale type, transformation matrix and fade-out duration.
 */
package unnamed;

public final class SplashScreenKeys {

    public static final String splashScreenVersionKey =
            "androidx.browser.trusted.KEY_SPLASH_SCREEN_VERSION";

    public static final String splashScreenBackgroundColorKey =
            "androidx.browser.trusted.trusted.KEY_SPLASH_SCREEN_BACKGROUND_COLOR";

    public static final String splashScreenScaleTypeKey =
            "androidx.browser.trusted.KEY_SPLASH_SCREEN_SCALE_TYPE";

    public static final String splashScreenTransformationMatrixKey =
            "androidx.browser.trusted.KEY_SPLASH_SCREEN_TRANSFORMATION_MATRIX";

    public static final String splashScreenFadeOutDurationKey =
            "androidx.browser.trusted.KEY_SPLASH_SCREEN_FADE_OUT_DURATION";
}
