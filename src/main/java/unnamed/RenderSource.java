/*
 * Declares a media stream used as a render source. It exposes an optional description, a render
 * time tracker, and a render configuration that callers can replace. Source type names are given
 * twice, as interface constants and as static fields of the nested RenderSourceTypes class, with
 * identical string values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.mozi.client.tracker.McsRenderTracker;

/**
 * 渲染源。
 */
public interface RenderSource extends MediaStream2 {

    /**
     * Same value as RenderSourceTypes.CAMERA; when a type is added or renamed, the interface
     * constants and the nested class must be kept in step.
     */
    @NonNull
    String CAMERA = "camera";

    @NonNull
    String SCREEN_CAST = "screen-cast";

    @NonNull
    String DOC = "doc";

    @NonNull
    String MIXED = "mixed";

    @NonNull
    String OTHER = "other";

    /**
     * Points at the shared RenderSourceTypes singleton, so the type names are also reachable as
     * RenderSource.INSTANCE.
     */
    @NonNull
    RenderSourceTypes INSTANCE = RenderSourceTypes.INSTANCE;

    /**
     * 返回 渲染器的描述。
     */
    @Nullable
    String getDesc();

    /**
     * 返回 渲染时间跟踪器。
     */
    @Nullable
    McsRenderTracker getRenderTracker();

    /**
     * 返回 渲染器的配置。
     */
    @Nullable
    RenderConfig getRenderConfig();

    /**
     * 设置 渲染器的配置。
     *
     * @param renderConfig 不能为 null。
     */
    void setRenderConfig(@NonNull RenderConfig renderConfig);


    /**
     * 渲染源类的类型常量。
     */
    final class RenderSourceTypes {

        /**
         * Single instance of a class that holds only static string constants and carries no state.
         */
        public static final RenderSourceTypes INSTANCE = new RenderSourceTypes();

        /**
         * 摄像头
         */
        @NonNull
        public static final String CAMERA = "camera";

        /**
         * 录屏
         */
        @NonNull
        public static final String SCREEN_CAST = "screen-cast";

        /**
         * 文档
         */
        @NonNull
        public static final String DOC = "doc";

        /**
         * 混屏
         */
        @NonNull
        public static final String MIXED = "mixed";

        /**
         * 其他
         */
        @NonNull
        public static final String OTHER = "other";

        public RenderSourceTypes() {
        }
    }

}
