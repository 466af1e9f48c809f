/*
 * Provides the static API for Automator sessions: starting normal or remote-debug sessions from an
 * AutomatorSessionConfig, showing, hiding and destroying them, looking up renders, workers, the
 * top page and environment parameters, checking permissions and URLs, and sending or updating AI
 * cards and card data. Each public static method forwards its arguments unchanged to a static
 * native on CppProxy and returns the native result as is. The session id returned by the start
 * methods is the key that most of the other calls take. The proxy's handle is used only for its
 * own release through destroy or finalize.
 */
package com.dingtalk.nest.unified_app_service;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AICardSendCallback;
import unnamed.ArtifactFailureConverter;
import unnamed.AppServiceChannel;
import unnamed.CardUpdateCallback;
import unnamed.ExceptionHelper3;
import unnamed.UnifiedAppService;

/**
 * 微应用服务抽象接口
 */
public abstract class AutomatorService {
    /**
     * 销毁automator session
     */
    public static void destroyAutomatorSession(String sessionId) {
        // The session id is forwarded without checks. The Java layer does nothing special for an
        // unknown or already destroyed id.
        CppProxy.destroyAutomatorSession(sessionId);
    }

    /**
     * 生成render configuration
     */
    public static RenderConfig generateNewRenderConfig(String sessionId) {
        // Returns whatever RenderConfig the native side produces for this session. No null check
        // is made here.
        return CppProxy.generateNewRenderConfig(sessionId);
    }

    /**
     * 获取automator session的运行时环境参数
     */
    public static AutomatorSessionEnvParams getAutomatorEnvParamsBySessionId(String sessionId) {
        return CppProxy.getAutomatorEnvParamsBySessionId(sessionId);
    }

    /**
     * 根据contextId获取sessionId
     */
    public static String getAutomatorSessionIdByContextId(String ContextId) {
        // The parameter name starts with an uppercase letter but is an ordinary String argument.
        // The native result is returned unchanged.
        return CppProxy.getAutomatorSessionIdByContextId(ContextId);
    }

    /**
     * 根据sessionId和renderId获取render
     */
    public static ArtifactFailureConverter getRender(String sessionId, long immutableRenderId) {
        // Looks up a render by the session id together with a long render id. Both are forwarded
        // unchanged.
        return CppProxy.getRender(sessionId, immutableRenderId);
    }

    /**
     * 获取顶层页面
     */
    public static String getTopPage(String sessionId) {
        return CppProxy.getTopPage(sessionId);
    }

    /**
     * 获取worker实例
     */
    public static AppServiceChannel getWorker(String sessionId) {
        return CppProxy.getWorker(sessionId);
    }

    /**
     * 判断是否拥有对应权限
     */
    public static boolean hasPermission(String sessionId, AbilityPermissionType type) {
        // Returns the native decision directly. The Java side never defaults to true or false.
        return CppProxy.hasPermission(sessionId, type);
    }

    /**
     * 试图隐藏某个页面
     */
    public static void hideAutomatorSession(String sessionId) {
        CppProxy.hideAutomatorSession(sessionId);
    }

    /**
     * 设置Automator平台依赖代理
     */
    public static void initAutomatorPlatformProxy(UnifiedAppService unifiedAppService) {
        // Passes the platform dependency object to native code. The other calls may rely on it,
        // but this wrapper itself enforces no order.
        CppProxy.initAutomatorPlatformProxy(unifiedAppService);
    }

    /**
     * 推送AI互动卡片
     */
    public static void sendAICard(String outTrackId, AICardConfig config, AICardSendCallback callback) {
        // Returns nothing. Any outcome reaches the caller only through the callback object handed
        // to native code along with the config.
        CppProxy.sendAICard(outTrackId, config, callback);
    }

    /**
     * 试图展示某个页面
     */
    public static void showAutomatorSession(String sessionId) {
        CppProxy.showAutomatorSession(sessionId);
    }

    /**
     * 创建一个远端调试automator session
     */
    public static String startAutomatorDebugSession(AutomatorSessionConfig config, String remoteSessionId) {
        // Like startAutomatorSession, but it also passes the remote session id. It returns the
        // native string result directly.
        return CppProxy.startAutomatorDebugSession(config, remoteSessionId);
    }

    /**
     * 根据配置创建一个automator session，返回sessionId
     */
    public static String startAutomatorSession(AutomatorSessionConfig config) {
        // The returned string is the session id that the show, hide, destroy and lookup calls
        // expect.
        return CppProxy.startAutomatorSession(config);
    }

    /**
     * 更新AI互动卡片
     */
    public static void updateAICard(String sessionId, String cardId, String cardData, CardUpdateCallback callback) {
        // Card updates are keyed by session and card id, and the card data string is passed
        // through unchanged. Results come back only through the callback.
        CppProxy.updateAICard(sessionId, cardId, cardData, callback);
    }

    /**
     * 更新卡片数据
     */
    public static void updateCardData(String sessionId, String params) {
        // updateCardData and updateCardLocalData take the same arguments and differ only in the
        // native entry they reach.
        CppProxy.updateCardData(sessionId, params);
    }

    /**
     * 更新卡片的本地数据
     */
    public static void updateCardLocalData(String sessionId, String params) {
        CppProxy.updateCardLocalData(sessionId, params);
    }

    /**
     * 校验url是否允许加载
     */
    public static boolean validateUrlLoading(String sessionId, String url) {
        // Returns the native verdict for the given URL. There is no Java-side filtering.
        return CppProxy.validateUrlLoading(sessionId, url);
    }

    public static final class CppProxy extends AutomatorService {
        public final long nativeRef;

        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is passed to ExceptionHelper3.fail.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                ExceptionHelper3.fail("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public static native void destroyAutomatorSession(String sessionId);

        public static native RenderConfig generateNewRenderConfig(String sessionId);

        public static native AutomatorSessionEnvParams getAutomatorEnvParamsBySessionId(String sessionId);

        public static native String getAutomatorSessionIdByContextId(String ContextId);

        public static native ArtifactFailureConverter getRender(String sessionId, long immutableRenderId);

        public static native String getTopPage(String sessionId);

        public static native AppServiceChannel getWorker(String sessionId);

        public static native boolean hasPermission(String sessionId, AbilityPermissionType type);

        public static native void hideAutomatorSession(String sessionId);

        public static native void initAutomatorPlatformProxy(UnifiedAppService unifiedAppService);

        public static native void sendAICard(String outTrackId, AICardConfig config, AICardSendCallback callback);

        public static native void showAutomatorSession(String sessionId);

        public static native String startAutomatorDebugSession(AutomatorSessionConfig config, String remoteSessionId);

        /**
         * The parameter name differs from the wrapper's config, but it receives the same object.
         */
        public static native String startAutomatorSession(AutomatorSessionConfig sessionConfig);

        public static native void updateAICard(String sessionId, String cardId, String cardData, CardUpdateCallback callback);

        public static native void updateCardData(String sessionId, String params);

        public static native void updateCardLocalData(String sessionId, String params);

        public static native boolean validateUrlLoading(String sessionId, String url);

        public void destroy() {
            // Only the first call reaches nativeDestroy. Later calls, including the one from
            // finalize, do nothing.
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(nativeRef);
            }
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }
        private native void nativeDestroy(long nativeRef);
    }
}
