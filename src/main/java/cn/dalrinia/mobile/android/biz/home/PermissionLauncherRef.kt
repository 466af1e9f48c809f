/*
 * Lets a permission array be requested through a plain function call that launches the held
 * ActivityResultLauncher with it.
 */
package cn.dalrinia.mobile.android.biz.home

import androidx.activity.result.ActivityResultLauncher

/** 对 [ActivityResultLauncher.launch] 的函数引用。 */
private class PermissionLauncherRef(private val receiver: ActivityResultLauncher<Array<String>>) :
    (Array<String>) -> Unit {
    override fun invoke(permissions: Array<String>) = receiver.launch(permissions)
}
