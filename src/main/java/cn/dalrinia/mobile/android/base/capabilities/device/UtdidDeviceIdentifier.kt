/*
 * Supplies a device label from UTDevice.getUtdid, loaded once per instance and cached, including a
 * null result. A RuntimeException, a LinkageError, or a blank or all-zero value yields null.
 */
package cn.dalrinia.mobile.android.base.capabilities.device

import android.content.Context
import com.ut.device.UTDevice
import unnamed.Labeled

class UtdidDeviceIdentifier(context: Context) : Labeled {
    private val appContext = context.applicationContext
    private val cachedIdentifier by lazy { loadUtdid() }

    override fun getLabel(): String? = cachedIdentifier

    private fun loadUtdid(): String? {
        val identifier = try {
            UTDevice.getUtdid(appContext)
        } catch (_: RuntimeException) {
            return null
        } catch (_: LinkageError) {
            return null
        }
        return identifier?.takeIf(::isValidUtdid)
    }

    // A blank or all-zero identifier is treated as missing.
    private fun isValidUtdid(identifier: String): Boolean {
        if (identifier.isBlank()) return false
        // For example, "000" returns false, while "0a0" returns true at index 1.
        for (index in identifier.indices) {
            if (identifier[index] != '0') return true
        }
        return false
    }
}
