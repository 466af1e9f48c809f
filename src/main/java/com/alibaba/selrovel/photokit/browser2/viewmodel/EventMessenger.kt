/*
 * Broadcasts events to named consumers so each consumer gets each event at most once. Every sent
 * value is wrapped with an IdGenerator id. The shared flow replays up to 100 past events to new
 * collectors.
 */
package com.alibaba.selrovel.photokit.browser2.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import unnamed.IdGenerator
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class EventMessenger<T>{
    data class EventWrapper<T>(val id: String = IdGenerator.newId(), val content: T)
    private val events = MutableSharedFlow<EventWrapper<T>>(
        extraBufferCapacity = 100,
        replay = 100
    )
    val sharedEvents: SharedFlow<EventWrapper<T>> = events.asSharedFlow()
    internal val consumers = ConcurrentHashMap<String, MutableSet<String>>()

    fun removeConsumer(consumer:String){
        consumers.remove(consumer)
    }

    fun createConsumerFlow(consumer:String):Flow<T>{
        val feedSet = consumers.getOrPut(consumer) { Collections.newSetFromMap(ConcurrentHashMap()) }
        // add returns false for ids already in this consumer's set, which filters out replayed
        // events. Calling removeConsumer drops the set, so a later flow receives the replays
        // again.
        return sharedEvents.filter { feedSet.add(it.id) }.map { it.content }
    }
    suspend fun send(content: T) {
        events.emit(EventWrapper(content = content))
    }
}
