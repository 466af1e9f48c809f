/*
 * Wire protobuf helpers: find an enum's zero-valued constant (null if none), and redact list
 * elements or map values in place through a ProtoAdapter.
 */
package unnamed

import com.dingtalk.squareup.wire.ProtoAdapter

fun <E : HasValue> zeroValueOf(type: Class<E>): E? {
    for (it in type.enumConstants) {
        if ((it as HasValue).value == 0) return it
    }
    return null
}

/**
 * Indexes rather than iterates, so elements are replaced without modifying during iteration.
 */
fun <T> MutableList<T>.adaptListElements(adapter: ProtoAdapter<T>) {
    (0 until size).forEach {
        set(it, adapter.redact(get(it)))
    }
}

fun <T> MutableMap<*, T>.adaptMapValues(adapter: ProtoAdapter<T>) {
    entries.forEach {
        it.setValue(adapter.redact(it.value))
    }
}
