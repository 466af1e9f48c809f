/*
 * Groups two lists of ChatModelOption, standard and frontier, with a list of visible mode strings.
 * The constructor stores the given list objects themselves, so later changes made through the
 * caller's references show up in this catalog's equals, hashCode and toString. copy and
 * copyWithDefaults build new catalogs, and hasNoOptions reports whether both option lists are
 * empty.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.model.ChatModelOption;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChatModelCatalog {
    @NonNull
    public final List<ChatModelOption> frontierOptions;
    @NonNull
    public final List<String> visibleModes;
    @NonNull
    public final List<ChatModelOption> standardOptions;

    public ChatModelCatalog(@NonNull List<ChatModelOption> standardOptions, @NonNull List<ChatModelOption> frontierOptions, @NonNull List<String> visibleModes) {
        this.standardOptions = standardOptions;
        this.frontierOptions = frontierOptions;
        this.visibleModes = visibleModes;
    }

    /**
     * Mask bits 1, 2 and 4 take standardOptions, frontierOptions and visibleModes from the
     * existing catalog instead of from the arguments. Example: mask 6 keeps the catalog's
     * frontierOptions and visibleModes and uses only the new standardOptions.
     */
    public static ChatModelCatalog copyWithDefaults(ChatModelCatalog catalog, List standardOptions, List frontierOptions, List visibleModes, int mask, Object marker) {
        if ((mask & 1) != 0) {
            standardOptions = catalog.standardOptions;
        }
        if ((mask & 2) != 0) {
            frontierOptions = catalog.frontierOptions;
        }
        if ((mask & 4) != 0) {
            visibleModes = catalog.visibleModes;
        }
        return catalog.copy(standardOptions, frontierOptions, visibleModes);
    }

    @NonNull
    public final List<ChatModelOption> getStandardOptions() {
        return this.standardOptions;
    }

    @NonNull
    public final List<ChatModelOption> getFrontierOptions() {
        return this.frontierOptions;
    }

    @NonNull
    public final List<String> getVisibleModes() {
        return this.visibleModes;
    }

    @NonNull
    public final ChatModelCatalog copy(@NonNull List<ChatModelOption> standardOptions, @NonNull List<ChatModelOption> frontierOptions, @NonNull List<String> visibleModes) {
        return new ChatModelCatalog(standardOptions, frontierOptions, visibleModes);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatModelCatalog)) {
            return false;
        }
        ChatModelCatalog other = (ChatModelCatalog) obj;
        // List equality compares elements in order, so the same options in a different order make
        // two catalogs unequal.
        return Intrinsics.areEqual(this.standardOptions, other.standardOptions) && Intrinsics.areEqual(this.frontierOptions, other.frontierOptions) && Intrinsics.areEqual(this.visibleModes, other.visibleModes);
    }

    /**
     * Returns the same list as getFrontierOptions. getStandardOptionsList and getVisibleModesList
     * likewise mirror their plain getters.
     */
    @NonNull
    public final List<ChatModelOption> getFrontierOptionsList() {
        return this.frontierOptions;
    }

    @NonNull
    public final List<ChatModelOption> getStandardOptionsList() {
        return this.standardOptions;
    }

    @NonNull
    public final List<String> getVisibleModesList() {
        return this.visibleModes;
    }

    @Override
    public int hashCode() {
        return (((this.standardOptions.hashCode() * 31) + this.frontierOptions.hashCode()) * 31) + this.visibleModes.hashCode();
    }

    /**
     * visibleModes is not consulted, so a catalog with no options but several modes still returns
     * true.
     */
    public final boolean hasNoOptions() {
        return this.standardOptions.isEmpty() && this.frontierOptions.isEmpty();
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatModelCatalog(standardOptions=" + this.standardOptions + ", frontierOptions=" + this.frontierOptions + ", visibleModes=" + this.visibleModes + ')';
    }
}
