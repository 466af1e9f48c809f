/*
 * Plays mono 16-bit PCM voice-communication audio through a streaming AudioTrack. startPlayback
 * must be called first, because it creates and starts the track that writeAudio and stopPlayback
 * both use. writeAudio then pushes buffers while the track plays, and stopPlayback stops the track
 * and releases it.
 */
package com.alibaba.android.mozisdk.conf.service.mediaforward;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

public class AudioPlayer {
    public AudioTrack track;

    public void writeAudio(ByteBuffer buffer, int size) {
        // Buffers are dropped unless the track is playing, and WRITE_NON_BLOCKING returns at once,
        // so it may accept fewer than size bytes.
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.write(buffer, size, AudioTrack.WRITE_NON_BLOCKING);
        }
    }

    public void startPlayback(int sampleRate) {
        // The smallest buffer the platform allows for this rate with mono 16-bit output, which
        // keeps latency low for streamed voice.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        track = new AudioTrack(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build(),
                new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build(),
                minBufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);

        track.play();
    }

    public void stopPlayback() {
        track.stop();
        // A released track cannot be played again, so playback resumes only through startPlayback,
        // which builds a new track.
        track.release();
    }
}
