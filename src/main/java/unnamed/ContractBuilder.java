/*
 * Declares the contract-builder calls for returns and callsInPlace effects, plus a static helper
 * that fills in the omitted kind argument of callsInPlace.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.contracts.ExperimentalContracts;
import kotlin.SinceKotlin;
import kotlin.contracts.InvocationKind;

@ExperimentalContracts
@ContractsDsl
@SinceKotlin(version = "1.3")
public interface ContractBuilder {
	@NonNull
	@ContractsDsl
	ReturnsEffect returnsNotNull();
	
	@NonNull
	@ContractsDsl
	ReturnsEffect returnsValue(@Nullable Object value);
	
	@NonNull
	@ContractsDsl
	ExperimentalMarker4 returnsAny();
	
	@NonNull
	@ContractsDsl
	<R> CallsInPlaceEffect callsInPlace(@NonNull TypeMarker2<? extends R> lambda, @NonNull InvocationKind kind);
	
	final class DefaultImpls {
		/**
		 * Follows the default-argument mask convention: the 2 bit marks the second parameter as
		 * omitted, so mask 2 replaces any passed kind with InvocationKind.UNKNOWN before
		 * delegating. A non-null marker denotes a super call, which is logged through ErrorLogger
		 * and yields null without calling the builder.
		 */
		public static CallsInPlaceEffect callsInPlace$default(ContractBuilder contractBuilder, TypeMarker2 lambda, InvocationKind invocationKind, int mask, Object marker) {
			if (marker != null) {
				ErrorLogger.logError("Super calls with default arguments not supported in this target, function: " + "callsInPlace");
				return null;
			}
			if ((mask & 2) != 0) {
				invocationKind = InvocationKind.UNKNOWN;
			}
			return contractBuilder.callsInPlace(lambda, invocationKind);
		}
	}
}
