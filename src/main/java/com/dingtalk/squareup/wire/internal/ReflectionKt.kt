/*
 * Builds a runtime message adapter for a message class by reflection. It picks a builder class,
 * makes a factory for fresh builders, maps each wire tag to a field binding, and wraps the result
 * in a MessageAdapter. The one-argument overload asks ProtoAdapter.b for the type's adapter and
 * forwards its c_3 and d_3 values as str and syntax. The helpers c and d find the builder class
 * and read the oneof keys.
 */
package com.dingtalk.squareup.wire.internal

import com.dingtalk.squareup.wire.Message
import com.dingtalk.squareup.wire.ProtoAdapter
import com.dingtalk.squareup.wire.Syntax
import com.dingtalk.squareup.wire.WireField
import java.lang.reflect.Field
import java.util.Collections
import unnamed.MessageAdapter
import unnamed.MessageFieldBinding
import unnamed.OneOf
import unnamed.RuntimeAdapter
import unnamed.RuntimeBuilder

fun <M : Message<M, B>, B : Message.Builder<M, B>> createRuntimeMessageAdapter(messageType: Class<M>): MessageAdapter<M, B> {
    val adapter = ProtoAdapter.b(messageType)
    return createRuntimeMessageAdapter(messageType, adapter.c_3, adapter.d_3)
}

fun <M : Message<M, B>, B : Message.Builder<M, B>> createRuntimeMessageAdapter(
    messageType: Class<M>,
    str: String?,
    syntax: Syntax
): MessageAdapter<M, B> {
    // The builder class decides both how new builders are made below and which class every binding
    // writes into.
    val builderType = c<M, B>(messageType)
    val newBuilderInstance: () -> B = {
        if (builderType.isAssignableFrom(RuntimeBuilder::class.java)) {
            RuntimeBuilder(messageType) as B
        } else {
            builderType.newInstance()
        }
    }
    // LinkedHashMap keeps tags in field declaration order; if two entries share a tag, the later
    // one replaces the earlier.
    val linkedHashMap = LinkedHashMap<Int, Any>()
    // Only fields with a WireField annotation or of type OneOf produce bindings; every other
    // declared field is skipped.
    for (declaredField in messageType.declaredFields) {
        val wireField = declaredField.getAnnotation(WireField::class.java)
        if (wireField != null) {
            linkedHashMap[wireField.tag] = FieldBinding(wireField, messageType, declaredField, builderType)
        } else if (declaredField.type == OneOf::class.java) {
            // A oneof field holds several tags, one binding per key.
            for (key in d<M, B>(declaredField)) {
                linkedHashMap[key.tag] = MessageFieldBinding(declaredField, builderType, key)
            }
        }
    }
    return MessageAdapter(
        RuntimeAdapter(
            messageType.kotlin,
            builderType,
            newBuilderInstance,
            Collections.unmodifiableMap(linkedHashMap),
            str,
            syntax
        )
    )
}

/** Returns the nested `Builder` class, or the generic runtime builder when there is none. */
fun <M : Message<M, B>, B : Message.Builder<M, B>> c(messageType: Class<M>): Class<B> {
    // Class.forName throws when no class named Outer$Builder exists; runCatching turns that into
    // null so the RuntimeBuilder fallback applies.
    val runCatching = runCatching { Class.forName("${messageType.name}\$Builder") }.getOrNull() as Class<B>?
    return runCatching ?: RuntimeBuilder::class.java as Class<B>
}

/** Reads the static set of oneof keys that belongs to the given oneof field. */
fun <M : Message<M, B>, B : Message.Builder<M, B>> d(field: Field): Set<OneOf.Key<*>> {
    // The key set is held in a static field of the same declaring class, whose name e derives from
    // the oneof field's name.
    val declaredField = field.declaringClass.getDeclaredField(e(field.name))
    declaredField.isAccessible = true
    // A null receiver reads the static value; a value that is not a Set throws ClassCastException
    // at the cast, while the element type goes unchecked.
    val obj = declaredField[null]
    obj as Set<OneOf.Key<*>>
    return obj
}
