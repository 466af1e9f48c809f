/*
 * Looks up the module name of a continuation's class by reflection. The chain is Class.getModule,
 * then Module.getDescriptor, then ModuleDescriptor.name. The three Method handles are looked up
 * once and kept in an object-wide cache. If any lookup throws, the EMPTY sentinel is cached, so
 * every later call returns null without retrying.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal object ModuleNameRetriever {
    /**
     * Null means the lookup has not been attempted yet.
     */
    private var cache: ReflectionCache? = null

    private class ReflectionCache(
        @JvmField val moduleGetter: Method?,
        @JvmField val descriptorGetter: Method?,
        @JvmField val nameGetter: Method?
    )

    /**
     * Identity-compared sentinel meaning reflection is unavailable.
     */
    private val EMPTY = ReflectionCache(null, null, null)

    private fun buildCache(baseContinuationImpl: BaseContinuationImpl): ReflectionCache {
        try {
            val moduleGetter: Method = Class::class.java.getDeclaredMethod("getModule")
            // Classes are loaded through the continuation class's loader. A null loader throws
            // from the !! and is caught, which also leaves EMPTY in place.
            val moduleClass: Class<*> = baseContinuationImpl::class.java.classLoader!!.loadClass("java.lang.Module")
            val descriptorGetter: Method = moduleClass.getDeclaredMethod("getDescriptor")

            val descriptorClass: Class<*> =
                baseContinuationImpl::class.java.classLoader!!.loadClass("java.lang.module.ModuleDescriptor")
            val nameGetter: Method = descriptorClass.getDeclaredMethod("name")

            return ReflectionCache(moduleGetter, descriptorGetter, nameGetter).also {
                cache = it
            }
        } catch (t: Exception) {
            // mark cache absent, do not retry
            cache = EMPTY
            return EMPTY
        }
    }

    fun getModuleName(baseContinuationImpl: BaseContinuationImpl): String? {
        val cache = cache ?: buildCache(baseContinuationImpl)
        if (cache === EMPTY) {
            return null
        }

        // Each step returns null as soon as a value is missing, for example a module without a
        // descriptor.
        val module = cache.moduleGetter?.invoke(baseContinuationImpl::class.java)
            ?: return null
        val descriptor = cache.descriptorGetter?.invoke(module)
            ?: return null
        // A name that isn't a String also yields null.
        return (cache.nameGetter?.invoke(descriptor)) as? String?
    }
}
