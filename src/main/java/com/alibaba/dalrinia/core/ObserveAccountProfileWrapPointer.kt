package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Function that wraps the completed pointer in its object.
internal object ObserveAccountProfileWrapPointer: (Pointer?) -> AccountProfile {
    override fun invoke(lifted: Pointer?): AccountProfile {
        // A null pointer throws NullPointerException here; AccountProfile always gets a non-null
        // pointer.
        return AccountProfile(lifted!!)
    }
}
