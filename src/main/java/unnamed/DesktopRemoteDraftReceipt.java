/*
 * Carries eight values describing a draft sent to a remote target: the target, a session id, an
 * optional session reference and session object, optional initial prompt and turn ids, an accepted
 * flag and the text. It is a mutable value object: every field is public and has a setter. equals
 * compares all fields, hashCode folds them in the same order, and copy or copy$default build
 * modified copies. Mutating an instance that is already in a hash-based collection changes its
 * hash and makes it unreachable there.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteDraftReceipt {
	@NonNull
	public static final DesktopRemoteDraftReceipt.Companion Companion = new DesktopRemoteDraftReceipt.Companion(0);
	/**
	 * hashCode reads target.deviceId directly, so target must stay non-null and carry a non-null
	 * deviceId.
	 */
	@NonNull
	public DesktopRemoteTarget target;
	@NonNull
	public String sessionId;
	@Nullable
	public DesktopRemoteSessionRef reference;
	@Nullable
	public DesktopSession session;
	@Nullable
	public String initialPromptId;
	@Nullable
	public String initialTurnId;
	public boolean promptAccepted;
	@NonNull
	public String text;

	public DesktopRemoteDraftReceipt(
		@NonNull DesktopRemoteTarget target,
		@NonNull String sessionId,
		@Nullable DesktopRemoteSessionRef reference,
		@Nullable DesktopSession session,
		@Nullable String initialPromptId,
		@Nullable String initialTurnId,
		boolean promptAccepted,
		@NonNull String text
	) {
		this.target = target;
		this.sessionId = sessionId;
		this.reference = reference;
		this.session = session;
		this.initialPromptId = initialPromptId;
		this.initialTurnId = initialTurnId;
		this.promptAccepted = promptAccepted;
		this.text = text;
	}

	/**
	 * Each set bit in mask keeps the receiver's value instead of the argument: 1 target, 2
	 * sessionId, 4 reference, 8 session, 16 initialPromptId, 32 initialTurnId, 64 promptAccepted,
	 * 128 text. For example, mask 191 (255 minus 64) keeps everything except promptAccepted, so
	 * the copy differs only in the flag passed in. The trailing object parameter is never read.
	 */
	public static DesktopRemoteDraftReceipt copy$default(
		DesktopRemoteDraftReceipt desktopRemoteDraftReceipt,
		DesktopRemoteTarget target,
		String sessionId,
		DesktopRemoteSessionRef reference,
		DesktopSession session,
		String initialPromptId,
		String initialTurnId,
		boolean promptAccepted,
		String text,
		int mask,
		Object object
	) {
		if ((mask & 1) != 0) {
			target = desktopRemoteDraftReceipt.target;
		}

		if ((mask & 2) != 0) {
			sessionId = desktopRemoteDraftReceipt.sessionId;
		}

		if ((mask & 4) != 0) {
			reference = desktopRemoteDraftReceipt.reference;
		}

		if ((mask & 8) != 0) {
			session = desktopRemoteDraftReceipt.session;
		}

		if ((mask & 16) != 0) {
			initialPromptId = desktopRemoteDraftReceipt.initialPromptId;
		}

		if ((mask & 32) != 0) {
			initialTurnId = desktopRemoteDraftReceipt.initialTurnId;
		}

		if ((mask & 64) != 0) {
			promptAccepted = desktopRemoteDraftReceipt.promptAccepted;
		}

		if ((mask & 128) != 0) {
			text = desktopRemoteDraftReceipt.text;
		}

		return desktopRemoteDraftReceipt.copy(target, sessionId, reference, session, initialPromptId, initialTurnId, promptAccepted, text);
	}

	@NonNull
	public final DesktopRemoteTarget component1() {
		return this.target;
	}

	@NonNull
	public final String component2() {
		return this.sessionId;
	}

	@Nullable
	public final DesktopRemoteSessionRef component3() {
		return this.reference;
	}

	@Nullable
	public final DesktopSession component4() {
		return this.session;
	}

	@Nullable
	public final String component5() {
		return this.initialPromptId;
	}

	/**
	 * Checks fields in declaration order and returns false at the first mismatch; promptAccepted
	 * is a primitive and is compared with !=.
	 */
	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DesktopRemoteDraftReceipt)) {
			return false;
		}
		DesktopRemoteDraftReceipt receipt = (DesktopRemoteDraftReceipt) other;
		if (!Equality.areEqual(this.target, receipt.target)) {
			return false;
		}
		if (!Equality.areEqual(this.sessionId, receipt.sessionId)) {
			return false;
		}
		if (!Equality.areEqual(this.reference, receipt.reference)) {
			return false;
		}
		if (!Equality.areEqual(this.session, receipt.session)) {
			return false;
		}
		if (!Equality.areEqual(this.initialPromptId, receipt.initialPromptId)) {
			return false;
		}
		if (!Equality.areEqual(this.initialTurnId, receipt.initialTurnId)) {
			return false;
		}
		if (this.promptAccepted != receipt.promptAccepted) {
			return false;
		}
		if (!Equality.areEqual(this.text, receipt.text)) {
			return false;
		}
		return true;
	}

	/**
	 * component6 through component8 continue the constructor order (initialTurnId, promptAccepted,
	 * text) even though they are declared after equals.
	 */
	@Nullable
	public final String component6() {
		return this.initialTurnId;
	}

	public final boolean component7() {
		return this.promptAccepted;
	}

	@NonNull
	public final String component8() {
		return this.text;
	}

	@Override
	public int hashCode() {
		// The hash starts from target.deviceId, while equals compares whole targets. For the
		// equals/hashCode contract to hold, equal targets must have values with equal hash codes.
		// target.deviceId must also be non-null, or this throws.
		int result = this.target.deviceId.hashCode() * 31;
		// Each following nullable value contributes 0 when null, and the running total is
		// multiplied by 31 before the next field is added.
		int sessionIdHash = StringHash.combine(this.sessionId, result, 31);
		DesktopRemoteSessionRef reference = this.reference;
		int referenceHash = (sessionIdHash + (reference == null ? 0 : reference.hashCode())) * 31;
		DesktopSession session = this.session;
		int sessionHash = (referenceHash + (session == null ? 0 : session.hashCode())) * 31;
		String initialPromptId = this.initialPromptId;
		int promptIdHash = (sessionHash + (initialPromptId == null ? 0 : initialPromptId.hashCode())) * 31;
		String initialTurnId = this.initialTurnId;
		int turnIdHash = (promptIdHash + (initialTurnId != null ? initialTurnId.hashCode() : 0)) * 31;
		int acceptedHash = BooleanHash.combine(this.promptAccepted, turnIdHash, 31);
		// text is added last without a further multiply, and it must be non-null or this throws.
		return this.text.hashCode() + acceptedHash;
	}

	/**
	 * Produces a new instance from exactly the given values; nothing is taken from the receiver.
	 */
	@NonNull
	public final DesktopRemoteDraftReceipt copy(
		@NonNull DesktopRemoteTarget target,
		@NonNull String sessionId,
		@Nullable DesktopRemoteSessionRef reference,
		@Nullable DesktopSession session,
		@Nullable String initialPromptId,
		@Nullable String initialTurnId,
		boolean promptAccepted,
		@NonNull String text
	) {
		return new DesktopRemoteDraftReceipt(target, sessionId, reference, session, initialPromptId, initialTurnId, promptAccepted, text);
	}

	@Nullable
	public final String getInitialPromptId() {
		return this.initialPromptId;
	}

	@Nullable
	public final String getInitialTurnId() {
		return this.initialTurnId;
	}

	public final boolean getPromptAccepted() {
		return this.promptAccepted;
	}

	@Nullable
	public final DesktopRemoteSessionRef getReference() {
		return this.reference;
	}

	@Nullable
	public final DesktopSession getSession() {
		return this.session;
	}

	@NonNull
	public final String getSessionId() {
		return this.sessionId;
	}

	@NonNull
	public final DesktopRemoteTarget getTarget() {
		return this.target;
	}

	@NonNull
	public final String getText() {
		return this.text;
	}

	public final void setInitialPromptId(@Nullable String initialPromptId) {
		this.initialPromptId = initialPromptId;
	}

	public final void setInitialTurnId(@Nullable String initialTurnId) {
		this.initialTurnId = initialTurnId;
	}

	/**
	 * Prints every field in constructor order; ToStringTail.finish receives the builder, text and
	 * the closing parenthesis.
	 */
	@Override
	@NonNull
	public String toString() {
		return ToStringTail.finish(new StringBuilder("DesktopRemoteDraftReceipt(target=").append(this.target)
				.append(", sessionId=").append(this.sessionId)
				.append(", reference=").append(this.reference)
				.append(", session=").append(this.session)
				.append(", initialPromptId=").append(this.initialPromptId)
				.append(", initialTurnId=").append(this.initialTurnId)
				.append(", promptAccepted=").append(this.promptAccepted)
				.append(", text="), this.text, ')');
	}

	public final void setPromptAccepted(boolean promptAccepted) {
		this.promptAccepted = promptAccepted;
	}

	public final void setReference(@Nullable DesktopRemoteSessionRef reference) {
		this.reference = reference;
	}

	public final void setSession(@Nullable DesktopSession session) {
		this.session = session;
	}

	public final void setSessionId(@NonNull String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setTarget(@NonNull DesktopRemoteTarget target) {
		this.target = target;
	}

	public final void setText(@NonNull String text) {
		this.text = text;
	}

	/**
	 * Has no fields, and its three constructors have empty bodies; the static Companion field is
	 * built with the int overload.
	 */
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
		}

		public Companion(int unused) {
		}
	}
}
