package com.alibaba.dalrinia.core

/** Told by the core how a file resource comes in: its content and reader, then the local copy's and the save's outcome (called through the FileResourceListener vtable). */
interface FileResourceListener {
    fun onContent(origin: FileResourceOrigin, reader: FileResourceReader)
    fun onLocalFailure(failure: FileResourceFailure)
    fun onLocalFinished()
    fun onSaved()
    fun onSaveFailure(failure: FileResourceFailure)
}
