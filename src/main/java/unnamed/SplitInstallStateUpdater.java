/*
 * Builds a new SplitInstallSessionState by overlaying the values stored at construction onto a
 * given state. status and errorCode are plain ints and always replace the base values. Each of the
 * other five fields is nullable and, when null, keeps the base's value for that argument.
 */
package unnamed;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.ArrayList;
import java.util.List;

public final class SplitInstallStateUpdater implements SessionStateTransform {
    public final Integer sessionId;
    public final int status;
    public final int errorCode;
    public final Long bytesDownloaded;
    public final Long totalBytesToDownload;
    public final List moduleNames;
    public final List languages;

    public SplitInstallStateUpdater(Integer sessionId, int status, int errorCode, Long bytesDownloaded, Long totalBytesToDownload, List moduleNames, List languages) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
        this.languages = languages;
    }

    // Builds a new state from the given one, replacing every value that is set here
    @Override
    public final SplitInstallSessionState apply(SplitInstallSessionState state) {
        Integer sessionId = this.sessionId;
        int status = this.status;
        int errorCode = this.errorCode;
        Long bytesDownloaded = this.bytesDownloaded;
        Long totalBytesToDownload = this.totalBytesToDownload;
        List moduleNames = this.moduleNames;
        List languages = this.languages;
        SplitInstallSessionState base;
        // A null input is treated as a base of zeros and empty lists, so any unset field then
        // comes out as 0 or an empty list.
        if (state == null) {
            base = SplitInstallSessionState.create(0, 0, 0, 0L, 0L, new ArrayList(), new ArrayList());
        } else {
            base = state;
        }

        // Example: with sessionId null and bytesDownloaded 500L, the result keeps the base's
        // session id and reports 500 bytes downloaded.
        return SplitInstallSessionState.create(sessionId == null ? base.h() : sessionId.intValue(), status, errorCode,
                bytesDownloaded == null ? base.a() : bytesDownloaded.longValue(),
                totalBytesToDownload == null ? base.j() : totalBytesToDownload.longValue(),
                moduleNames == null ? base.f() : moduleNames, languages == null ? base.e() : languages);
    }
}
