/*
 * Mutable value holder for a tool-call id, its list of permission options and an optional
 * response. equals and hashCode cover all three fields and compare the response null-safely. copy
 * and copy$default build new instances that share the options list. The setters change fields in
 * place, so mutating a stored instance also changes its hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.RemoteChatResult;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemotePermission {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String toolCallId;
    @NonNull
    public List<ChatPermissionOption> options;
    @Nullable
    public RemoteChatResult response;

    /**
     * Stores all three references as given; no null check or copy happens here, despite the
     * annotations.
     */
    public DesktopRemotePermission(@NonNull String toolCallId, @NonNull List<ChatPermissionOption> options, @Nullable RemoteChatResult remoteChatResult) {
        this.toolCallId = toolCallId;
        this.options = options;
        this.response = remoteChatResult;
    }

    /* synthetic */ public static DesktopRemotePermission copy$default(DesktopRemotePermission desktopRemotePermission, String string, List list, RemoteChatResult remoteChatResult, int n, Object object) {
        // Bits in n select which fields come from this instance: 1 the id, 2 the options, 4 the
        // response. For example, n = 6 keeps options and response and takes only the new id.
        if ((n & 1) != 0) {
            string = desktopRemotePermission.toolCallId;
        }
        if ((n & 2) != 0) {
            list = desktopRemotePermission.options;
        }
        if ((n & 4) != 0) {
            remoteChatResult = desktopRemotePermission.response;
        }
        return desktopRemotePermission.copy(string, list, remoteChatResult);
    }

    @NonNull
    public final String component1() {
        return this.toolCallId;
    }

    @NonNull
    public final List<ChatPermissionOption> component2() {
        return this.options;
    }

    @Nullable
    public final RemoteChatResult component3() {
        return this.response;
    }

    @NonNull
    public final DesktopRemotePermission copy(@NonNull String string, @NonNull List<ChatPermissionOption> list, @Nullable RemoteChatResult remoteChatResult) {
        return new DesktopRemotePermission(string, list, remoteChatResult);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DesktopRemotePermission)) {
            return false;
        }
        DesktopRemotePermission other = (DesktopRemotePermission)object;
        if (!Intrinsics.areEqual(this.toolCallId, other.toolCallId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, other.options)) {
            return false;
        }
        // A null response equals only another null response.
        return Intrinsics.areEqual(this.response, other.response);
    }

    @NonNull
    public final List<ChatPermissionOption> getOptions() {
        return this.options;
    }

    @Nullable
    public final RemoteChatResult getResponse() {
        return this.response;
    }

    @NonNull
    public final String getToolCallId() {
        return this.toolCallId;
    }

    @Override
    public int hashCode() {
        // Computes (id * 31 + options) * 31 + r, with r = 0 for a null response; for example,
        // hashes 3 and 4 with a null response give (93 + 4) * 31 = 3007.
        int n = this.toolCallId.hashCode();
        int n2 = this.options.hashCode();
        RemoteChatResult remoteChatResult = this.response;
        int n3 = remoteChatResult == null ? 0 : remoteChatResult.hashCode();
        return (n * 31 + n2) * 31 + n3;
    }

    public final void setOptions(@NonNull List<ChatPermissionOption> list) {
        this.options = list;
    }

    /**
     * Accepts null, after which hashCode counts the response as 0.
     */
    public final void setResponse(@Nullable RemoteChatResult remoteChatResult) {
        this.response = remoteChatResult;
    }

    public final void setToolCallId(@NonNull String string) {
        this.toolCallId = string;
    }

    @Override
    @NonNull
    public String toString() {
        return "DesktopRemotePermission(toolCallId=" + this.toolCallId + ", options=" + this.options + ", response=" + this.response + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
