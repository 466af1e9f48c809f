package com.alibaba.dalrinia.core

// Function that lifts a uniffi value.
internal object LoginWithDingtalkLiftAuthState: (RustBuffer.ByValue) -> AuthState {
    override fun invoke(buf: RustBuffer.ByValue): AuthState {
        // Decoding is delegated to FfiConverterTypeDingTalkLoginOutcome; its result is returned as
        // AuthState.
        return FfiConverterTypeDingTalkLoginOutcome.INSTANCE.lift(buf)
    }
}
