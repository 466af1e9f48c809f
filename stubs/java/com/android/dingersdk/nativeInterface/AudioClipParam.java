/* Stand-in for the recorder's native SDK: a clip range of one device audio file. */
package com.android.dingersdk.nativeInterface;

public class AudioClipParam {
    public final AudioFileParam file;
    public final long startMs;
    public final long endMs;

    public AudioClipParam(AudioFileParam file, long startMs, long endMs) {
        this.file = file;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
