/*
 * A stateless function object that reads available bytes from StorageInfo, usable as a
 * (StorageInfo) -> Long selector.
 */
package cn.dalrinia.mobile.android.biz.settings

import unnamed.StorageInfo

internal data object StorageAvailableBytesSelector : (StorageInfo) -> Long {
    override fun invoke(info: StorageInfo): Long {
        return info.availableBytes
    }
}
