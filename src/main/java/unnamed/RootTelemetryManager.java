package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * 用于管理全局性 Root Telemetry 配置的辅助类。
 *
 */
@ElementMarker
public final class RootTelemetryManager {

    /**
     * 传入空配置时使用的默认配置。
     */
    public static final RootTelemetryConfiguration DEFAULT_CONFIG =
            new RootTelemetryConfiguration(0, false, false, 0, 0);

    /**
     * 当前的 Telemetry 配置。
     */
    @Nullable
    public RootTelemetryConfiguration configuration;

    @Nullable
    public static RootTelemetryManager instance;

    public RootTelemetryManager() {
    }

    /**
     * 获取 RootTelemetryManager 的单例实例。
     *
     * @return 返回 RootTelemetryManager 的单例实例，永远不会返回 null。
     */
    @ElementMarker
    @NonNull
    public static synchronized RootTelemetryManager getInstance() {
        // Created lazily on the first call. The method-level lock ensures only one instance is
        // created.
        RootTelemetryManager instance = RootTelemetryManager.instance;
        if (instance == null) {
            instance = new RootTelemetryManager(0);
            RootTelemetryManager.instance = instance;
        }
        return instance;
    }

    /**
     * 获取当前的 RootTelemetryConfiguration 实例。
     *
     * @return 返回当前的 RootTelemetryConfiguration 实例，如果不存在，则返回 null。
     */
    @ElementMarker
    @Nullable
    public RootTelemetryConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 更新配置信息。
     *
     * @param configuration 包含新的配置信息的 RootTelemetryConfiguration 对象，此参数可以为 null。
     */
    @Internal
    public final synchronized void updateConfiguration(@Nullable RootTelemetryConfiguration configuration) {
        // 如果传入的配置为空，使用默认配置并结束更新过程
        if (configuration == null) {
            // Null always resets to DEFAULT_CONFIG, even when the current configuration has a
            // higher w().
            this.configuration = DEFAULT_CONFIG;
            return;
        }
        // 获取当前的配置信息
        RootTelemetryConfiguration currentConfiguration = this.configuration;
        // 当前配置的 w() 不小于新配置的 w() 时不进行更新
        if (currentConfiguration != null && currentConfiguration.w() >= configuration.w()) {
            return;
        }
        // 更新成当前配置
        this.configuration = configuration;
    }

    /**
     * The int argument is ignored.
     */
    public RootTelemetryManager(int i) {
    }
}
