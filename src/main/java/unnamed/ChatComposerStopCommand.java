/*
 * Mutable value object that pairs a command id string with a ChatEvent2 context, in the form
 * submitCommand on the composer service expects. equals, hashCode and toString are all built from
 * both fields, and copy and copy$default build new instances with chosen fields replaced.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatEvent2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatComposerStopCommand {
    @NonNull
    public static final Defaults DEFAULTS = new Defaults(0);
    @NonNull
    public String commandId;
    @NonNull
    public ChatEvent2 context;

    public ChatComposerStopCommand(@NonNull String commandId, @NonNull ChatEvent2 context) {
        this.commandId = commandId;
        this.context = context;
    }

    /**
     * Kotlin-style default-argument copy: bit 1 of mask takes commandId from command, and bit 2
     * does the same for context. For example, mask 3 yields a new instance equal to command
     * whatever was passed, while mask 1 keeps command's id but uses the given context. The last
     * parameter is ignored.
     */
    public static ChatComposerStopCommand copy$default(ChatComposerStopCommand command, String commandId, ChatEvent2 context, int mask, Object unused) {
        if ((mask & 1) != 0) {
            commandId = command.commandId;
        }
        if ((mask & 2) != 0) {
            context = command.context;
        }
        return command.copy(commandId, context);
    }

    @NonNull
    public final String getCommandId() {
        return this.commandId;
    }

    @NonNull
    public final ChatEvent2 getContext() {
        return this.context;
    }

    @NonNull
    public final ChatComposerStopCommand copy(@NonNull String commandId, @NonNull ChatEvent2 context) {
        return new ChatComposerStopCommand(commandId, context);
    }

    /**
     * Returns the same field as getCommandId.
     */
    @NonNull
    public final String getCommandIdValue() {
        return this.commandId;
    }

    @NonNull
    public final ChatEvent2 getContextValue() {
        return this.context;
    }

    /**
     * The setters make the object mutable, and changing either field changes equals and hashCode.
     * An instance already stored as a hash key or set element will then no longer be found.
     */
    public final void setCommandId(@NonNull String commandId) {
        this.commandId = commandId;
    }

    public final void setContext(@NonNull ChatEvent2 context) {
        this.context = context;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ChatComposerStopCommand)) {
            return false;
        }
        ChatComposerStopCommand other = (ChatComposerStopCommand)object;
        if (!ObjectChecks.areEqual(this.commandId, other.commandId)) {
            return false;
        }
        return ObjectChecks.areEqual(this.context, other.context);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as commandId*31 + context, in line with equals, which compares
        // the same two fields. Both fields must be non-null, since hashCode is called on each
        // directly.
        return this.commandId.hashCode() * 31 + this.context.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatComposerStopCommand(commandId=" + this.commandId + ", context=" + this.context + ")";
    }

    public static final class Defaults {
        public Defaults() {
        }

        public Defaults(DefaultConstructorMarker marker) {
        }

        public Defaults(int i) {
        }
    }
}
