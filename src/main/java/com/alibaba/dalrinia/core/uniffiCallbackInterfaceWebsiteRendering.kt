/*
 * Lets native code call into a Kotlin WebsiteRendering implementation by handle, through a table
 * of callback objects. The vtable holds these callbacks and must be passed to the native library
 * with registerVtable before any of them can be reached. Each callback looks up the Kotlin object
 * in FfiConverterWebsiteRenderingHandle.handleMap using the handle the native side passes in, then
 * calls the matching method. cancelAuthorization, supportsSiteSession, supportsOwnerPreview and
 * release run on the caller's thread and report exceptions through the call status they receive.
 * authorize, prepare and reload start a GlobalScope coroutine, return a future handle at once and
 * report the outcome later through the future callback. HandleFree removes an object from the same
 * handle map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.WebsiteRenderRequest
import com.sun.jna.ptr.ByteByReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object uniffiCallbackInterfaceWebsiteRendering {
    /**
     * The arguments fill the by-value struct in the order of its fields, so their order has to
     * match the native vtable's layout; swapping two would route native calls to the wrong Kotlin
     * method.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceWebsiteRendering.UniffiByValue(
            authorize, cancelAuthorization, supportsSiteSession, supportsOwnerPreview, prepare, reload, release, HandleFree,
        )

    // Hands the vtable to the native library.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_websiterendering(vtable)
    }

    /**
     * This is async. It starts a coroutine, stores its Job in uniffiForeignFutureHandleMap, and
     * returns that handle through uniffiOutReturn. The result comes later through
     * uniffiFutureCallback with uniffiCallbackData.
     */
    internal object authorize : UniffiCallbackInterfaceWebsiteRenderingMethod0 {
        override fun callback(
            uniffiHandle: Long,
            request: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            // The handle lookup runs synchronously on the native caller's thread; only the
            // interface call itself is deferred into the coroutine.
            val uniffiObj = FfiConverterWebsiteRenderingHandle.handleMap.get(uniffiHandle)
            // The request buffer is lifted inside the suspend block, so decoding happens when the
            // coroutine runs, not before callback returns.
            val makeCall = suspend { uniffiObj.authorize(FfiConverterTypeWebsiteAuthorizationRequest.liftFromRustBuffer(request)) }

            // write() copies the Kotlin-side fields into the struct's native memory, which must
            // happen before the struct is passed by value to the native completion callback.
            val uniffiHandleSuccess = { returnValue: ChatCallbackAction ->
                val uniffiResult =
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        WebsiteAuthorizationResultConverter.INSTANCE.lowerToRustBuffer(returnValue),
                        UniffiRustCallStatus.ByValue(),
                    )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }

            // On failure the result slot carries an empty RustBuffer and the status carries the
            // error.
            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBuffer.ByValue(),
                        callStatus,
                    ),
                )
            }

            // Any exception is reported as status 2 with its text.
            val job =
                GlobalScope.launch {
                    // The try covers lowering the result as well as the call, so an exception
                    // thrown inside uniffiHandleSuccess is also reported through
                    // uniffiHandleError. For example, if authorize throws
                    // IllegalStateException("x"), the native side receives status 2 with the text
                    // "java.lang.IllegalStateException: x".
                    try {
                        uniffiHandleSuccess(makeCall())
                    } catch (e: Exception) {
                        uniffiHandleError(
                            UniffiRustCallStatus.Companion.create(2.toByte(), FfiConverterString.INSTANCE.lower(e.toString())),
                        )
                    }
                }

            // The handle lets the native side later release or cancel the Job through
            // UniffiForeignFutureFreeImpl.
            val handle =
                uniffiForeignFutureHandleMap.insert(job)
            // launch returns without waiting for the coroutine, so the native caller gets the
            // future handle right away and the result arrives separately through
            // uniffiFutureCallback.
            uniffiOutReturn.uniffiSetValue(
                UniffiForeignFuture(
                    handle,
                    UniffiForeignFutureFreeImpl,
                ),
            )
        }
    }

    /**
     * Synchronous callback whose interface method returns Unit, so nothing is written to
     * uniffiOutReturn and success is signalled only by leaving uniffiCallStatus unchanged.
     */
    internal object cancelAuthorization : UniffiCallbackInterfaceWebsiteRenderingMethod1 {
        override fun callback(
            uniffiHandle: Long,
            generation: Long,
            authorizationId: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterWebsiteRenderingHandle.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.cancelAuthorization(
                    generation,
                    authorizationId,
                )
            }
            // writeReturn ignores the Unit result; it keeps the same call-then-write shape as the
            // callbacks that do return a value.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 marks an unexpected error, and error_buf carries the exception's
                // toString() lowered as a string for the native side to read.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Synchronous query; the Boolean result is lowered to a single byte and stored through the
     * ByteByReference the native side supplied.
     */
    internal object supportsSiteSession : UniffiCallbackInterfaceWebsiteRenderingMethod2 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: ByteByReference,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterWebsiteRenderingHandle.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.supportsSiteSession() }
            // The lowered byte is written only if the call returns normally; on an exception the
            // out-parameter is left untouched and only the status is set.
            val writeReturn = { value: Boolean -> uniffiOutReturn.setValue(BooleanConverter.INSTANCE.lower(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Same shape as supportsSiteSession, answering for owner preview instead.
     */
    internal object supportsOwnerPreview : UniffiCallbackInterfaceWebsiteRenderingMethod3 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: ByteByReference,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterWebsiteRenderingHandle.handleMap.get(uniffiHandle)
            val makeCall = { uniffiObj.supportsOwnerPreview() }
            val writeReturn = { value: Boolean -> uniffiOutReturn.setValue(BooleanConverter.INSTANCE.lower(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Async like authorize, but the interface method returns Unit, so success sends only a call
     * status and failures can be typed.
     */
    internal object prepare : UniffiCallbackInterfaceWebsiteRenderingMethod4 {
        override fun callback(
            uniffiHandle: Long,
            request: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            val uniffiObj = FfiConverterWebsiteRenderingHandle.handleMap.get(uniffiHandle)
            // The request is lifted with WebsiteRenderConfigConverter inside the coroutine and
            // cast to WebsiteRenderRequest before prepare sees it.
            val makeCall = suspend { uniffiObj.prepare(WebsiteRenderConfigConverter.INSTANCE.liftFromRustBuffer(request) as WebsiteRenderRequest) }

            val uniffiHandleSuccess = { _: Unit ->
                val uniffiResult =
                    UniffiForeignFutureStructVoid.UniffiByValue(
                        UniffiRustCallStatus.ByValue(),
                    )
                uniffiResult.write()
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    uniffiResult,
                )
            }

            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructVoid.UniffiByValue(callStatus),
                )
            }

            // A WebsiteRenderingFailure is reported as status 1, any other exception as status 2.
            val job =
                GlobalScope.launch {
                    try {
                        uniffiHandleSuccess(makeCall())
                    } catch (e: Exception) {
                        // The type check chooses the status. A WebsiteRenderingFailure gives code
                        // 1 with the failure serialized by WebsiteRenderingFailureConverter, so
                        // the native side can rebuild the typed error. Any other exception, such
                        // as an IllegalArgumentException, gives code 2 with only its text.
                        if (e is WebsiteRenderingFailure) {
                            uniffiHandleError(
                                UniffiRustCallStatus.Companion.create(
                                    1.toByte(),
                                    WebsiteRenderingFailureConverter.INSTANCE.lowerToRustBuffer(e),
                                ),
                            )
                        } else {
                            uniffiHandleError(
                                UniffiRustCallStatus.Companion.create(2.toByte(), FfiConverterString.INSTANCE.lower(e.toString())),
                            )
                        }
                    }
                }

            // The Job is stored so that the free function paired with the handle can find it
            // later.
            val handle =
                uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(
                UniffiForeignFuture(
                    handle,
                    UniffiForeignFutureFreeImpl,
                ),
            )
        }
    }

    /**
     * Async reload that passes both generation numbers through unchanged and reuses prepare's
     * success and error reporting, including code 1 for WebsiteRenderingFailure.
     */
    internal object reload : UniffiCallbackInterfaceWebsiteRenderingMethod5 {
        override fun callback(
            uniffiHandle: Long,
            previousGeneration: Long,
            generation: Long,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            val uniffiObj = FfiConverterWebsiteRenderingHandle.handleMap.get(uniffiHandle)
            val makeCall = suspend {
                // Both values are captured when callback runs, but reload itself runs only once
                // the coroutine starts.
                uniffiObj.reload(
                    previousGeneration,
                    generation,
                )
            }

            val uniffiHandleSuccess = { _: Unit ->
                val uniffiResult =
                    UniffiForeignFutureStructVoid.UniffiByValue(
                        UniffiRustCallStatus.ByValue(),
                    )
                uniffiResult.write()
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    uniffiResult,
                )
            }

            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructVoid.UniffiByValue(callStatus),
                )
            }

            val job =
                GlobalScope.launch {
                    try {
                        uniffiHandleSuccess(makeCall())
                    } catch (e: Exception) {
                        if (e is WebsiteRenderingFailure) {
                            uniffiHandleError(
                                UniffiRustCallStatus.Companion.create(
                                    1.toByte(),
                                    WebsiteRenderingFailureConverter.INSTANCE.lowerToRustBuffer(e),
                                ),
                            )
                        } else {
                            uniffiHandleError(
                                UniffiRustCallStatus.Companion.create(2.toByte(), FfiConverterString.INSTANCE.lower(e.toString())),
                            )
                        }
                    }
                }

            val handle =
                uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(
                UniffiForeignFuture(
                    handle,
                    UniffiForeignFutureFreeImpl,
                ),
            )
        }
    }

    /**
     * Synchronous like cancelAuthorization: a Unit result with nothing written out, and any
     * exception reported as code 2 with its text.
     */
    internal object release : UniffiCallbackInterfaceWebsiteRenderingMethod6 {
        override fun callback(
            uniffiHandle: Long,
            generation: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterWebsiteRenderingHandle.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.release(
                    generation,
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Entry the native side calls to free a callback handle; removing it from handleMap drops this
     * map's reference to the Kotlin object.
     */
    internal object HandleFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterWebsiteRenderingHandle.handleMap.remove(handle)
        }
    }
}
