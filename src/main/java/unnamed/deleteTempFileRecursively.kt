@file:JvmName("DeleteTempFileRecursivelyKt")

package unnamed

import java.io.File

/** The extension form Kotlin callers use of TempResourceCleanerKt.deleteTempFileRecursively (failures are logged). */
fun File.deleteTempFileRecursively() = TempResourceCleanerKt.deleteTempFileRecursively(this)
