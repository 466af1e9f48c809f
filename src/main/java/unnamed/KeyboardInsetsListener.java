package unnamed;

/**
 * What KeyboardInsetsAnimationCallback tells its screen while the keyboard animates: the start,
 * every step (how many animations run and the keyboard's bottom inset above the navigation bar),
 * and the end (the finished animation's inset types).
 */
public interface KeyboardInsetsListener {
    void onProgress(int runningAnimationsCount, int paddingBottom);

    void onPrepare();

    void onEnd(int runningAnimationType);
}
