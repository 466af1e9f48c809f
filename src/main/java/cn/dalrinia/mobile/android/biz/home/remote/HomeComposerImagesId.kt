/*
 * A singleton that returns the same fixed component id for every image request.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 提供远程首页图片请求使用的组件标识。 */
object HomeComposerImagesId : () -> String {

    override fun invoke(): String {
        return "home-remote-composer"
    }
}
