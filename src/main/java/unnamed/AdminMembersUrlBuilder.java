package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Builds the seat administration URL: fixed host plus the trimmed path, or the members path when none is given.
 */
@SourceDebugExtension("SMAP\nSeatAdministrationLink.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SeatAdministrationLink.kt\ncn/dalrinia/mobile/android/biz/workspace/SeatAdministrationLink\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,13:1\n1#2:14\n*E\n")
public final class AdminMembersUrlBuilder {

    @NonNull
    public static final AdminMembersUrlBuilder INSTANCE = new AdminMembersUrlBuilder(0);

    @NonNull
    public static final String BASE_URL = "https://admin-portal.example";
    @NonNull
    public static final String MEMBERS_PATH = "/admin/members";

    public AdminMembersUrlBuilder() {
    }

    public AdminMembersUrlBuilder(int i) {
    }

    /**
     * A null argument, or one that is empty after trimming, falls back to MEMBERS_PATH. No
     * slash is inserted, so a path without a leading slash is appended directly to BASE_URL.
     */
    @NonNull
    public final String buildUrl(@Nullable String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL);
        String obj = str == null ? null : StringsKt.trim((CharSequence) str).toString();
        if (obj != null && obj.length() <= 0) {
            obj = null;
        }
        if (obj == null) {
            obj = MEMBERS_PATH;
        }
        sb.append(obj);
        return sb.toString();
    }
}
