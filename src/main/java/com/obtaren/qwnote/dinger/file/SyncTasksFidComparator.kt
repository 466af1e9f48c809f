/*
 * A private comparator that orders device files by ascending fid; being private, it is visible
 * only within this file.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerDeviceFile

/**
 * 按 fid 升序比较
 */
private class SyncTasksFidComparator : Comparator<DingerDeviceFile> {
    override fun compare(
        a: DingerDeviceFile,
        b: DingerDeviceFile
    ): Int = compareValues(a.fid, b.fid)
}
