package unnamed;

/**
 * The anti-bot check's report side: BxCaughtHandler hands it the bx-sleep time of a flow-limited
 * (FCSubAction.FL) failure. The one implementation is BxVerifyGuard.
 */
public interface BxICaptcha {
    void reportVerifyTime(String url, long sleepTime);

    final class Companion {
        private Companion() {
        }

        public static BxICaptcha getInstance() {
            return BxVerifyGuard.Companion.getInstance();
        }
    }
}
