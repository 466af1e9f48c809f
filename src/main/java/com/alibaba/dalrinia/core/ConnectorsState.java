/*
 * Models the connector lifecycle as a closed set of state objects under one abstract base. States
 * without data are singletons reached through INSTANCE. InstallFailed, EnableFailed and Failure
 * each carry a non-null ConnectorsFailureKind and act as value objects with equals, hashCode,
 * toString, copy and component1. Every nested class reaches the base through its int constructor
 * with 0, and the Companion objects hold no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Holds no fields, so a state is known only by its concrete subclass; callers branch with
 * instanceof or compare against the INSTANCE singletons.
 */
public abstract class ConnectorsState {
	public ConnectorsState(DefaultConstructorMarker $constructor_marker) {
	}

	public ConnectorsState() {
	}

	/**
	 * Each nested state chains here with super(0); the argument is not stored.
	 */
	public ConnectorsState(int marker) {
	}

	@NonNull
	public static final Companion Companion = new Companion(0);

	public static final class Stopped extends ConnectorsState {
		/**
		 * Stopped does not override equals, so equality is identity: compare with INSTANCE,
		 * because a newly constructed Stopped would not be equal to it.
		 */
		@NonNull
		public static final Stopped INSTANCE = new Stopped(0);

		public Stopped() {
			super(0);
		}

		public Stopped(int marker) {
			super(0);
		}

	}

	public static final class Connected extends ConnectorsState {
		@NonNull
		public static final Connected INSTANCE = new Connected(0);

		public Connected() {
			super(0);
		}

		public Connected(int marker) {
			super(0);
		}

	}

	public static final class Enabling extends ConnectorsState {
		@NonNull
		public static final Enabling INSTANCE = new Enabling(0);

		public Enabling() {
			super(0);
		}

		public Enabling(int marker) {
			super(0);
		}

	}

	/**
	 * Two EnableFailed values are equal exactly when they hold the same failure reference.
	 */
	public static final class EnableFailed extends ConnectorsState {
		@NonNull
		public static final Companion Companion = new Companion(0);
		@NonNull
		public final ConnectorsFailureKind failure;

		public EnableFailed(@NonNull ConnectorsFailureKind failure) {
			super(0);
			// A null failure throws NullPointerException here, so the field is never null and
			// getFailure, hashCode and toString can use it without checks.
			failure.getClass();
			this.failure = failure;
		}

		@NonNull
		public final ConnectorsFailureKind getFailure() {
			return this.failure;
		}

		@NonNull
		public final EnableFailed copy(@NonNull ConnectorsFailureKind failure) {
			failure.getClass();
			return new EnableFailed(failure);
		}

		/**
		 * Fills defaulted arguments from a bit mask. When bit 0 is set, the existing failure is
		 * kept and the passed one is ignored. For example, mask 1 returns a copy equal to state,
		 * while mask 0 returns a copy holding the given failure, which must then be non-null.
		 */
		public static EnableFailed copyDefault(EnableFailed state, ConnectorsFailureKind failure, int mask, Object marker) {
			if ((mask & 1) != 0) {
				failure = state.failure;
			}

			return state.copy(failure);
		}
		@NonNull
		public final ConnectorsFailureKind component1() {
			return failure;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this != other) {
				if (other instanceof ConnectorsState.EnableFailed) {
					ConnectorsState.EnableFailed that = (ConnectorsState.EnableFailed)other;
					// Compares failures with ==, so two instances match only when they hold the
					// very same ConnectorsFailureKind object.
					if (this.failure == that.failure) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}

		@Override
		public int hashCode() {
			// Hashes only the failure, which matches equals because equals also looks only at the
			// failure.
			return this.failure.hashCode();
		}

		@Override
		@NonNull
		public String toString() {
			return "EnableFailed(failure=" + this.failure + ")";
		}

		public static final class Companion {
			public Companion() {
			}

			public Companion(DefaultConstructorMarker $constructor_marker) {
				this();
			}

			public Companion(int marker) {
			}
		}
	}

	public static final class Ready extends ConnectorsState {
		@NonNull
		public static final Ready INSTANCE = new Ready(0);

		public Ready() {
			super(0);
		}

		public Ready(int marker) {
			super(0);
		}

	}

	public static final class Starting extends ConnectorsState {
		@NonNull
		public static final Starting INSTANCE = new Starting(0);

		public Starting() {
			super(0);
		}

		public Starting(int marker) {
			super(0);
		}

	}

	/**
	 * Has the same single-field value semantics as EnableFailed. An EnableFailed and a Failure
	 * holding the same kind are never equal, because equals tests for this final class.
	 */
	public static final class Failure extends ConnectorsState {
		@NonNull
		public static final Companion Companion = new Companion(0);
		@NonNull
		public final ConnectorsFailureKind failure;

		public Failure(@NonNull ConnectorsFailureKind failure) {
			super(0);
			failure.getClass();
			this.failure = failure;
		}

		/**
		 * Same mask rule as the other copyDefault methods: bit 0 set keeps state.failure,
		 * otherwise the given failure is copied in.
		 */
		public static Failure copyDefault(Failure state, ConnectorsFailureKind failure, int mask, Object marker) {
			if ((mask & 1) != 0) {
				failure = state.failure;
			}

			return state.copy(failure);
		}

		@NonNull
		public final ConnectorsFailureKind getFailure() {
			return this.failure;
		}

		@NonNull
		public final Failure copy(@NonNull ConnectorsFailureKind failure) {
			failure.getClass();
			return new Failure(failure);
		}
		@NonNull
		public final ConnectorsFailureKind component1() {
			return failure;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this != other) {
				if (other instanceof Failure) {
					Failure that = (Failure)other;
					if (this.failure == that.failure) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}

		@Override
		public int hashCode() {
			return this.failure.hashCode();
		}

		@Override
		@NonNull
		public String toString() {
			return "Failure(failure=" + this.failure + ")";
		}

		public static final class Companion {
			public Companion() {
			}

			public Companion(DefaultConstructorMarker $constructor_marker) {
				this();
			}

			public Companion(int marker) {
			}
		}
	}

	public static final class Installing extends ConnectorsState {
		@NonNull
		public static final Installing INSTANCE = new Installing(0);

		public Installing() {
			super(0);
		}

		public Installing(int marker) {
			super(0);
		}

	}

	/**
	 * The constructor null-checks the failure just as EnableFailed does, so a null kind never gets
	 * stored.
	 */
	public static final class InstallFailed extends ConnectorsState {
		@NonNull
		public static final Companion Companion = new Companion(0);
		@NonNull
		public final ConnectorsFailureKind failure;

		public InstallFailed(@NonNull ConnectorsFailureKind failure) {
			super(0);
			failure.getClass();
			this.failure = failure;
		}

		@NonNull
		public final ConnectorsFailureKind getFailure() {
			return this.failure;
		}

		@NonNull
		public final InstallFailed copy(@NonNull ConnectorsFailureKind failure) {
			failure.getClass();
			return new InstallFailed(failure);
		}

		public static InstallFailed copyDefault(InstallFailed state, ConnectorsFailureKind failure, int mask, Object marker) {
			if ((mask & 1) != 0) {
				failure = state.failure;
			}

			return state.copy(failure);
		}
		@NonNull
		public final ConnectorsFailureKind component1() {
			return failure;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this != other) {
				// The instanceof check is on the final InstallFailed class, so a Failure or
				// EnableFailed with the same kind does not match.
				if (other instanceof InstallFailed) {
					InstallFailed that = (InstallFailed)other;
					if (this.failure == that.failure) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		}

		@Override
		public int hashCode() {
			return this.failure.hashCode();
		}

		@Override
		@NonNull
		public String toString() {
			return "InstallFailed(failure=" + this.failure + ")";
		}

		public static final class Companion {
			public Companion() {
			}

			public Companion(DefaultConstructorMarker $constructor_marker) {
				this();
			}

			public Companion(int marker) {
			}
		}
	}

	/**
	 * Like the other payload-free states, Idle relies on identity equality, so compare it against
	 * INSTANCE.
	 */
	public static final class Idle extends ConnectorsState {
		@NonNull
		public static final Idle INSTANCE = new Idle(0);

		public Idle() {
			super(0);
		}

		public Idle(int marker) {
			super(0);
		}

	}

	/**
	 * Stateless holder, created once for the static Companion field.
	 */
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}

		public Companion(int marker) {
		}
	}
}
