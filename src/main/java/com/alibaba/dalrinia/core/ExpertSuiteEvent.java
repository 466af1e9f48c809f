/*
 * Models expert suite events as an abstract base with three immutable subclasses. The first
 * carries an ExpertSuiteUseFailureFfi, the second carries prefill text, and the third carries a
 * connector id and an expert kit id. Each subclass follows the Kotlin data-class shape, with
 * getters, componentN accessors, copy, copy$default, and value-based equals, hashCode and
 * toString. Constructors and copy reject null fields up front, so no instance holds a null. The
 * companion objects hold no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class ExpertSuiteEvent {

	@NonNull
	public static final ExpertSuiteCompanion companion = new ExpertSuiteCompanion(0);

	public ExpertSuiteEvent() {
	}

	public ExpertSuiteEvent(DefaultConstructorMarker marker) {
	}

	/**
	 * Subclasses call this constructor through super(0), and the argument is ignored.
	 */
	public ExpertSuiteEvent(int i) {
	}

	public static final class ExpertSuiteCompanion {

		public ExpertSuiteCompanion() {
		}

		public ExpertSuiteCompanion(DefaultConstructorMarker marker) {
		}

		public ExpertSuiteCompanion(int i) {
		}
	}

	public static final class FailedEvent extends ExpertSuiteEvent {

		@NonNull
		public final ExpertSuiteUseFailureFfi failure;

		@NonNull
		public static final FailedEventCompanion companion = new FailedEventCompanion(0);

		public FailedEvent(@NonNull ExpertSuiteUseFailureFfi failure) {
			super(0);
			// getClass() throws NullPointerException for a null failure, so construction fails
			// before the field is set.
			failure.getClass();
			this.failure = failure;
		}

		/**
		 * When bit 1 of mask is set, the copy keeps the current failure and ignores the argument.
		 * When it is clear, the copy uses the argument. The last parameter is never read.
		 */
		public static FailedEvent copy$default(FailedEvent event, ExpertSuiteUseFailureFfi failure, int mask, Object unused) {
			return event.copy((mask & 1) != 0 ? event.failure : failure);
		}

		@NonNull
		public final ExpertSuiteUseFailureFfi getFailure() {
			return failure;
		}

		@NonNull
		public final FailedEvent copy(@NonNull ExpertSuiteUseFailureFfi failure) {
			failure.getClass();
			return new FailedEvent(failure);
		}

		@NonNull
		public final ExpertSuiteUseFailureFfi component1() {
			return failure;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof FailedEvent)) {
				return false;
			}
			FailedEvent otherEvent = (FailedEvent) other;
			// Failures are compared with ==, which is reference identity. The String fields of the
			// sibling events are compared with Intrinsics.areEqual instead.
			return failure == otherEvent.failure;
		}

		@Override
		public int hashCode() {
			return failure.hashCode();
		}

		@Override
		@NonNull
		public String toString() {
			return "Failed(failure=" + failure + ")";
		}

		public static final class FailedEventCompanion {

			public FailedEventCompanion() {
			}

			public FailedEventCompanion(DefaultConstructorMarker marker) {
			}

			public FailedEventCompanion(int i) {
			}
		}
	}

	public static final class PrefillEvent extends ExpertSuiteEvent {

		@NonNull
		public final String text;

		@NonNull
		public static final PrefillEventCompanion companion = new PrefillEventCompanion(0);

		public PrefillEvent(@NonNull String text) {
			super(0);
			text.getClass();
			this.text = text;
		}

		public static PrefillEvent copy$default(PrefillEvent event, String text, int mask, Object unused) {
			return event.copy((mask & 1) != 0 ? event.text : text);
		}

		@NonNull
		public final String getText() {
			return text;
		}

		@NonNull
		public final PrefillEvent copy(@NonNull String text) {
			text.getClass();
			return new PrefillEvent(text);
		}

		@NonNull
		public final String component1() {
			return text;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof PrefillEvent)) {
				return false;
			}
			PrefillEvent otherEvent = (PrefillEvent) other;
			// Intrinsics.areEqual compares with equals and tolerates null, so two events whose
			// text strings are equal but are different String objects still count as equal.
			if (!Intrinsics.areEqual(text, otherEvent.text)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return text.hashCode();
		}

		@Override
		@NonNull
		public String toString() {
			// Builds the string Prefill(text=...), with StringAppender adding the text and the
			// closing ')'.
			return StringAppender.appendStringAndChar(new StringBuilder("Prefill(text="), text, ')');
		}

		public static final class PrefillEventCompanion {

			public PrefillEventCompanion() {
			}

			public PrefillEventCompanion(DefaultConstructorMarker marker) {
			}

			public PrefillEventCompanion(int i) {
			}
		}
	}

	public static final class ConnectEvent extends ExpertSuiteEvent {

		@NonNull
		public final String connectorId;

		@NonNull
		public final String expertKitId;

		@NonNull
		public static final ConnectEventCompanion companion = new ConnectEventCompanion(0);

		public ConnectEvent(@NonNull String connectorId, @NonNull String expertKitId) {
			super(0);
			connectorId.getClass();
			expertKitId.getClass();
			this.connectorId = connectorId;
			this.expertKitId = expertKitId;
		}

		public static ConnectEvent copy$default(ConnectEvent event, String connectorId, String expertKitId, int mask, Object unused) {
			// Each mask bit guards one field: bit 1 for connectorId and bit 2 for expertKitId. For
			// example, mask 2 with arguments "a" and "b" gives a copy whose connectorId is "a" and
			// whose expertKitId is the existing one.
			return event.copy((mask & 1) != 0 ? event.connectorId : connectorId, (mask & 2) != 0 ? event.expertKitId : expertKitId);
		}

		@NonNull
		public final String getConnectorId() {
			return connectorId;
		}

		@NonNull
		public final String getExpertKitId() {
			return expertKitId;
		}

		@NonNull
		public final ConnectEvent copy(@NonNull String connectorId, @NonNull String expertKitId) {
			connectorId.getClass();
			expertKitId.getClass();
			return new ConnectEvent(connectorId, expertKitId);
		}

		@NonNull
		public final String component1() {
			return connectorId;
		}

		@NonNull
		public final String component2() {
			return expertKitId;
		}

		@Override
		public boolean equals(@Nullable Object other) {
			if (this == other) {
				return true;
			}
			if (!(other instanceof ConnectEvent)) {
				return false;
			}
			ConnectEvent otherEvent = (ConnectEvent) other;
			if (!Intrinsics.areEqual(connectorId, otherEvent.connectorId)) {
				return false;
			}
			if (!Intrinsics.areEqual(expertKitId, otherEvent.expertKitId)) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			// Combines the two hashes with a multiplier of 31. With a connectorId hash of 3 and an
			// expertKitId hash of 5, the result is 3 * 31 + 5 = 98. Swapping the two ids generally
			// changes the hash.
			int result = connectorId.hashCode() * 31;
			return expertKitId.hashCode() + result;
		}

		@Override
		@NonNull
		public String toString() {
			// Produces Connect(connectorId=..., expertKitId=...), with StringAppender adding the
			// expertKitId and the closing parenthesis.
			return StringAppender.appendStringAndChar(new StringBuilder("Connect(connectorId=").append(connectorId).append(", expertKitId="), expertKitId, ')');
		}

		public static final class ConnectEventCompanion {

			public ConnectEventCompanion() {
			}

			public ConnectEventCompanion(DefaultConstructorMarker marker) {
			}

			public ConnectEventCompanion(int i) {
			}
		}
	}
}
