package com.obtaren.qwnote.ui.floating

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * QNGlobalFloatingWindow
 *
 * 全局浮窗显示引擎。
 *
 * 功能：
 * - 监听应用内任意 Activity 切换；
 * - 根据过滤条件决定是否在当前 Activity 显示浮窗；
 * - 提供 contentFactory 让业务层决定浮窗内容；
 * - 支持 show/hide/updateContent/close 操作。
 *
 * 设计原则：
 * - 只负责浮窗挂载与显示，不负责业务逻辑；
 * - 由外部activityFilter决定浮窗在哪些页面显示；
 * - 支持动态更新内容；
 * - 不保持 Activity 强引用。
 *
 * 实现要点：
 * - 统一主线程管理；
 * - 避免重复 attach；
 * - 支持 close 后完全释放监听器。
 */
class QNGlobalFloatingWindow private constructor(
    private val application: Application,
    private val activityFilter: (Activity) -> Boolean,
    private val contentFactory: (Activity) -> View
) : Application.ActivityLifecycleCallbacks {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** 当前已可见的 Activity（弱引用） */
    private var resumedActivity: WeakReference<Activity> = WeakReference(null)

    /** 当前浮窗挂载的 Activity（弱引用） */
    private var attachedActivity: WeakReference<Activity> = WeakReference(null)

    /** 当前已创建的浮窗 View（只保留一个实例） */
    private var attachedView: View? = null

    /** 浮窗对外可见状态 */
    @Volatile private var visible = false

    /** 是否已关闭，close 后不再回调 */
    @Volatile private var closed = false

    init {
        // Callbacks are registered as soon as the instance is built, so only Activities resumed
        // afterwards are tracked; show() before any later resume waits for the next
        // onActivityResumed.
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * 尝试将浮窗挂载到指定 Activity 的 DecorView 上。
     *
     * 挂载逻辑：
     * - 若浮窗未显示或已关闭 → 不处理；
     * - Activity 已销毁（isFinishing/isDestroyed） → 不处理；
     * - activityFilter 返回 false → 直接 detach 并退出；
     * - 已附着到同一个 Activity 且 view.parent 非空 → 跳过 attach 以防重复刷新；
     * - 成功 attach 后记录 attachedActivity 与 attachedView。
     */
    private fun attachTo(activity: Activity) {

        if (!visible || closed) return

        // 已经销毁的 Activity 不允许 attach
        if (activity.isFinishing || activity.isDestroyed) return


        /**
         * 允许显示浮窗
         */
        if (!activityFilter(activity)) {
            // A filtered-out Activity also removes the view from any Activity it was attached to,
            // so it never stays on a page the filter rejects.
            detach()
            return
        }

        /**
         * 若当前 Activity 已附着则跳过重复addView刷新。
         */
        val isSameActivity = attachedActivity.get() === activity
        // If the same Activity's view was removed elsewhere (parent null), it is rebuilt instead
        // of skipped.
        if (isSameActivity && attachedView?.parent != null) {
            return
        }

        /**
         * 清理旧 Activity 的浮窗
         */
        detach()

        /**
         * DecorView 不是 ViewGroup 时无法挂载，直接返回
         */
        val root = activity.window.decorView as? ViewGroup ?: return

        /**
         * 添加view，并记录当前activity的view
         *
         */
        val view = contentFactory(activity)
        // contentFactory runs on every attach, so each Activity gets a fresh View and changes made
        // through updateContent are lost on reattach. Added last with MATCH_PARENT, it sits over
        // the whole window.
        root.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Recorded only after addView succeeds; if the factory or addView throws, no stale state
        // remains.
        attachedActivity = WeakReference(activity)
        attachedView = view
    }

    /**
     * 从当前 Activity 的 DecorView 移除浮窗 View
     * 并清除 attachedActivity / attachedView 记录
     */
    private fun detach() {
        val view = attachedView
        val parent = view?.parent as? ViewGroup

        parent?.removeView(view)
        attachedView = null
        // Clearing the reference also makes a later resume of that same Activity count as not
        // attached.
        attachedActivity.clear()
    }

    /**
     * 将操作转发到主线程。
     *
     * uiAction:
     * - 若当前线程是主线程直接执行；
     * - 否则 post 到主线程队列；
     *
     * runOnMain 不检查 closed 状态，由调用方自行判断。
     */
    private fun runOnMain(uiAction: () -> Unit) {
        // On the main thread the action runs at once, so show() then updateContent() keeps its
        // order; posted actions keep order through the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            uiAction()
        } else {
            mainHandler.post { uiAction() }
        }
    }

    /*
     * ========================= 外部 API ============================
     */

    /**
     * 显示浮窗。
     *
     * 若当前没有 resume 的 Activity，
     * 则在下一个 Activity 进入 resume 时再挂载浮窗。
     */
    fun show() = runOnMain {

        if (closed) return@runOnMain
        visible = true

        resumedActivity.get()?.let { activity -> attachTo(activity) }

    }

    /**
     * 隐藏浮窗。
     *
     * 状态变化：
     * - visible = false
     */
    fun hide() = runOnMain {
        visible = false
        detach()
    }

    /**
     * 更新当前浮窗内容视图。
     *
     * 若浮窗不存在则 updateAction 不会被调用。
     */
    fun updateContent(updateAction: (View) -> Unit) = runOnMain {
        attachedView?.let(updateAction)
    }

    /**
     * 彻底关闭浮窗：
     * - 立刻隐藏；
     * - 释放 Activity 弱引用；
     * - 注销 ActivityLifecycleCallbacks；
     * - 释放所有状态；
     *
     * 关闭后不可再 show。
     */
    fun close() = runOnMain {
        // Repeated close() calls are ignored, so callbacks are unregistered only once.
        if (closed) return@runOnMain

        closed = true
        visible = false
        detach()

        resumedActivity.clear()
        application.unregisterActivityLifecycleCallbacks(this)
    }

    /*
     * ==================== Application 级生命周期钩子 ====================
     * 用于监听任何内部 Activity 的可见状态。
     */

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Detaching at stop rather than pause keeps the view while the page is only partly covered.
     */
    override fun onActivityStopped(activity: Activity) {
        if (resumedActivity.get() === activity) resumedActivity.clear()
        if (attachedActivity.get() === activity) detach()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {

        // Lifecycle callbacks arrive on the main thread, so no runOnMain is needed here.
        resumedActivity = WeakReference(activity)

        /** 如果浮窗原本可见，则自动 attach */
        if (!closed && visible) attachTo(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * 某个 Activity 被销毁：
     * - 如果该 Activity 是可见 Activity → 清除引用；
     * - 如果该 Activity 已附加浮窗 → detach；
     */
    override fun onActivityDestroyed(activity: Activity) {

        // Covers a destroy that is not preceded by a matching stop.
        if (resumedActivity.get() === activity) resumedActivity.clear()
        if (attachedActivity.get() === activity) detach()
    }

    /*
     * ======================= 伴生对象（创建入口） ===========================
     */
   companion object {

                       /**
            * 创建浮窗引擎。
            *
            * 条件：
            * - context 必须是 Application 或可以 applicationContext 得到 Application；
            *
            * activityFilter：
            * - 决定不同 Activity 是否显示浮窗；
            *
            * contentFactory：
            * - 返回“浮窗实际显示的 View”。
            *
            * create() 之后浮窗可直接 show() 使用。
            */
            fun create(
                context: Context,
                activityFilter: (Activity) -> Boolean,
                contentFactory: (Activity) -> View
            ): QNGlobalFloatingWindow {

                // Falls back to the context itself when applicationContext is null or not an
                // Application; otherwise throws IllegalStateException.
                val application = (context.applicationContext as? Application)
                    ?: (context as? Application)
                    ?: error("application context is required")

                return QNGlobalFloatingWindow(
                    application = application,
                    activityFilter = activityFilter,
                    contentFactory = contentFactory
                )
            }

        /**
         * 便捷方法（不做页面过滤）
         */
        fun create(
            context: Context,
            contentFactory: (Activity) -> View
        ): QNGlobalFloatingWindow {

            return create(context, { true }, contentFactory)
        }
    }

}
