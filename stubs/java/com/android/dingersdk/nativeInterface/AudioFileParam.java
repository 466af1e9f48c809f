/* Stand-in for the recorder's native SDK: one device audio file handed to the audio tools. */
package com.android.dingersdk.nativeInterface;

public class AudioFileParam {
    public String audioFilePath;
    public String secretMd5;
    public boolean isEncrypted;
    public int duration;

    public AudioFileParam() {
    }

    public AudioFileParam(String audioFilePath, String secretMd5, boolean isEncrypted, int duration) {
        this.audioFilePath = audioFilePath;
        this.secretMd5 = secretMd5;
        this.isEncrypted = isEncrypted;
        this.duration = duration;
    }
}
