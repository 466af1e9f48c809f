package cn.dalrinia.mobile.android.biz.remotetask.files

/**
 * One shared instance; true and false both produce no effect.
 */
private object RemoteFileWindowBooleanIgnorer : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // The value is accepted and ignored.
    }
}
