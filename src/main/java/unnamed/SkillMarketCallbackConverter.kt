package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands skill market listeners (SnapshotListener) to the core as handles; the SkillMarketListener vtable looks them up here. */
object SkillMarketCallbackConverter : FfiConverterCallbackInterface<SnapshotListener>() {
    /** The converter, under the name the vtable reads it by. */
    @JvmField
    val instance = this
}
