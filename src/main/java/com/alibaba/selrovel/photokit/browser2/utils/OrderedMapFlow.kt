/*
 * Holds an insertion-ordered map inside a MutableStateFlow and lets callers edit and observe it.
 * Each write copies the current LinkedHashMap, changes the copy and assigns it to state.value, so
 * a map already handed out is not changed by a later write. StateFlow skips a value equal to the
 * current one, so a write that leaves the contents unchanged emits nothing. All observe methods
 * read from the one read-only view, so they share the same stream of snapshots.
 */
package com.alibaba.selrovel.photokit.browser2.utils

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map

/**
 * 可观察的有序Map工具类
 * 1. 内部基于 LinkedHashMap 保证严格的插入顺序
 * 2. 通过只读 StateFlow 对外提供数据流
 *
 */
class OrderedMapFlow<K, V>(
    private val source: Map<K, V> = emptyMap(),
) {

    /**
     * 内部使用 LinkedHashMap 保证顺序的数据存储体
     */
    internal val state = MutableStateFlow(LinkedHashMap<K, V>().apply { putAll(source) })

    /**
     * 对外暴露的只读数据流
     */
    private val shared: StateFlow<Map<K, V>> = state.asStateFlow()

    /**
     * 批量替换整个数据集
     */
    fun replaceAll(map: Map<K, V>) {
        // The map is copied, so later changes to the caller's map do not reach the state; the
        // order follows the argument's iteration order.
        state.value = LinkedHashMap(map)
    }

    /**
     * 清空集合
     */
    fun clear() {
        state.value = LinkedHashMap()
    }

    /**
     * 插入元素到头部
     */
    fun prepend(key: K, value: V) {
        // The new entry goes in first so it takes the head position, then the existing entries
        // follow in their current order.
        val newMap = LinkedHashMap<K, V>()
        newMap[key] = value
        newMap.putAll(state.value)
        state.value = newMap
    }

    /**
     * 批量插入元素到头部
     */
    fun prependAll(items: Map<K, V>) {
        // Entries of items keep their own order ahead of the current ones, e.g. items {x, y} onto
        // {a, b} gives x, y, a, b.
        val combined = LinkedHashMap(items).apply {
            putAll(state.value)
        }
        state.value = combined
    }

    /**
     * 插入或更新元素（保持原有顺序）
     */
    fun put(key: K, value: V) {
        // Re-inserting an existing key keeps its place in a LinkedHashMap, so put(a, z) on {a, b}
        // gives {a=z, b}; a new key goes to the end.
        val newMap = LinkedHashMap(state.value)
        newMap[key] = value
        state.value = newMap
    }

    /**
     * 批量插入元素（按集合顺序）
     */
    fun putAll(items: Map<K, V>) {
        val newMap = LinkedHashMap(state.value).apply {
            putAll(items)
        }
        state.value = newMap
    }

    /**
     * 移除指定项
     */
    fun remove(key: K) {
        // Removing an absent key still assigns a copy, but since it equals the current map no
        // emission follows.
        val newMap = LinkedHashMap(state.value).apply {
            remove(key)
        }
        state.value = newMap
    }

    /** 保序的元素值列表 */
    fun valueList(): List<V> = state.value.values.toList()

    /** 保序的键列表 */
    fun keyList(): List<K> = state.value.keys.toList()

    /** 是否为空 */
    fun isEmpty(): Boolean = state.value.isEmpty()

    /** 是否存在目标项 */
    fun containsKey(key: K): Boolean = state.value.containsKey(key)

    /** 集合大小 */
    fun size(): Int = state.value.size
  
    /**
     * 当前状态的Map
     */
    fun getState(): Map<K, V> {
        return state.value
    }

    /**
     * 基于整体状态变化的防抖观察
     * @param timeout 防抖时间（毫秒）
     */
    @OptIn(FlowPreview::class)
    fun debounce(timeout: Long = 100L): Flow<Map<K, V>> = shared.debounce(timeout)

    /** 观察整体状态变化 */
    fun asStateFlow(): StateFlow<Map<K, V>> = shared

    /** 观察指定键值的变化 */
    fun observeKey(key: K): Flow<V?> = shared.map { it[key] }

    /** 观察元素值列表的变化（保序）*/
    fun observeValues(): Flow<List<V>> = shared.map { it.values.toList() }

    /** 观察键列表的变化（保序）*/
    fun observeKeys(): Flow<Set<K>> = shared.map { it.keys }

    /** 观察集合大小变化 */
    fun observeSize(): Flow<Int> = shared.map { it.size }

    /**
     * 状态投影观察
     * @param transform 状态转换函数
     */
    fun <R> mapState(transform: (Map<K, V>) -> R): Flow<R> =
        shared.map { transform(it) }
}
