/*
 * Exposes a native chat-analytics object to Java through JNA. Each ChatAnalyticsApi event or query
 * becomes one call into UniffiLib, with its arguments lowered by FFI converters. Every forwarding
 * method follows one protocol on the shared callCounter: take a reference with a compare-and-set
 * increment, clone the handle, call the native function, check the call status, then release the
 * reference and run the cleaner if it was the last one. destroy and close drop the owner's initial
 * reference at most once, guarded by closed, so the native object is freed only after in-flight
 * calls finish. CleanAction performs that free.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;

import unnamed.ChatAnswerAnalytics;
import unnamed.ChatArtifact;
import unnamed.ChatFirstTokenAnalytics;
import unnamed.ChatStopClickAnalytics;
import unnamed.ChatSendResultAnalytics;
import unnamed.ChatAnalyticsApi;
import unnamed.BridgeConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Failures;
import unnamed.LoginEvent;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectMessages;
import unnamed.ProviderConfig;

/**
 * Java wrapper around one native analytics object, reached through handle. All access to handle
 * goes through a reference count, so the native memory is released exactly when the owner has
 * called destroy and no forwarding call is still running.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatAnalyticsBridge\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n15089#1,11:137872\n15102#1,2:137888\n15089#1,11:137890\n15102#1,2:137906\n15089#1,11:137908\n15102#1,2:137924\n15089#1,11:137926\n15102#1,2:137942\n15089#1,11:137944\n15102#1,2:137960\n15089#1,11:137962\n15102#1,2:137978\n15089#1,11:137980\n15102#1,2:137996\n15089#1,11:137998\n15102#1,2:138014\n15089#1,11:138016\n15102#1,2:138032\n15089#1,11:138034\n15102#1,2:138050\n15089#1,11:138052\n15102#1,2:138068\n15089#1,11:138070\n15102#1,2:138086\n15089#1,11:138088\n15102#1,2:138104\n15089#1,11:138106\n15102#1,2:138122\n15089#1,11:138124\n15102#1,2:138140\n15089#1,11:138142\n15102#1,2:138158\n15089#1,11:138160\n15102#1,2:138176\n15089#1,11:138178\n15102#1,2:138194\n15089#1,11:138196\n15102#1,2:138212\n15089#1,11:138214\n15102#1,2:138230\n15089#1,11:138232\n15102#1,2:138248\n15089#1,11:138250\n15102#1,2:138266\n15089#1,11:138268\n15102#1,2:138284\n15089#1,11:138286\n15102#1,2:138302\n15089#1,11:138304\n15102#1,2:138320\n15089#1,11:138322\n15102#1,2:138338\n15089#1,11:138340\n15102#1,2:138356\n15089#1,11:138358\n15102#1,2:138374\n15089#1,11:138376\n15102#1,2:138392\n15089#1,11:138394\n15102#1,2:138410\n15089#1,11:138412\n15102#1,2:138428\n15089#1,11:138430\n15102#1,2:138446\n15089#1,11:138448\n15102#1,2:138464\n15089#1,11:138466\n15102#1,2:138482\n15089#1,11:138484\n15102#1,2:138500\n15089#1,11:138502\n15102#1,2:138518\n15089#1,11:138520\n15102#1,2:138536\n15089#1,11:138538\n15102#1,2:138554\n15089#1,11:138556\n15102#1,2:138572\n15089#1,11:138574\n15102#1,2:138590\n315#2:137862\n275#2,4:137863\n315#2:137867\n275#2,4:137868\n315#2:137883\n275#2,4:137884\n315#2:137901\n275#2,4:137902\n315#2:137919\n275#2,4:137920\n315#2:137937\n275#2,4:137938\n315#2:137955\n275#2,4:137956\n315#2:137973\n275#2,4:137974\n315#2:137991\n275#2,4:137992\n315#2:138009\n275#2,4:138010\n315#2:138027\n275#2,4:138028\n315#2:138045\n275#2,4:138046\n315#2:138063\n275#2,4:138064\n315#2:138081\n275#2,4:138082\n315#2:138099\n275#2,4:138100\n315#2:138117\n275#2,4:138118\n315#2:138135\n275#2,4:138136\n315#2:138153\n275#2,4:138154\n315#2:138171\n275#2,4:138172\n315#2:138189\n275#2,4:138190\n315#2:138207\n275#2,4:138208\n315#2:138225\n275#2,4:138226\n315#2:138243\n275#2,4:138244\n315#2:138261\n275#2,4:138262\n315#2:138279\n275#2,4:138280\n315#2:138297\n275#2,4:138298\n315#2:138315\n275#2,4:138316\n315#2:138333\n275#2,4:138334\n315#2:138351\n275#2,4:138352\n315#2:138369\n275#2,4:138370\n315#2:138387\n275#2,4:138388\n315#2:138405\n275#2,4:138406\n315#2:138423\n275#2,4:138424\n315#2:138441\n275#2,4:138442\n315#2:138459\n275#2,4:138460\n315#2:138477\n275#2,4:138478\n315#2:138495\n275#2,4:138496\n315#2:138513\n275#2,4:138514\n315#2:138531\n275#2,4:138532\n315#2:138549\n275#2,4:138550\n315#2:138567\n275#2,4:138568\n315#2:138585\n275#2,4:138586\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatAnalyticsBridge\n*L\n15128#1:137872,11\n15128#1:137888,2\n15139#1:137890,11\n15139#1:137906,2\n15150#1:137908,11\n15150#1:137924,2\n15161#1:137926,11\n15161#1:137942,2\n15175#1:137944,11\n15175#1:137960,2\n15190#1:137962,11\n15190#1:137978,2\n15204#1:137980,11\n15204#1:137996,2\n15218#1:137998,11\n15218#1:138014,2\n15229#1:138016,11\n15229#1:138032,2\n15240#1:138034,11\n15240#1:138050,2\n15251#1:138052,11\n15251#1:138068,2\n15262#1:138070,11\n15262#1:138086,2\n15273#1:138088,11\n15273#1:138104,2\n15287#1:138106,11\n15287#1:138122,2\n15301#1:138124,11\n15301#1:138140,2\n15312#1:138142,11\n15312#1:138158,2\n15326#1:138160,11\n15326#1:138176,2\n15340#1:138178,11\n15340#1:138194,2\n15351#1:138196,11\n15351#1:138212,2\n15365#1:138214,11\n15365#1:138230,2\n15376#1:138232,11\n15376#1:138248,2\n15387#1:138250,11\n15387#1:138266,2\n15401#1:138268,11\n15401#1:138284,2\n15413#1:138286,11\n15413#1:138302,2\n15424#1:138304,11\n15424#1:138320,2\n15435#1:138322,11\n15435#1:138338,2\n15446#1:138340,11\n15446#1:138356,2\n15460#1:138358,11\n15460#1:138374,2\n15472#1:138376,11\n15472#1:138392,2\n15490#1:138394,11\n15490#1:138410,2\n15504#1:138412,11\n15504#1:138428,2\n15518#1:138430,11\n15518#1:138446,2\n15532#1:138448,11\n15532#1:138464,2\n15546#1:138466,11\n15546#1:138482,2\n15560#1:138484,11\n15560#1:138500,2\n15574#1:138502,11\n15574#1:138518,2\n15589#1:138520,11\n15589#1:138536,2\n15603#1:138538,11\n15603#1:138554,2\n15617#1:138556,11\n15617#1:138572,2\n15631#1:138574,11\n15631#1:138590,2\n15057#1:137862\n15057#1:137863,4\n15121#1:137867\n15121#1:137868,4\n15129#1:137883\n15129#1:137884,4\n15140#1:137901\n15140#1:137902,4\n15151#1:137919\n15151#1:137920,4\n15162#1:137937\n15162#1:137938,4\n15176#1:137955\n15176#1:137956,4\n15191#1:137973\n15191#1:137974,4\n15205#1:137991\n15205#1:137992,4\n15219#1:138009\n15219#1:138010,4\n15230#1:138027\n15230#1:138028,4\n15241#1:138045\n15241#1:138046,4\n15252#1:138063\n15252#1:138064,4\n15263#1:138081\n15263#1:138082,4\n15274#1:138099\n15274#1:138100,4\n15288#1:138117\n15288#1:138118,4\n15302#1:138135\n15302#1:138136,4\n15313#1:138153\n15313#1:138154,4\n15327#1:138171\n15327#1:138172,4\n15341#1:138189\n15341#1:138190,4\n15352#1:138207\n15352#1:138208,4\n15366#1:138225\n15366#1:138226,4\n15377#1:138243\n15377#1:138244,4\n15388#1:138261\n15388#1:138262,4\n15402#1:138279\n15402#1:138280,4\n15414#1:138297\n15414#1:138298,4\n15425#1:138315\n15425#1:138316,4\n15436#1:138333\n15436#1:138334,4\n15447#1:138351\n15447#1:138352,4\n15461#1:138369\n15461#1:138370,4\n15473#1:138387\n15473#1:138388,4\n15491#1:138405\n15491#1:138406,4\n15505#1:138423\n15505#1:138424,4\n15519#1:138441\n15519#1:138442,4\n15533#1:138459\n15533#1:138460,4\n15547#1:138477\n15547#1:138478,4\n15561#1:138495\n15561#1:138496,4\n15575#1:138513\n15575#1:138514,4\n15590#1:138531\n15590#1:138532,4\n15604#1:138549\n15604#1:138550,4\n15618#1:138567\n15618#1:138568,4\n15632#1:138585\n15632#1:138586,4\n*E\n")
public class ChatAnalyticsBridge implements Disposable, AutoCloseable, ChatAnalyticsApi {
	// Static holder built with the int-marker constructor; it carries no state.
	@NonNull
	public static final Companion companion = new Companion(0);
	// Flips from false to true once, in destroy, so that only the first destroy or close gives up
	// the owner's reference.
	@NonNull
	public final AtomicBoolean closed;
	// Reference count: 1 for the owner, plus one for each forwarding call in progress. A value of
	// 0 means the owner has destroyed the object and no call remains, so the cleaner has already
	// been run.
	@NonNull
	public final AtomicLong callCounter;
	// Pointer to the native object, used only to make clones. It is null when the object was built
	// from a BridgeConfig.
	@Nullable
	public final Pointer handle;
	// Cleanable returned when CleanAction(handle) was registered for this object; the code calls
	// clean() when callCounter reaches 0.
	@NonNull
	public final CleanerFacade.Cleanable cleaner;

	// Creates the native object first through createHandle, then hands the resulting pointer to
	// the pointer constructor, which sets up the counter and the cleaner.
	public ChatAnalyticsBridge(@NonNull AnalyticsEventSourceBridge bridge, @Nullable LoginEvent loginEvent) {
		this(createHandle(bridge, loginEvent));
	}

	// Creates the native bridge object before delegating to the pointer constructor.
	private static Pointer createHandle(AnalyticsEventSourceBridge bridge, LoginEvent loginEvent) {
		// getClass throws NullPointerException on a null bridge, before any native work starts.
		bridge.getClass();
		ErrorHandler errorHandler = ErrorHandler.INSTANCE;
		UniffiRustCallStatus status = new UniffiRustCallStatus();
		UniffiLib lib = UniffiLib.Companion.getINSTANCE();
		FfiConverterObjectHandle3.INSTANCE.getClass();
		// The native constructor receives a clone of the event source's handle, not the bridge's
		// own pointer.
		Pointer pointer = bridge.uniffiCloneHandle();
		FfiConverterOptionalCallbackInterface3 optionalCallbackConverter = FfiConverterOptionalCallbackInterface3.INSTANCE;
		optionalCallbackConverter.getClass();
		// loginEvent is nullable and goes through the optional converter, which lowers both null
		// and a value into a RustBuffer.
		Pointer pointer1 = lib.uniffi_qw_ffi_fn_constructor_chatanalyticsbridge_new(pointer, optionalCallbackConverter.lowerToRustBuffer(loginEvent), status);
		// The status is checked before the new pointer is returned, so the pointer constructor
		// only receives a pointer from a call whose status has been checked.
		Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
		return pointer1;
	}

	// Static accessor for the counter, for code that needs the reference count from outside an
	// instance method.
	public static final AtomicLong getCallCounter(ChatAnalyticsBridge bridge) {
		return bridge.callCounter;
	}

	// Static accessor for the Cleanable, matching getCallCounter.
	public static final CleanerFacade.Cleanable getCleanerOf(ChatAnalyticsBridge bridge) {
		return bridge.cleaner;
	}

	// Sends the artifact-list-page-destroyed event with text to the native object. The loop takes
	// a call reference. A count of 0 means the object is already destroyed, Long.MAX_VALUE means
	// one more reference would overflow, and otherwise a compare-and-set raises the count by one.
	// If another thread changes the count between get and compareAndSet, the CAS fails and the
	// loop reads again. Example: a count of 1 becomes 2 for the call and returns to 1 afterwards.
	@Override
	public void onArtifactListPageDestroyed(@NonNull String text) {
		// getClass throws NullPointerException on a null text, so the check happens before any
		// reference is taken.
		text.getClass();
		while (true) {
			long count = callCounter.get();
			// Breaking here falls through to the destroyed failure below. A zero count cannot be
			// raised again here, because the CAS only succeeds from the nonzero value read in the
			// same pass.
			if (count == 0L) break;
			// Refusing at Long.MAX_VALUE keeps 1L + count from wrapping to Long.MIN_VALUE, which
			// would make the later zero test on release wrong.
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			// Only the thread whose CAS succeeds owns the extra reference; a failed CAS loops back
			// to reread the count.
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					// The native call gets a fresh clone from cloneHandle rather than handle
					// itself. The clone is made only after the reference is held, so no release in
					// this class can run clean() during the call.
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					// The text is lowered to a RustBuffer, and status is passed along so the
					// native side can report an error.
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_destroyed(pointer, FfiConverterString.INSTANCE.lower(text), status);
					// The status is checked before returning. If that check throws, the finally
					// block still releases the reference.
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					// Releases the reference. Reaching 0 means destroy ran while this call was in
					// flight, so this thread runs the cleaner. Example: the count is 2 during the
					// call, destroy drops it to 1, and this decrement drops it to 0 and frees the
					// native object.
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				// Returning here skips the destroyed failure below.
				return;
			}
		}
		// Reached only after the count was read as 0. Failures.fail receives a message built from
		// this object and the suffix.
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the attachment-panel-closed event. It has no arguments, so only the handle clone and
	// the status reach the native function. The counter protocol is the same as in
	// onArtifactListPageDestroyed.
	@Override
	public void onAttachmentPanelClosed() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_panel_closed(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the artifact-card-closed event with one text argument lowered as a string. A null text
	// fails at getClass before the counter is touched.
	@Override
	public void onArtifactCardClosed(@NonNull String text) {
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_closed(pointer, FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Passes text, phase and artifact to the native observe call after null-checking all three.
	// Each argument is lowered into its own RustBuffer in the order text, phase, artifact, which
	// is the parameter order of the native function.
	@Override
	public void observeArtifactGeneration(@NonNull String text, @NonNull ChatToolPhase phase, @NonNull ChatArtifact artifact) {
		text.getClass();
		phase.getClass();
		artifact.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					RustBuffer.ByValue value = FfiConverterString.INSTANCE.lower(text);
					FfiConverterChatToolPhase toolPhaseConverter = FfiConverterChatToolPhase.INSTANCE;
					toolPhaseConverter.getClass();
					RustBuffer.ByValue value1 = toolPhaseConverter.lowerToRustBuffer(phase);
					// The artifact is lowered by FfiConverterTypeLayout, so the native function
					// reads whatever layout that converter writes.
					FfiConverterTypeLayout layoutConverter = FfiConverterTypeLayout.INSTANCE;
					layoutConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_observe_artifact_generation(pointer, value, value1, layoutConverter.lowerToRustBuffer(artifact), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Runs the function with a cloned handle while holding a call reference on this object.
	public final <R> R withHandle(@NonNull Function1<? super Pointer, ? extends R> function) {
		// A null function fails here, before any reference is taken.
		function.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				// If Failures.fail returns, the caller gets null instead of a function result; the
				// same holds for the destroyed path at the end.
				return null;
			}
			// The same retry rule as the event methods applies: a failed CAS rereads the count and
			// tries again.
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					// The function receives a fresh clone. Its result is returned from inside try,
					// so the finally block releases the reference whether the function returns or
					// throws.
					return function.invoke(cloneHandle());
				} finally {
					// As in the event methods, the release that brings the count to 0 runs the
					// cleaner.
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
		return null;
	}

	// Sends the model-panel-hidden event with no arguments, under the usual reference take and
	// release.
	@Override
	public void onModelPanelHidden() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_hidden(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the model-selector-opened event with a text argument. A null text is rejected before a
	// reference is taken.
	@Override
	public void onModelSelectorOpened(@NonNull String text) {
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_selector_opened(pointer, FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Asks the native object whether the more menu is visible and converts the returned byte into
	// a boolean. On the overflow and destroyed paths it returns false if Failures.fail returns.
	@Override
	public boolean isMoreMenuVisible() {
		// The converter is fetched once before the loop, because it is only needed after the
		// reference has been released.
		BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return false;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				// Declared outside try so the byte is still in scope after the finally block,
				// where it is lifted.
				byte moreMenuVisible;
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					moreMenuVisible = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_visible(pointer, status);
					// The status is checked before the byte is used, so an error status is seen
					// before any conversion.
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				// liftByte runs after the release. At that point the native object may already be
				// freed, but only the copied byte is used.
				return booleanConverter.liftByte(moreMenuVisible);
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
		return false;
	}

	// Returns the Cleanable itself. Calling clean() directly would skip the reference count.
	@NonNull
	public final CleanerFacade.Cleanable getCleaner() {
		return cleaner;
	}

	// Returns the stored handle itself, not a clone. It is null for objects built from a
	// BridgeConfig.
	@Nullable
	public final Pointer getHandle() {
		return handle;
	}

	// Reports the result of an attachment pick. type and outcome are lowered to RustBuffers, index
	// is passed as a raw int, and first and second as strings, in that order. All four object
	// arguments are null-checked before the counter is touched.
	@Override
	public void onAttachmentPickResult(@NonNull ChatAttachmentType type, @NonNull ChatAttachmentPickOutcome outcome, int index, @NonNull String first, @NonNull String second) {
		type.getClass();
		outcome.getClass();
		first.getClass();
		second.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					ChatAttachmentTypeConverter attachmentTypeConverter = ChatAttachmentTypeConverter.INSTANCE;
					attachmentTypeConverter.getClass();
					RustBuffer.ByValue value = attachmentTypeConverter.lowerToRustBuffer(type);
					FfiConverterChatAttachmentPickOutcome pickOutcomeConverter = FfiConverterChatAttachmentPickOutcome.INSTANCE;
					pickOutcomeConverter.getClass();
					RustBuffer.ByValue value1 = pickOutcomeConverter.lowerToRustBuffer(outcome);
					// Only the UIntConverter instance is touched; index reaches the native call
					// unconverted.
					UIntConverter.INSTANCE.getClass();
					FfiConverterString stringConverter = FfiConverterString.INSTANCE;
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_pick_result(pointer, value, value1, index, stringConverter.lower(first), stringConverter.lower(second), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Asks the native library for a new pointer to the same native object on every call. The
	// forwarding methods call it only while holding a call reference. The status is checked before
	// the clone is returned.
	@NonNull
	public final Pointer cloneHandle() {
		ErrorHandler errorHandler = ErrorHandler.INSTANCE;
		UniffiRustCallStatus status = new UniffiRustCallStatus();
		UniffiLib lib = UniffiLib.Companion.getINSTANCE();
		Pointer current = handle;
		// getClass rejects a null handle with NullPointerException before the native clone
		// function runs.
		current.getClass();
		Pointer pointer = lib.uniffi_qw_ffi_fn_clone_chatanalyticsbridge(current, status);
		Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
		return pointer;
	}

	// Reports an answer result. The whole ChatAnswerAnalytics record is lowered by
	// ChatAnswerConverter into one RustBuffer.
	@Override
	public void reportAnswerResult(@NonNull ChatAnswerAnalytics answer) {
		answer.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					ChatAnswerConverter answerConverter = ChatAnswerConverter.INSTANCE;
					answerConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_answer_result(pointer, answerConverter.lowerToRustBuffer(answer), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the attachment-entry-clicked event with no arguments, under the usual reference take
	// and release.
	@Override
	public void onAttachmentEntryClicked() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_entry_clicked(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the artifact-all-entry-clicked event. The list entry goes through its own converter
	// and text as a string, with entry passed first.
	@Override
	public void onArtifactAllEntryClicked(@NonNull ChatArtifactListEntry entry, @NonNull String text) {
		entry.getClass();
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterChatArtifactListEntry listEntryConverter = FfiConverterChatArtifactListEntry.INSTANCE;
					listEntryConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_all_entry_clicked(pointer, listEntryConverter.lowerToRustBuffer(entry), FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the more-menu-hidden event with no arguments.
	@Override
	public void onMoreMenuHidden() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_hidden(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the attachment-local-clicked event with no arguments.
	@Override
	public void onAttachmentLocalClicked() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_local_clicked(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports first-token analytics. The record is lowered as one RustBuffer by
	// FfiConverterTypeChatFirstTokenAnalytics.
	@Override
	public void reportFirstToken(@NonNull ChatFirstTokenAnalytics firstToken) {
		firstToken.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterTypeChatFirstTokenAnalytics firstTokenConverter = FfiConverterTypeChatFirstTokenAnalytics.INSTANCE;
					firstTokenConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_first_token(pointer, firstTokenConverter.lowerToRustBuffer(firstToken), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports a removed attachment. Type and stage are each lowered by their own converter and
	// passed in that order.
	@Override
	public void onAttachmentRemoved(@NonNull ChatAttachmentType type, @NonNull ChatAttachmentStage stage) {
		type.getClass();
		stage.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					ChatAttachmentTypeConverter attachmentTypeConverter = ChatAttachmentTypeConverter.INSTANCE;
					attachmentTypeConverter.getClass();
					RustBuffer.ByValue value = attachmentTypeConverter.lowerToRustBuffer(type);
					ChatAttachmentStageConverter stageConverter = ChatAttachmentStageConverter.INSTANCE;
					stageConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_removed(pointer, value, stageConverter.lowerToRustBuffer(stage), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports whether the chat page is visible, along with the page source and two strings. The
	// three object arguments are null-checked; visible is a primitive and needs no check.
	@Override
	public void onChatPageVisible(@NonNull ChatPageSource source, boolean visible, @NonNull String first, @NonNull String second) {
		source.getClass();
		first.getClass();
		second.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterChatPageSource pageSourceConverter = FfiConverterChatPageSource.INSTANCE;
					pageSourceConverter.getClass();
					RustBuffer.ByValue value = pageSourceConverter.lowerToRustBuffer(source);
					BooleanConverter.INSTANCE.getClass();
					FfiConverterString stringConverter = FfiConverterString.INSTANCE;
					// The boolean is lowered by hand to one byte. For example, visible true is
					// sent as 1 and false as 0, between the source buffer and the two string
					// buffers.
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_visible(pointer, value, visible ? (byte) 1 : (byte) 0, stringConverter.lower(first), stringConverter.lower(second), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends copy-answer-clicked with text and an index. The index is passed as a raw int after
	// text.
	@Override
	public void onCopyAnswerClicked(@NonNull String text, int index) {
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					RustBuffer.ByValue value = FfiConverterString.INSTANCE.lower(text);
					UIntConverter.INSTANCE.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_copy_answer_clicked(pointer, value, index, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the artifact-card-hidden event with one text argument.
	@Override
	public void onArtifactCardHidden(@NonNull String text) {
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_hidden(pointer, FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports a send result. The analytics record is lowered by CompositeRecordConverter2 into a
	// single RustBuffer.
	@Override
	public void reportSendResult(@NonNull ChatSendResultAnalytics analytics) {
		analytics.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					CompositeRecordConverter2 analyticsConverter = CompositeRecordConverter2.INSTANCE;
					analyticsConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_result(pointer, analyticsConverter.lowerToRustBuffer(analytics), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the attachment-camera-clicked event with no arguments.
	@Override
	public void onAttachmentCameraClicked() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_camera_clicked(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the artifact-closed event with one text argument.
	@Override
	public void onArtifactClosed(@NonNull String text) {
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_closed(pointer, FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports a stop click. The ChatStopClickAnalytics value is lowered by
	// FfiConverterChatQuestionRecord, so the native side receives that converter's encoding.
	@Override
	public void reportStopClicked(@NonNull ChatStopClickAnalytics question) {
		question.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterChatQuestionRecord questionConverter = FfiConverterChatQuestionRecord.INSTANCE;
					questionConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_stop_clicked(pointer, questionConverter.lowerToRustBuffer(question), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Delegates to destroy. close is synchronized but destroy is not; repeated calls are guarded
	// by the closed flag, not by the lock.
	@Override
	public synchronized void close() {
		destroy();
	}

	// Drops the initial reference once; native memory is freed when no call still holds one.
	@Override
	public void destroy() {
		// Example with no call in flight: closed goes from false to true, the count drops from 1
		// to 0, and clean() runs. A second destroy fails the compareAndSet and changes nothing.
		// With one call in flight, the count drops from 2 to 1, and that call's release runs
		// clean().
		if (closed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
			cleaner.clean();
		}
	}

	// Asks whether the model panel for text is visible and returns the lifted byte. The reference
	// is released before lifting, and false is the fallback on the failure paths.
	@Override
	public boolean isModelPanelVisible(@NonNull String text) {
		text.getClass();
		BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return false;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				byte modelPanelVisible;
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					modelPanelVisible = UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_visible(pointer, FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return booleanConverter.liftByte(modelPanelVisible);
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
		return false;
	}

	// Asks whether the artifact card identified by first and second is visible. Both strings are
	// lowered in argument order, and the byte result is lifted after the release.
	@Override
	public boolean isArtifactCardVisible(@NonNull String first, @NonNull String second) {
		first.getClass();
		second.getClass();
		BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return false;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				byte artifactCardVisible;
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterString stringConverter = FfiConverterString.INSTANCE;
					artifactCardVisible = lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_visible(pointer, stringConverter.lower(first), stringConverter.lower(second), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return booleanConverter.liftByte(artifactCardVisible);
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
		return false;
	}

	// Sends the model-panel-exposure-closed event with no arguments.
	@Override
	public void onModelPanelExposureClosed() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_exposure_closed(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the new-conversation-clicked event with no arguments.
	@Override
	public void onNewConversationClicked() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_new_conversation_clicked(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports a permission result. Permission type and outcome are lowered by separate converters
	// and passed type first.
	@Override
	public void onPermissionResult(@NonNull ChatPermissionType type, @NonNull ChatPermissionOutcome outcome) {
		type.getClass();
		outcome.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterTypeChatPermissionType permissionTypeConverter = FfiConverterTypeChatPermissionType.INSTANCE;
					permissionTypeConverter.getClass();
					RustBuffer.ByValue value = permissionTypeConverter.lowerToRustBuffer(type);
					ChatPermissionOutcomeConverter permissionOutcomeConverter = ChatPermissionOutcomeConverter.INSTANCE;
					permissionOutcomeConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_permission_result(pointer, value, permissionOutcomeConverter.lowerToRustBuffer(outcome), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the note-draft-manually-edited event with no arguments.
	@Override
	public void onNoteDraftManuallyEdited() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_note_draft_manually_edited(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports an attachment upload result with six arguments. The native call receives type,
	// outcome, first, second, size and third in that order. Every object argument is null-checked
	// before a reference is taken.
	@Override
	public void reportAttachmentUploadResult(@NonNull ChatAttachmentType type, @NonNull ChatUploadOutcome outcome, @NonNull String first, @NonNull String second, long size, @NonNull String third) {
		type.getClass();
		outcome.getClass();
		first.getClass();
		second.getClass();
		third.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					ChatAttachmentTypeConverter attachmentTypeConverter = ChatAttachmentTypeConverter.INSTANCE;
					attachmentTypeConverter.getClass();
					RustBuffer.ByValue value = attachmentTypeConverter.lowerToRustBuffer(type);
					FfiConverterChatUploadOutcome uploadOutcomeConverter = FfiConverterChatUploadOutcome.INSTANCE;
					uploadOutcomeConverter.getClass();
					RustBuffer.ByValue value1 = uploadOutcomeConverter.lowerToRustBuffer(outcome);
					FfiConverterString stringConverter = FfiConverterString.INSTANCE;
					RustBuffer.ByValue value2 = stringConverter.lower(first);
					RustBuffer.ByValue value3 = stringConverter.lower(second);
					// Only the ULongConverter instance is touched; size is passed to the native
					// call as the raw long.
					ULongConverter.INSTANCE.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_attachment_upload_result(pointer, value, value1, value2, value3, size, stringConverter.lower(third), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the attachment-album-clicked event with no arguments.
	@Override
	public void onAttachmentAlbumClicked() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_album_clicked(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends artifact-list-page-visible. index is passed raw and comes before the lowered text, the
	// reverse of onCopyAnswerClicked.
	@Override
	public void onArtifactListPageVisible(int index, @NonNull String text) {
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					UIntConverter.INSTANCE.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_visible(pointer, index, FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the more-menu-closed event with no arguments.
	@Override
	public void onMoreMenuClosed() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_closed(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports a send click. The ProviderConfig is lowered by ProviderConfigConverter into one
	// RustBuffer.
	@Override
	public void reportSendClicked(@NonNull ProviderConfig config) {
		config.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					ProviderConfigConverter providerConfigConverter = ProviderConfigConverter.INSTANCE;
					providerConfigConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_clicked(pointer, providerConfigConverter.lowerToRustBuffer(config), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports an artifact view click. The native call receives first and second as strings, then
	// the open mode and the view entry, each through its own converter.
	@Override
	public void onArtifactViewClicked(@NonNull String first, @NonNull String second, @NonNull ChatArtifactOpenMode mode, @NonNull ChatArtifactViewEntry entry) {
		first.getClass();
		second.getClass();
		mode.getClass();
		entry.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterString stringConverter = FfiConverterString.INSTANCE;
					RustBuffer.ByValue value = stringConverter.lower(first);
					RustBuffer.ByValue value1 = stringConverter.lower(second);
					FfiConverterTypeChatArtifactOpenMode openModeConverter = FfiConverterTypeChatArtifactOpenMode.INSTANCE;
					openModeConverter.getClass();
					RustBuffer.ByValue value2 = openModeConverter.lowerToRustBuffer(mode);
					ChatArtifactViewEntryConverter viewEntryConverter = ChatArtifactViewEntryConverter.INSTANCE;
					viewEntryConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_view_clicked(pointer, value, value1, value2, viewEntryConverter.lowerToRustBuffer(entry), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Calls the native shutdown function under the normal call reference. It does not touch closed
	// or drop the owner's reference, so the count is unchanged afterwards and destroy is still
	// needed to free the native object.
	@Override
	public void shutdown() {
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_shutdown(pointer, status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends a more-menu action with text. The action is lowered by ChatMoreMenuActionConverter and
	// passed before the text.
	@Override
	public void onMoreMenuActionClicked(@NonNull ChatMoreMenuAction action, @NonNull String text) {
		action.getClass();
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					ChatMoreMenuActionConverter moreMenuActionConverter = ChatMoreMenuActionConverter.INSTANCE;
					moreMenuActionConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_action_clicked(pointer, moreMenuActionConverter.lowerToRustBuffer(action), FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends the chat-page-destroyed event with text. This forwards the event only; the wrapper's
	// own counter and closed flag are unchanged.
	@Override
	public void onChatPageDestroyed(@NonNull String text) {
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_destroyed(pointer, FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports a chat delete result. The outcome is lowered by its converter and passed before the
	// text.
	@Override
	public void reportChatDeleteResult(@NonNull ChatDeleteOutcome outcome, @NonNull String text) {
		outcome.getClass();
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterTypeChatDeleteOutcome deleteOutcomeConverter = FfiConverterTypeChatDeleteOutcome.INSTANCE;
					deleteOutcomeConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_chat_delete_result(pointer, deleteOutcomeConverter.lowerToRustBuffer(outcome), FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Sends model-panel-closed with visible lowered to 1 or 0 and then the text.
	@Override
	public void onModelPanelClosed(boolean visible, @NonNull String text) {
		text.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					BooleanConverter.INSTANCE.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_closed(pointer, visible ? (byte) 1 : (byte) 0, FfiConverterString.INSTANCE.lower(text), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Reports an artifact action with its text, an optional save target and a result. target is
	// the only nullable argument and is not null-checked. It goes through the optional converter,
	// which lowers null as well as a value.
	@Override
	public void onArtifactAction(@NonNull ChatArtifactAction action, @NonNull String text, @Nullable ChatArtifactSaveTarget target, @NonNull ChatActionResult result) {
		action.getClass();
		text.getClass();
		result.getClass();
		while (true) {
			long count = callCounter.get();
			if (count == 0L) break;
			if (count == Long.MAX_VALUE) {
				Failures.fail(ObjectMessages.describe(this, " call counter would overflow"));
				return;
			}
			if (callCounter.compareAndSet(count, 1L + count)) {
				try {
					Pointer pointer = cloneHandle();
					ErrorHandler errorHandler = ErrorHandler.INSTANCE;
					UniffiRustCallStatus status = new UniffiRustCallStatus();
					UniffiLib lib = UniffiLib.Companion.getINSTANCE();
					FfiConverterTypeChatArtifactAction artifactActionConverter = FfiConverterTypeChatArtifactAction.INSTANCE;
					artifactActionConverter.getClass();
					RustBuffer.ByValue value = artifactActionConverter.lowerToRustBuffer(action);
					RustBuffer.ByValue value1 = FfiConverterString.INSTANCE.lower(text);
					FfiConverterOptionalTypeChatArtifactSaveTarget saveTargetConverter = FfiConverterOptionalTypeChatArtifactSaveTarget.INSTANCE;
					saveTargetConverter.getClass();
					RustBuffer.ByValue value2 = saveTargetConverter.lowerToRustBuffer(target);
					ChatActionResultConverter actionResultConverter = ChatActionResultConverter.INSTANCE;
					actionResultConverter.getClass();
					lib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_action(pointer, value, value1, value2, actionResultConverter.lowerToRustBuffer(result), status);
					Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
				} finally {
					if (callCounter.decrementAndGet() == 0L) cleaner.clean();
				}
				return;
			}
		}
		Failures.fail(ObjectMessages.describe(this, " object has already been destroyed"));
	}

	// Wraps an existing native pointer. The caller gives up ownership of that reference to this
	// object, whose cleaner will free it.
	public ChatAnalyticsBridge(@NonNull Pointer handle) {
		handle.getClass();
		this.closed = new AtomicBoolean(false);
		// Starts at 1 for the owner's reference, which only destroy releases.
		this.callCounter = new AtomicLong(1L);
		this.handle = handle;
		// Registers CleanAction with the shared cleaner from UniffiLib, capturing only the pointer
		// and not this object.
		this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(handle));
	}

	// Builds an instance with no native object. config is only null-checked, handle stays null,
	// and the registered CleanAction(null) does nothing when run.
	public ChatAnalyticsBridge(@NonNull BridgeConfig config) {
		config.getClass();
		this.closed = new AtomicBoolean(false);
		this.callCounter = new AtomicLong(1L);
		this.handle = null;
		this.cleaner = UniffiLib.Companion.getCLEANER().register(this, new CleanAction(null));
	}

	// Companion type with no members besides its constructors. The marker overloads only delegate
	// to the no-argument constructor.
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		public Companion(int marker) {
			this();
		}
	}

	// Frees the native object behind one pointer. It is kept separate from the wrapper and holds
	// only the pointer.
	@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatAnalyticsBridge$UniffiCleanAction\n+ 2 qw_ffi.kt\ncom/alibaba/dalrinia/core/Qw_ffiKt\n*L\n1#1,137861:1\n315#2:137862\n275#2,4:137863\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/ChatAnalyticsBridge$UniffiCleanAction\n*L\n15113#1:137862\n15113#1:137863,4\n*E\n")
	public static final class CleanAction implements Runnable {
		@Nullable
		public final Pointer handle;

		public CleanAction(@Nullable Pointer handle) {
			this.handle = handle;
		}

		/**
		 * Calls the native free function once per run for a non-null pointer and then checks its
		 * status. A null pointer, as from the BridgeConfig constructor, leads to no native call.
		 */
		@Override
		public void run() {
			Pointer pointer = handle;
			if (pointer != null) {
				ErrorHandler errorHandler = ErrorHandler.INSTANCE;
				UniffiRustCallStatus status = new UniffiRustCallStatus();
				UniffiLib.Companion.getINSTANCE().uniffi_qw_ffi_fn_free_chatanalyticsbridge(pointer, status);
				Qw_ffiKt.uniffiCheckCallStatus(errorHandler, status);
			}
		}
	}
}
