package cn.dalrinia.mobile.android.biz.scheduledtasks

// Orders weekdays with 0 sorted last, as 7.
class ScheduledTaskEditorSheetRenderPlanSortedByComparator : Comparator<UInt> {
    /**
     * For example, [0, 3, 1] sorts to [1, 3, 0].
     */
    override fun compare(
        a: UInt,
        b: UInt,
    ): Int = compareValues(if (a == 0u) 7 else a.toInt(), if (b == 0u) 7 else b.toInt())
}
