package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Function that wraps the completed pointer in its object.
internal object ObserveAccountProfileWrapPointer: (Pointer?) -> AccountProfileSubscription {
    override fun invoke(lifted: Pointer?): AccountProfileSubscription {
        // A null pointer throws NullPointerException here; AccountProfileSubscription always gets a non-null
        // pointer.
        return AccountProfileSubscription(lifted!!)
    }
}
