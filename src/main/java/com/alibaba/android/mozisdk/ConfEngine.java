package com.alibaba.android.mozisdk;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.List;

import owt.base.GrayConfigProvider;

import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator4;
import unnamed.TextHolder;
import android.annotation.Nullable;

/**
 * 会议引擎核心类（单例模式）
 * <p>
 * 通过 {@link #getEngine()} 获取实例。
 * </p>
 *
 * @see IConfSession
 * @see EngineConfig
 */
public abstract class ConfEngine {

    /**
     * 静态内部类实现单例
     */
    public static final class InstanceHolder {
        /**
         * The engine is created when InstanceHolder is first initialized, which the JVM does once
         * under its class-initialization lock, so concurrent first callers get the same object.
         * Since the field is public, touching it directly also triggers creation. A getEngine call
         * made on the same thread while ConfEngineImpl is still being constructed returns null,
         * because the field is not yet assigned.
         */
        public static final ConfEngine instance = new ConfEngineImpl();

        /**
         * This returns the same object as the field and is never null once InstanceHolder has
         * finished initializing.
         */
        public static ConfEngine getInstance() {
            return instance;
        }
    }

    /**
     * 获取引擎实例
     *
     * @return 会议引擎单例
     */
    public static ConfEngine getEngine() {
        // Loading ConfEngine alone does not create the engine. The first call here, or any direct
        // use of InstanceHolder, does.
        return InstanceHolder.getInstance();
    }

    /**
     * ConfEngine declares no fields, so this constructor has nothing to set up.
     */
    public ConfEngine() {}

    /**
     * The int argument is ignored, and this behaves the same as the no-argument constructor.
     */
    public ConfEngine(int i) {}

    // ==================== 会话管理 ====================

    /**
     * 获取当前活动会话
     *
     * @return 当前会话，可能为 null
     */
    @Nullable
    public abstract IConfSession getCurrentSession();

    /**
     * 获取默认会话
     *
     * @return 默认会话，可能为 null
     */
    @Nullable
    public abstract IConfSession getDefaultSession();

    /**
     * 设置当前活动会话
     *
     * @param session 要设置为当前的会话
     */
    public abstract void setCurrentSession(IConfSession session);

    /**
     * Hands the session to every session callback that takes it.
     */
    public abstract void handleSession(IConfSession session);

    /**
     * 添加会话回调监听器
     *
     * @param callback 会话回调接口
     */
    public abstract void addSessionCallback(SessionCallback callback);

    /**
     * 添加会话处理器
     *
     * @param consumer 会话处理回调
     */
    public abstract void addSessionHandler(SessionConsumer consumer);

    /**
     * 移除会话处理器
     * @param consumer 要移除的处理器
     */
    public abstract void removeSessionHandler(SessionConsumer consumer);

    /**
     * 添加会话过滤器
     *
     * @param predicate 过滤谓词
     */
    public abstract void addSessionFilter(SessionPredicate predicate);

    /**
     * 移除会话过滤器
     * @param predicate 要移除的过滤器
     */
    public abstract void removeSessionFilter(SessionPredicate predicate);

    // ==================== 模块加载 ====================

    /**
     * 加载会议模块
     *
     * @param loadable 模块加载器
     * @param loadInMainAsync 加载标识
     */
    public abstract void loadModule(Loadable loadable, boolean loadInMainAsync);

    // ==================== 会议操作 ====================

    /**
     * 创建会议
     *
     * @param request 创建会议请求
     * @param callback 创建结果回调
     */
    public abstract void createConf(CreateConfRequest request, ResultCallback6<IConfSession> callback);

    /**
     * 异步创建会议
     *
     * @param request 创建会议请求
     * @param callback 创建结果回调
     */
    public abstract void createConfAsync(CreateConfRequest request, ResultCallback6<IConfSession> callback);

    /**
     * 创建会议（V2 版本）
     *
     * @param request 创建会议请求
     * @param callback 创建结果回调
     */
    public abstract void createConfV2(CreateConfRequest request, ResultCallback6<IConfSession> callback);

    /**
     * 创建空白会议
     *
     * @param request 空白会议请求
     * @param callback 创建结果回调
     */
    public abstract void createBlankConf(NewBlankConfRequest request, ResultCallback6<IConfSession> callback);

    /**
     * 按类型创建会议
     *
     * @param type 会议类型
     * @param callback 创建结果回调
     */
    public abstract void createConfByType(ConfType type, ResultCallback6<IConfSession> callback);

    /**
     * 按会议 ID 创建会议会话
     *
     * @param type 会议类型
     * @param confId 会议 ID
     * @param callback 创建结果回调
     */
    public abstract void createConfWithId(ConfType type, String confId, ResultCallback6<IConfSession> callback);

    /**
     * 按会议 ID 和用户 ID 创建会议会话
     *
     * @param type 会议类型
     * @param confId 会议 ID
     * @param userId 用户 ID
     * @param callback 创建结果回调
     */
    public abstract void createConfWithIds(ConfType type, String confId, String userId, ResultCallback6<IConfSession> callback);

    /**
     * 加入会议
     *
     * @param request 加入会议请求
     * @param callback 加入结果回调
     */
    public abstract void joinConf(JoinConfRequest request, ResultCallback6<IConfSession> callback);

    /**
     * 结束会议
     *
     * @param confIdHolder 会议 ID (text) 与结束原因 (label)
     * @param callback 结束结果回调
     */
    public abstract void closeConf(TextHolder confIdHolder, ResultCallback6 callback);

    /**
     * 重新挂接会话（旧接口）
     *
     * @param session 要重新挂接的会话
     * @param callback 挂接结果回调
     */
    @Deprecated
    public abstract void reattachSessionLegacy(IConfSession session, ResultCallback6 callback);

    /**
     * 重新挂接之前创建的会话
     *
     * @param session 要重新挂接的会话
     * @param callback 挂接结果回调
     */
    public abstract void reattachSession(IConfSession session, ResultCallback6 callback);

    /**
     * 获取入会信息
     *
     * @param confId 会议 ID
     * @param callback 结果回调
     */
    public abstract void getJoinInfo(String confId, ResultCallback6<MoziGetJoinInfoResultModel> callback);

    /**
     * 查询会议是否活跃
     * @param confId 会议 ID
     * @param callback 查询结果回调
     */
    public abstract void queryConfActive(String confId, ResultCallback6<Boolean> callback);

    /**
     * 获取会议用户信息
     *
     * @param confId 会议 ID
     * @param callback 结果回调
     */
    public abstract void getConfUser(String confId, ResultCallback6<MoziConfUserModel> callback);

    // ==================== 会议兼容性 ====================

    /**
     * 检查会议兼容性
     *
     * @param appIds App ID 列表
     * @param callback 检查结果回调
     */
    public abstract void checkCompatibility(List<String> appIds, ResultCallback6<ConfCompatibility> callback);

    /**
     * 检查会议兼容性（指定目标）
     *
     * @param targetAppId 目标 App ID
     * @param appIds App ID 列表
     * @param callback 检查结果回调
     */
    public abstract void checkCompatibilityWithId(String targetAppId, List<String> appIds, ResultCallback6<ConfCompatibility> callback);

    // ==================== 配置管理 ====================

    /**
     * 设置灰度配置提供者
     *
     * @param provider 灰度配置提供者
     */
    public abstract void setGrayConfigProvider(GrayConfigProvider provider);

    /**
     * 初始化会议引擎
     * @param context 应用上下文
     */
    @Deprecated
    public abstract void initialize(Context context);

    /**
     * 使用配置提供者初始化引擎
     *
     * @param context  应用上下文
     * @param provider 配置提供者
     * @param sync     是否同步初始化
     */
    public abstract void initWithProvider(Context context, ConfigProvider provider, boolean sync);

    /**
     * 使用配置初始化引擎
     *
     * @param context 应用上下文
     * @param config  引擎配置
     */
    public abstract void initWithConfig(Context context, EngineConfig config);

    /**
     * 获取引擎配置
     *
     * @return 引擎配置
     */
    @NonNull
    public abstract EngineConfig getEngineConfig();

    /**
     * Whether sessions log their periodic status: as the SDK's debug logging.
     */
    public boolean isLogEnabled() {
        return DDLog.debugEnabled;
    }

    /**
     * 获取应用上下文
     *
     * @return 应用上下文
     */
    public abstract Context getContext();

    /**
     * 获取 Token
     *
     * @param token Token 字符串，可能为 null
     * @param callback 结果回调
     */
    public abstract void fetchToken(@Nullable String token, ResultCallback6<String> callback);

    // ==================== 状态监听 ====================

    /**
     * 获取引擎状态
     *
     * @return 状态对象
     */
    public abstract ServiceLocator4 getStatus();

    /**
     * 检查引擎是否已初始化
     *
     * @return 如果已初始化返回 true，否则返回 false
     */
    public abstract boolean isInitialized();

    // ==================== 嵌套接口 ====================

    /**
     * 配置提供者接口
     */
    public interface ConfigProvider {
        /**
         * 获取引擎配置
         *
         * @return 引擎配置
         */
        EngineConfig getConfig();
    }

    /**
     * 会话过滤器接口
     */
    public interface SessionPredicate {
        /**
         * 判断是否应该处理此会话
         *
         * @param session 待处理的会话
         * @return 如果应该处理返回 true，否则返回 false
         */
        boolean test(IConfSession session);
    }

    /**
     * 会话处理器接口
     */
    public interface SessionConsumer {
        /**
         * 处理会话
         *
         * @param session 会话
         */
        void accept(IConfSession session);
    }

    /**
     * 会话回调接口
     */
    public interface SessionCallback {
        /**
         * 判断是否应该处理此会话
         *
         * @param session 待处理的会话
         * @return 如果应该处理返回 true，否则返回 false
         */
        boolean shouldHandle(IConfSession session);

        /**
         * 会话回调
         *
         * @param session 会话实例
         */
        void onSession(IConfSession session);
    }

    /**
     * 可加载模块接口
     */
    public interface Loadable {
        /**
         * 加载模块
         */
        void load();
    }
}
