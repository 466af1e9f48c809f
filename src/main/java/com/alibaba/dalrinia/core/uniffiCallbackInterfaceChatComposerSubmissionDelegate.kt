/*
 * Lets native Rust code drive a Kotlin delegate held in FfiConverterTypeChatComposerDelegate's
 * handleMap, through three method slots and a free slot. Each method slot looks up the delegate by
 * handle, lifts its serialized argument, calls one delegate method, and reports exceptions through
 * UniffiRustCallStatus. Only slot 0 returns a value to Rust. The free slot removes the handle from
 * the map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CreatedChatSession

internal object uniffiCallbackInterfaceChatComposerSubmissionDelegate {
    
    
    /**
     * Slot 0 passes the submission, lifted with SubmissionConverter, to createResource, and sends
     * the resulting CreatedChatSession back to Rust.
     */
    object createSession: UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0 {
        override fun callback(
            uniffiHandle: Long,
            submission: RustBuffer.ByValue,
            uniffiOutReturn: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // All three method slots use this lookup. After ChatComposerSubmissionDelegateFree
            // removes a handle, that handle is no longer in the map for any of them.
            val uniffiObj = FfiConverterTypeChatComposerDelegate.INSTANCE.handleMap.get(uniffiHandle)
            val makeCall = { ->
                    uniffiObj.createResource(
                        SubmissionConverter.INSTANCE.lift(
                        submission
                        )
                    )
        
            }
            // The result is lowered into a RustBuffer with KeyValuePairConverter and stored
            // through setValue. If makeCall throws, this step is skipped and uniffiOutReturn is
            // left unwritten.
            val writeReturn = { value: CreatedChatSession -> uniffiOutReturn.setValue(KeyValuePairConverter.INSTANCE.lowerToRustBuffer(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 1 marks a declared ChatComposerFailure, code 2 any other error
                if (e is ChatComposerFailure) {
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeChatComposerFailure.INSTANCE.lower(e)
                } else {
                    uniffiCallStatus.code = 2
                    // toString gives the class name, plus the message when there is one, so even
                    // an exception with a null message still produces text.
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }
    
    
    
    /**
     * Slot 1 lifts the submission the same way as slot 0 but calls releaseResource, which returns
     * Unit.
     */
    object sendFollowUp: UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1 {
        override fun callback(
            uniffiHandle: Long,
            submission: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeChatComposerDelegate.INSTANCE.handleMap.get(uniffiHandle)
            val makeCall = { ->
                    uniffiObj.releaseResource(
                        SubmissionConverter.INSTANCE.lift(
                        submission
                        )
                    )
        
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is ChatComposerFailure) {
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeChatComposerFailure.INSTANCE.lower(e)
                } else {
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }
    
    
    
    /**
     * Slot 2 decodes its command buffer with CommandConverter.liftFromRustBuffer and passes it to
     * addListener.
     */
    object stop: UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2 {
        override fun callback(
            uniffiHandle: Long,
            command: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeChatComposerDelegate.INSTANCE.handleMap.get(uniffiHandle)
            val makeCall = { ->
                    uniffiObj.addListener(
                        CommandConverter.INSTANCE.liftFromRustBuffer(
                        command
                        )
                    )
        
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is ChatComposerFailure) {
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeChatComposerFailure.INSTANCE.lower(e)
                } else {
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }
    
    
    
    object ChatComposerSubmissionDelegateFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(uniffiHandle: Long) {
            FfiConverterTypeChatComposerDelegate.INSTANCE.handleMap.remove(uniffiHandle)
        }
    }
    
    
    /**
     * The argument types, Method0, Method1, Method2 and then Free, fix the position of each entry.
     */
    private var vtable = UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate.UniffiByValue(
        createSession,
        sendFollowUp,
        stop,
        ChatComposerSubmissionDelegateFree,
    )
    
    fun getVtable(): UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate.UniffiByValue = vtable
    
    
    fun initCallbackVtable(lib: UniffiLib) {
        // This registration has to happen before Rust calls any delegate slot.
        lib.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposersubmissiondelegate(vtable)
    }
    
    fun setVtable(vtable: UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate.UniffiByValue) {
        // Only later getVtable and initCallbackVtable calls see the replacement.
        this.vtable = vtable
    }
}
