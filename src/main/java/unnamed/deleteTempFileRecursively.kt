@file:JvmName("DeleteTempFileRecursivelyKt")

package unnamed

import java.io.File

/** Deletes this temporary file or directory with everything in it; true when all of it is gone. */
fun File.deleteTempFileRecursively(): Boolean = deleteRecursively()
