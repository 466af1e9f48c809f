package com.obtaren.qwnote.base.api

/**
 * Callers that omit properties send an empty map, never null.
 */
interface TrackProvider {
    /**
     * 上报统计事件
     * @param event 事件名称
     * @param properties 事件属性
     */
    fun track(event: String, properties: Map<String, Any?> = emptyMap())
}
