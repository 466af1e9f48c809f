/*
 * Maps a user chat row to the kind of retry it allows. It gives the shared MetadataFailed instance
 * when the row's display state is METADATA_FAILED, a Prompt holding the row's client turn id when
 * its recovery action is RETRY_PROMPT, and null otherwise. The static retryFor forwards to the
 * single Companion built in the static initializer, so both entry points give the same answer.
 * Prompt is a value type whose equality, hash and text come only from clientTurnId.
 */
package cn.dalrinia.mobile.android.biz.remotetask;

import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;
import cn.dalrinia.mobile.android.biz.chat.model.ChatPromptRecoveryAction;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RemoteUserRetry {
    @NonNull
    public static final Companion Companion;

    static {
        Companion = new Companion(0);
    }

    public RemoteUserRetry(DefaultConstructorMarker defaultConstructorMarker) {

    }

    /**
     * Static entry to Companion.retryFor (as @JvmStatic would give it): from Kotlin the name
     * Companion resolves to the nested class, not to the static field, so callers use this.
     */
    @Nullable
    public static RemoteUserRetry retryFor(@NonNull ChatRow.User user) {
        return Companion.retryFor(user);
    }

    @SourceDebugExtension("SMAP\nRemoteUserRetry.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RemoteUserRetry.kt\ncn/dalrinia/mobile/android/biz/remotetask/RemoteUserRetry$Companion\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,22:1\n1#2:23\n*E\n")
    public static final class Companion {
        public Companion() {

        }

        @Nullable
        public final RemoteUserRetry retryFor(@NonNull ChatRow.User user) {
            // Fails with NullPointerException on a null row before any getter is called.
            user.getClass();
            // Checked first, so a row that is METADATA_FAILED and also carries RETRY_PROMPT yields
            // MetadataFailed, never a Prompt.
            if (user.getPresentation().getDisplayState() == ChatMessageDisplayState.METADATA_FAILED) {
                return MetadataFailed.instance;
            }
            if (user.getRecoveryAction() == ChatPromptRecoveryAction.RETRY_PROMPT) {
                String str = user.getClientTurnId();
                // A RETRY_PROMPT row without a client turn id falls through to null, as does any
                // other recovery action.
                if (str != null) {
                    return new Prompt(str);
                }
            }
            return null;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {

        }

        public Companion(int unused) {

        }

    }

    public static final class MetadataFailed extends RemoteUserRetry {
        @NonNull
        public static final MetadataFailed instance = new MetadataFailed(0);

        public MetadataFailed() {
            super(0);
        }

        public MetadataFailed(int unused) {
            super(0);
        }
    }

    public RemoteUserRetry() {
    }

    public RemoteUserRetry(int unused) {
    }

    public static final class Prompt extends RemoteUserRetry {
        @NonNull
        public final String clientTurnId;

        public Prompt(@NonNull final String clientTurnId) {
            super(0);
            this.clientTurnId = clientTurnId;
        }

        public static Prompt copy$default(Prompt prompt, String clientTurnId, int mask, Object unused) {
            // Bit 0 of mask keeps the current id and ignores the argument: mask 1 copies
            // prompt.clientTurnId, while mask 0 uses clientTurnId as given.
            return prompt.copy((mask & 1) != 0 ? prompt.clientTurnId : clientTurnId);
        }

        @NonNull
        public final String getClientTurnId() {
            return this.clientTurnId;
        }

        @NonNull
        public final String component1() {
            return this.clientTurnId;
        }

        @NonNull
        public final Prompt copy(@NonNull final String clientTurnId) {
            clientTurnId.getClass();
            return new Prompt(clientTurnId);
        }

        @Override
        @NonNull
        public String toString() {
            // For id "t1" this gives Prompt(clientTurnId=t1).
            return StringAppender.appendStringAndChar(new StringBuilder("Prompt(clientTurnId="), clientTurnId, ')');
        }

        @Override
        public boolean equals(@Nullable final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RemoteUserRetry.Prompt)) {
                return false;
            }
            RemoteUserRetry.Prompt prompt = (Prompt) other;
            // areEqual is null-tolerant, though the constructor path through copy already rejects
            // a null id.
            if (!Intrinsics.areEqual(this.clientTurnId, prompt.clientTurnId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same single field as equals, so two Prompts with equal ids also hash alike.
            return this.clientTurnId.hashCode();
        }
    }
}
