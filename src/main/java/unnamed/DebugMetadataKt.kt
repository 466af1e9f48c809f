// BaseContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

const val metadataVersion: Int = 1

fun checkMetadataVersion(expectedVersion: Int, actualVersion: Int) {
    // Metadata written at or below this reader's version passes; a newer version throws
    // IllegalStateException.
    check(actualVersion <= expectedVersion) {
        "Debug metadata version mismatch. Expected: $expectedVersion, got $actualVersion. Please update the Kotlin standard library."
    }
}

fun BaseContinuationImpl.getDebugMetadataAnnotation(): DebugMetadata? = javaClass.getAnnotation(DebugMetadata::class.java)

/**
 * Result is the stored label minus one, so a stored 0 or a non-Int value gives -1. A missing or
 * unreadable field also yields -1.
 */
fun BaseContinuationImpl.getLabel(): Int {
    return try {
        val field = javaClass.getDeclaredField("label")
        field.isAccessible = true
        val value = field.get(this)
        ((value as? Int) ?: 0) - 1
    } catch (ex: Exception) {
        -1
    }
}

/**
 * Returns the spilled field names paired with their local variable names for the
 * current label of this [BaseContinuationImpl], or null if it has no debug metadata.
 */
@SinceKotlin("1.3")
@JvmName("getSpilledVariableFieldMapping")
internal fun BaseContinuationImpl.getSpilledVariableFieldMapping(): Array<String>? {
    val debugMetadata = getDebugMetadataAnnotation() ?: return null
    checkMetadataVersion(metadataVersion, debugMetadata.version)
    val fieldNames = mutableListOf<String>()
    val label = getLabel()
    // i, s and n are read as parallel arrays. The result alternates field name and variable name,
    // and is empty rather than null when no entry matches the label.
    for (i in debugMetadata.i.indices) {
        if (debugMetadata.i[i] == label) {
            fieldNames += debugMetadata.s[i]
            fieldNames += debugMetadata.n[i]
        }
    }
    return fieldNames.toTypedArray()
}

/**
 * Builds a stack trace element for the current label of this [BaseContinuationImpl]
 * from its debug metadata, or returns null if it has none.
 */
@SinceKotlin("1.3")
@JvmName("getStackTraceElement")
public fun BaseContinuationImpl.getStackTraceElement(): StackTraceElement? {
    val debugMetadata = getDebugMetadataAnnotation() ?: return null
    checkMetadataVersion(metadataVersion, debugMetadata.version)
    val label = getLabel()
    // The label indexes lineNumbers directly. A negative label maps to line -1.
    val lineNumber = if (label < 0) -1 else debugMetadata.lineNumbers[label]
    val moduleName = ModuleNameRetriever.getModuleName(this)
    // With a module name the class reads "module/ClassName".
    val className =
        if (moduleName == null) debugMetadata.className else moduleName + '/' + debugMetadata.className
    return StackTraceElement(
        className, debugMetadata.methodName, debugMetadata.f, lineNumber
    )
}
