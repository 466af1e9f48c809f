/*
 * Orders file identities by ascending fid only, so two identities with the same fid compare as
 * equal.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity

internal class MergeFilesComparator : Comparator<DingerFileIdentity> {
    override fun compare(a: DingerFileIdentity, b: DingerFileIdentity): Int =
        compareValues(a.fid, b.fid)
}
