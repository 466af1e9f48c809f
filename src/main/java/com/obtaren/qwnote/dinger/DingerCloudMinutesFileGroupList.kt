package com.obtaren.qwnote.dinger

/** 云端分组列表与全部分组统计。 */
data class DingerCloudMinutesFileGroupList(
    val groups: List<DingerCloudMinutesFileGroup>,
    val totalFileCount: Int,
    val noGroupFileCount: Int,
    val recycleFileCount: Int,
)
