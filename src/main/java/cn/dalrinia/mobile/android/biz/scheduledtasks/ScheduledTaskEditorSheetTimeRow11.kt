/*
 * Adapts an Int hour-and-minute callback to one that takes UInt values, converting each with
 * toUInt.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

internal class ScheduledTaskEditorSheetTimeRow11(
    private val onTime: (UInt, UInt) -> Unit,
) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        onTime(hour.toUInt(), minute.toUInt())
    }
}
