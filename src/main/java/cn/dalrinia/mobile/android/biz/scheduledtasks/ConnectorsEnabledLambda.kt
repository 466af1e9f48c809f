/*
 * Reports connectors as enabled only while the picker host is active and says connectors are
 * available.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class ConnectorsEnabledLambda(
    private val host: ScheduledTasksFragment.TaskComposerPickerHost,
) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean = host.active && host.connectorsAvailable()
}
