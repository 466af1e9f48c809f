package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Function that wraps the completed pointer in its object.
internal object ImConnectionsWrapPointer: (Pointer?) -> PointerWrapper {
    override fun invoke(lifted: Pointer?): PointerWrapper {
        // A null completed pointer throws NullPointerException here instead of building a
        // PointerWrapper.
        return PointerWrapper(lifted!!)
    }
}
