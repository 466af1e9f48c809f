/*
 * Models the lifecycle events of a turn as an abstract base with six subclasses: submitting,
 * accepted, rejected with a DesktopRemoteChatFailure, stopped with a DesktopRemoteStopReason,
 * result unknown, and idle. Every subclass except IdleEvent carries a non-null turnId. Those
 * subclasses follow the Kotlin data-class shape, with getters, componentN accessors, copy,
 * copy$default, and value-based equals, hashCode and toString. IdleEvent carries no data and is
 * exposed as the shared INSTANCE. Constructors and copy reject null arguments, and the companion
 * objects hold no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class TurnEvent {

	@NonNull
	public static final TurnEventCompanion companion = new TurnEventCompanion(0);

	public TurnEvent() {
	}

	public TurnEvent(DefaultConstructorMarker marker) {
	}

	/**
	 * Subclasses pass a dummy 0 here, and the value is ignored.
	 */
	public TurnEvent(int i) {
	}

	public static final class TurnEventCompanion {

		public TurnEventCompanion() {
		}

		public TurnEventCompanion(DefaultConstructorMarker marker) {
		}

		public TurnEventCompanion(int i) {
		}
	}

	public static final class SubmittingEvent extends TurnEvent {

		@NonNull
		public final String turnId;

		@NonNull
		public static final SubmittingEventCompanion companion = new SubmittingEventCompanion(0);

		public SubmittingEvent(@NonNull String turnId) {
			super(0);
			// getClass() throws NullPointerException on a null turnId, so no event is ever built
			// with a null id.
			turnId.getClass();
			this.turnId = turnId;
		}

		/**
		 * When bit 1 of mask is set, the copy keeps this event's turnId and ignores the argument.
		 * When it is clear, the copy uses the argument. The trailing Object is never read.
		 */
		public static SubmittingEvent copy$default(SubmittingEvent event, String turnId, int mask, Object unused) {
			return event.copy((mask & 1) != 0 ? event.turnId : turnId);
		}

		@NonNull
		public final String getTurnId() {
			return turnId;
		}

		@NonNull
		public final SubmittingEvent copy(@NonNull String turnId) {
			turnId.getClass();
			return new SubmittingEvent(turnId);
		}

		@NonNull
		public final String component1() {
			return turnId;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			// Because of this instanceof check, events of different subclasses are unequal even
			// when their turnIds match, for example Submitting("t1") and Accepted("t1").
			if (!(other instanceof SubmittingEvent)) {
				return false;
			}
			SubmittingEvent otherEvent = (SubmittingEvent) other;
			// areEqual compares turnIds with equals, so separate String objects holding the same
			// characters give equal events.
			if (!Intrinsics.areEqual(turnId, otherEvent.turnId)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return turnId.hashCode();
		}

		@Override
		@NonNull
		public String toString() {
			return StringAppender.appendStringAndChar(new StringBuilder("Submitting(turnId="), turnId, ')');
		}

		public static final class SubmittingEventCompanion {

			public SubmittingEventCompanion() {
			}

			public SubmittingEventCompanion(DefaultConstructorMarker marker) {
			}

			public SubmittingEventCompanion(int i) {
			}
		}
	}

	/**
	 * Holds only a turnId, so it differs from SubmittingEvent only by its type, which equals tells
	 * apart through instanceof.
	 */
	public static final class AcceptedEvent extends TurnEvent {

		@NonNull
		public final String turnId;

		@NonNull
		public static final AcceptedEventCompanion companion = new AcceptedEventCompanion(0);

		public AcceptedEvent(@NonNull String turnId) {
			super(0);
			turnId.getClass();
			this.turnId = turnId;
		}

		/**
		 * Uses the same mask rule as SubmittingEvent: bit 1 chooses between the current turnId and
		 * the argument.
		 */
		public static AcceptedEvent copy$default(AcceptedEvent event, String turnId, int mask, Object unused) {
			return event.copy((mask & 1) != 0 ? event.turnId : turnId);
		}

		@NonNull
		public final String getTurnId() {
			return turnId;
		}

		@NonNull
		public final AcceptedEvent copy(@NonNull String turnId) {
			turnId.getClass();
			return new AcceptedEvent(turnId);
		}

		@NonNull
		public final String component1() {
			return turnId;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof AcceptedEvent)) {
				return false;
			}
			AcceptedEvent otherEvent = (AcceptedEvent) other;
			if (!Intrinsics.areEqual(turnId, otherEvent.turnId)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// The hash is the turnId's own hash, which agrees with equals, since equals also looks
			// only at turnId.
			return turnId.hashCode();
		}

		@Override
		@NonNull
		public String toString() {
			return StringAppender.appendStringAndChar(new StringBuilder("Accepted(turnId="), turnId, ')');
		}

		public static final class AcceptedEventCompanion {

			public AcceptedEventCompanion() {
			}

			public AcceptedEventCompanion(DefaultConstructorMarker marker) {
			}

			public AcceptedEventCompanion(int i) {
			}
		}
	}

	/**
	 * Pairs a turnId with a DesktopRemoteChatFailure. Both are required and neither can change
	 * after construction.
	 */
	public static final class RejectedEvent extends TurnEvent {

		@NonNull
		public final String turnId;

		@NonNull
		public final DesktopRemoteChatFailure failure;

		@NonNull
		public static final RejectedEventCompanion companion = new RejectedEventCompanion(0);

		public RejectedEvent(@NonNull String turnId, @NonNull DesktopRemoteChatFailure failure) {
			super(0);
			turnId.getClass();
			failure.getClass();
			this.turnId = turnId;
			this.failure = failure;
		}

		public static RejectedEvent copy$default(RejectedEvent event, String turnId, DesktopRemoteChatFailure failure, int mask, Object unused) {
			// Bit 1 guards turnId and bit 2 guards failure. For example, mask 3 returns a copy
			// equal to this event whatever arguments are passed, and mask 0 takes both arguments.
			return event.copy((mask & 1) != 0 ? event.turnId : turnId, (mask & 2) != 0 ? event.failure : failure);
		}

		@NonNull
		public final String getTurnId() {
			return turnId;
		}

		@NonNull
		public final DesktopRemoteChatFailure getFailure() {
			return failure;
		}

		@NonNull
		public final RejectedEvent copy(@NonNull String turnId, @NonNull DesktopRemoteChatFailure failure) {
			turnId.getClass();
			failure.getClass();
			return new RejectedEvent(turnId, failure);
		}

		@NonNull
		public final DesktopRemoteChatFailure component2() {
			return failure;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof RejectedEvent)) {
				return false;
			}
			RejectedEvent otherEvent = (RejectedEvent) other;
			if (!Intrinsics.areEqual(turnId, otherEvent.turnId)) {
				return false;
			}
			// turnId must match by equals, while failure must be the same object (==). A different
			// failure instance that is equal by value makes the events unequal.
			return failure == otherEvent.failure;
		}

		@NonNull
		public final String component1() {
			return turnId;
		}

		@Override
		public int hashCode() {
			// Combines the hashes as turnId hash * 31 + failure hash. For example, hashes of 1 and
			// 2 give 33.
			int result = turnId.hashCode() * 31;
			return failure.hashCode() + result;
		}

		@Override
		@NonNull
		public String toString() {
			// Plain concatenation gives Rejected(turnId=t1, failure=...), using the failure's own
			// toString.
			return "Rejected(turnId=" + turnId + ", failure=" + failure + ")";
		}

		public static final class RejectedEventCompanion {

			public RejectedEventCompanion() {
			}

			public RejectedEventCompanion(DefaultConstructorMarker marker) {
			}

			public RejectedEventCompanion(int i) {
			}
		}
	}

	/**
	 * Pairs a turnId with a DesktopRemoteStopReason. Both are required and neither can change
	 * after construction.
	 */
	public static final class StoppedEvent extends TurnEvent {

		@NonNull
		public final String turnId;

		@NonNull
		public final DesktopRemoteStopReason reason;

		@NonNull
		public static final StoppedEventCompanion companion = new StoppedEventCompanion(0);

		public StoppedEvent(@NonNull String turnId, @NonNull DesktopRemoteStopReason reason) {
			super(0);
			turnId.getClass();
			reason.getClass();
			this.turnId = turnId;
			this.reason = reason;
		}

		public static StoppedEvent copy$default(StoppedEvent event, String turnId, DesktopRemoteStopReason reason, int mask, Object unused) {
			// Bit 1 guards turnId and bit 2 guards reason. For example, mask 1 with reason r keeps
			// the current turnId and takes r.
			return event.copy((mask & 1) != 0 ? event.turnId : turnId, (mask & 2) != 0 ? event.reason : reason);
		}

		@NonNull
		public final String getTurnId() {
			return turnId;
		}

		@NonNull
		public final DesktopRemoteStopReason getReason() {
			return reason;
		}

		@NonNull
		public final StoppedEvent copy(@NonNull String turnId, @NonNull DesktopRemoteStopReason reason) {
			turnId.getClass();
			reason.getClass();
			return new StoppedEvent(turnId, reason);
		}

		@NonNull
		public final DesktopRemoteStopReason component2() {
			return reason;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof StoppedEvent)) {
				return false;
			}
			StoppedEvent otherEvent = (StoppedEvent) other;
			if (!Intrinsics.areEqual(turnId, otherEvent.turnId)) {
				return false;
			}
			// reason is compared by identity (==), after turnId has been compared by equals.
			return reason == otherEvent.reason;
		}

		@NonNull
		public final String component1() {
			return turnId;
		}

		@Override
		public int hashCode() {
			int result = turnId.hashCode() * 31;
			// Uses the same 31-multiplier combine: a turnId hash of 10 and a reason hash of 4 give
			// 314.
			return reason.hashCode() + result;
		}

		@Override
		@NonNull
		public String toString() {
			// Renders the reason through its own toString, for example Stopped(turnId=t1,
			// reason=...).
			return "Stopped(turnId=" + turnId + ", reason=" + reason + ")";
		}

		public static final class StoppedEventCompanion {

			public StoppedEventCompanion() {
			}

			public StoppedEventCompanion(DefaultConstructorMarker marker) {
			}

			public StoppedEventCompanion(int i) {
			}
		}
	}

	public static final class ResultUnknownEvent extends TurnEvent {

		@NonNull
		public final String turnId;

		@NonNull
		public static final ResultUnknownEventCompanion companion = new ResultUnknownEventCompanion(0);

		public ResultUnknownEvent(@NonNull String turnId) {
			super(0);
			// Rejects a null turnId before assignment, as the other id-carrying events do.
			turnId.getClass();
			this.turnId = turnId;
		}

		public static ResultUnknownEvent copy$default(ResultUnknownEvent event, String turnId, int mask, Object unused) {
			return event.copy((mask & 1) != 0 ? event.turnId : turnId);
		}

		@NonNull
		public final String getTurnId() {
			return turnId;
		}

		@NonNull
		public final ResultUnknownEvent copy(@NonNull String turnId) {
			turnId.getClass();
			return new ResultUnknownEvent(turnId);
		}

		@NonNull
		public final String component1() {
			return turnId;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof ResultUnknownEvent)) {
				return false;
			}
			ResultUnknownEvent otherEvent = (ResultUnknownEvent) other;
			if (!Intrinsics.areEqual(turnId, otherEvent.turnId)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return turnId.hashCode();
		}

		@Override
		@NonNull
		public String toString() {
			return StringAppender.appendStringAndChar(new StringBuilder("ResultUnknown(turnId="), turnId, ')');
		}

		public static final class ResultUnknownEventCompanion {

			public ResultUnknownEventCompanion() {
			}

			public ResultUnknownEventCompanion(DefaultConstructorMarker marker) {
			}

			public ResultUnknownEventCompanion(int i) {
			}
		}
	}

	/**
	 * IdleEvent overrides neither equals nor hashCode, so equality is object identity. Only
	 * INSTANCE equals INSTANCE, and events made through the public constructors compare unequal to
	 * it.
	 */
	public static final class IdleEvent extends TurnEvent {

		@NonNull
		public static final IdleEvent INSTANCE = new IdleEvent(0);

		public IdleEvent() {
			super(0);
		}

		public IdleEvent(int i) {
			// The argument is ignored. This is the constructor that INSTANCE uses.
			super(0);
		}
	}
}
