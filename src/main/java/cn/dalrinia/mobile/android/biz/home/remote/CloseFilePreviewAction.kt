/*
 * Wraps the file preview navigation's close call as a no-argument function.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation

/** 关闭远程协作文件预览页。 */
class CloseFilePreviewAction(
    private val navigation: FilePreviewNavigation,
) : () -> Unit {
    override fun invoke() {
        navigation.close()
    }
}
