package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.net.URI;
import java.util.Locale;
import java.util.Objects;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension(
    "SMAP\n"
        + "OfficePreviewOrigin.kt\n"
        + "Kotlin\n"
        + "*S Kotlin\n"
        + "*F\n"
        + "+ 1 OfficePreviewOrigin.kt\n"
        + "cn/dalrinia/mobile/android/biz/filepreview/OfficePreviewOriginKt\n"
        + "+ 2 fake.kt\n"
        + "kotlin/jvm/internal/FakeKt\n"
        + "*L\n"
        + "1#1,21:1\n"
        + "1#2:22\n"
        + "*E\n"
)
public final class HttpsOriginKt {
    @Nullable
    public static final HttpsOrigin parseHttpsOrigin(@NonNull String str) {
        int i;
        Object obj;
        HttpsOrigin httpsOrigin;
        Object result;
        // A URISyntaxException, or any other throwable from the constructor, is wrapped as a
        // Kotlin failure result. The next step turns that failure into null.
        try {
            result = new URI(str);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            result = null;
        }
        URI uri = (URI) result;
        if (uri == null) {
            return null;
        }
        // A null scheme, as in a relative URI, fails this comparison and falls through to the null
        // return at the end.
        if (StringsKt.equals(uri.getScheme(), "https", true)) {
            String host = uri.getHost();
            if (host != null && !StringsKt.isBlank(host)) {
                if (uri.getUserInfo() != null) {
                    return null;
                }
                if (uri.getPort() == -1) {
                    i = 443;
                } else {
                    if (1 > (i = uri.getPort()) || i >= 65536) {
                        return null;
                    }
                    i = uri.getPort();
                }
                String host2 = uri.getHost();
                // Lower-casing with Locale.ROOT keeps hosts such as "EXAMPLE.com"
                // locale-independent, which avoids surprises like a Turkish dotless i. Two
                // spellings of the same host then give the same origin.
                String lowerCase = host2.toLowerCase(Locale.ROOT);
                httpsOrigin = new HttpsOrigin(Objects.requireNonNull(lowerCase), i);
                obj = httpsOrigin;
                return (HttpsOrigin) obj;
            }
            return null;
        }
        httpsOrigin = null;
        obj = httpsOrigin;
        return (HttpsOrigin) obj;
    }
}
