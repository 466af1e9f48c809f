package cn.dalrinia.mobile.android.biz.home

/**
 * Callback taking a String that ignores it and returns Unit.
 */
internal object Render1 : Function1<String, Unit> {
    override fun invoke(value: String) = Unit
}
