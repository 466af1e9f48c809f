/*
 * Caches, per Throwable class, the function built by createConstructor. It uses ClassValue, so the
 * function is computed on first lookup for a class and reused after that.
 */
package unnamed

import kotlin.jvm.functions.Function1

import kotlinx.coroutines.internal.CtorCache
import kotlinx.coroutines.internal.createConstructor

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
internal object ThrowableCtorCache : CtorCache() {

    private val constructorCache = object : ClassValue<Function1<Throwable, Throwable>>() {
        override fun computeValue(type: Class<*>?): Function1<Throwable, Throwable> {
            // The cast holds because get only accepts subclasses of Throwable.
            return createConstructor(type as Class<out Throwable>)
        }
    }

    override fun get(key: Class<out Throwable>): Function1<Throwable, Throwable> {
        return constructorCache[key]
    }
}
