/*
 * Each create call returns a new DefaultAudioEncoder built from the given host plus the Looper and
 * CodecHolder held since construction. All nodes made by one factory therefore share that Looper
 * and holder.
 */
package unnamed;

import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;

public final class MediaNodeFactory3 implements MediaNodeFactory2
{

    public final Looper looper;

    public final CodecHolder codecHolder;

    public MediaNodeFactory3(Looper looper, CodecHolder cluster) {
        this.looper = looper;
        this.codecHolder = cluster;
    }

    @Override
    public MediaNode create(MediaNodeHost mediaNodeHost) {
        return new DefaultAudioEncoder(mediaNodeHost, this.looper, this.codecHolder);
    }
}
