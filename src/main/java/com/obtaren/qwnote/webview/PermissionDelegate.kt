package com.obtaren.qwnote.webview

// ==================== 权限请求委托 ====================

/**
 * 权限请求委托接口
 *
 * 由调用方实现具体的权限请求逻辑。
 */
interface PermissionDelegate {

    /**
     * 请求权限
     *
     * @param permissions 请求的权限
     * @param rationale 说明文案
     * @param callback 权限申请结束后的回调
     */
    fun requestPermissions(
        permissions: Array<String>,
        rationale: CharSequence? = null,
        callback: PermissionResultCallback
    )
}
