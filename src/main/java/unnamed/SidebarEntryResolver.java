/*
 * Chooses which sidebar entry, if any, appears selected for a host page, based on two optional
 * strings and two flags. The single shared instance holds no state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarEntrySelection;
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarHostPage;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nSidebarEntrySelection.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SidebarEntrySelection.kt\ncn/dalrinia/mobile/android/biz/conversationdirectory/model/SidebarEntrySelectionResolver\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,88:1\n1#2:89\n*E\n")
public final class SidebarEntryResolver
{
    @NonNull
    public static final SidebarEntryResolver INSTANCE;
    
    static {
        INSTANCE = new SidebarEntryResolver();
    }
    
    public SidebarEntryResolver() {
    }
    
    /**
     * Returns true only when both strings are null; a single null is not enough.
     */
    public final boolean bothNull(final String s, final String s2) {
        return s == null && s2 == null;
    }
    
    @Nullable
    public final SidebarEntrySelection resolve(@NonNull final SidebarHostPage sidebarHostPage, @Nullable final String s, @Nullable final String s2, final boolean b, final boolean b2) {
        // A null page throws here, before the flags or the switch are considered.
        sidebarHostPage.getClass();
        // When this flag is set, no entry is selected for any page.
        if (b) {
            return null;
        }
        switch (sidebarHostPage) {
            // Two pages map straight to the selection with the same name, whatever the strings and
            // the second flag are.
            case QWEN_NOTE: {
                return SidebarEntrySelection.QWEN_NOTE;
            }
            case EXTENSION: {
                return SidebarEntrySelection.EXTENSION;
            }
            case SCHEDULED_TASKS: {
                final SidebarEntrySelection scheduled_TASKS = SidebarEntrySelection.SCHEDULED_TASKS;
                // The second flag suppresses only this page's selection.
                if (b2) {
                    return null;
                }
                return scheduled_TASKS;
            }
            case REMOTE_COMPUTER: {
                return null;
            }
            default: {
                Unreachable.noBranchMatched();
                return null;
            }
            case HOME: {
                // The home page is selected only when both strings are null. For example,
                // resolve(HOME, "x", null, false, false) returns null.
                if (this.bothNull(s, s2)) {
                    return SidebarEntrySelection.ASK_OCTO;
                }
                return null;
            }
        }
    }
}
