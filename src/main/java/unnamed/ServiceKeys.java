/*
 * Holds string constants used as keys, grouped into nested interfaces for authorization, game
 * details and listeners. The game keys share one package-style prefix.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * Interface fields are implicitly public static final, so these compile-time constants are inlined
 * into callers, and changing a value means recompiling every user.
 */
@ElementMarker
public final class ServiceKeys {

    @ElementMarker
    public interface AuthKeys {
        /**
         * 授权内容key
         */
        @NonNull
        @ElementMarker
        String AUTH_PACKAGE_KEY = "auth_package";
    }

    /**
     * 游戏本身相关
     */
    @ElementMarker
    public interface GamesKeys {
        /**
         * 游戏的包名
         */
        @NonNull
        @ElementMarker
        String GAME_PACKAGE_NAME = "com.google.android.gms.games.key.gamePackageName";

        /**
         * 参数key（语言）
         */
        @NonNull
        @ElementMarker
        String DESIRED_LOCALE = "com.google.android.gms.games.key.desiredLocale";

        /**
         * 提示弹窗的位置
         */
        @NonNull
        @ElementMarker
        String POPUP_WINDOW_TOKEN = "com.google.android.gms.games.key.popupWindowToken";

        @NonNull
        @ElementMarker
        String SIGN_IN_OPTIONS = "com.google.android.gms.games.key.signInOptions";
    }

    /**
     * 事件回调Key
     */
    @ElementMarker
    public interface ListenerKeys {
        /**
         * 监听器的key
         */
        @NonNull
        @ElementMarker
        String LISTENER_KEY = "listener";
    }
}
