package cn.dalrinia.mobile.android.biz.home

/**
 * Zero-argument callback whose invocation does nothing and returns Unit.
 */
internal object RefreshAction : Function0<Unit> {
    override fun invoke() = Unit
}
