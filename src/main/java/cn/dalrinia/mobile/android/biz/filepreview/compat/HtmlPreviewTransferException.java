/*
 * Reports a failed HTML document transfer as an IOException tagged with one of five reasons, so
 * callers can branch on getReason instead of parsing the message.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import java.io.IOException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public final class HtmlPreviewTransferException extends IOException {
    @NotNull
    private final Reason reason;
    
    public HtmlPreviewTransferException(@NotNull
    Reason reason) {
        // The message ends with the constant's name, for example "HTML document transfer failed:
        // TRUNCATED".
        super("HTML document transfer failed: " + reason.name());
        this.reason = reason;
    }
    
    @NotNull
    public final Reason getReason() {
        return reason;
    }
    
    public static enum Reason {
        INVALID_LENGTH,
        INVALID_UTF8,
        TRUNCATED,
        EXTRA_BYTES,
        PIPE_FAILED;
        
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        
        @NotNull
        public static EnumEntries<Reason> getEntries() {
            return $ENTRIES;
        }
    }
}
