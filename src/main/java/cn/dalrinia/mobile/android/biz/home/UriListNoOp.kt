/*
 * Accepts a list of URIs and ignores it, so invoking it has no effect.
 */
package cn.dalrinia.mobile.android.biz.home

import android.net.Uri

object UriListNoOp : Function1<List<Uri>, Unit> {
    override fun invoke(owner: List<Uri>) {
    }
}
