/*
 * Holds the uuid, title, business type and status of a live play, plus a LivePlayKey derived from
 * the uuid and the type's int value. LivePlayInfo keeps object identity for equality, so the key
 * is what gives value comparison.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalk.livebase.playinfo.LivePlayBizType;
import com.alibaba.android.dingtalk.livebase.playinfo.LivePlayStatus;

import java.util.Objects;

public class LivePlayInfo {
    @NonNull
    public final String uuid;
    @NonNull
    public final String title;
    @NonNull
    public final LivePlayBizType bizType;
    @NonNull
    public final LivePlayStatus status;
    @NonNull
    public final LivePlayKey key;

    public LivePlayInfo(@NonNull String uuid, @NonNull String title, @NonNull LivePlayBizType bizType, @NonNull LivePlayStatus status) {
        this.uuid = uuid;
        this.title = title;
        this.bizType = bizType;
        this.status = status;
        this.key = new LivePlayKey(uuid, bizType.value());
    }

    @Override
    public String toString() {
        // The key is left out of the text, since it only repeats uuid and bizType.
        return "{uuid='" + this.uuid + "', title='" + this.title + "', bizType=" + this.bizType + ", status=" + this.status + "}";
    }

    public static class LivePlayKey {
        public final String uuid;
        public final int bizType;
        public LivePlayKey(String uuid, int bizType) {
            this.uuid = uuid;
            this.bizType = bizType;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Uses getClass rather than instanceof, so a subclass instance never equals a plain
            // key.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            LivePlayKey livePlayKey = (LivePlayKey) obj;
            if (this.bizType != livePlayKey.bizType || !Objects.equals(this.uuid, livePlayKey.uuid)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null uuid hashes to 0; for example, a null uuid with bizType 2 gives 2.
            return Objects.hashCode(this.uuid) * 31 + this.bizType;
        }
    }
}
