/*
 * Runs a MediaCodec in asynchronous mode on API 21 and above. The anonymous callback forwards
 * codec errors, free input buffer indices, filled output buffers and format changes to the base
 * wrapper's handlers. start registers that callback on this.handler, optionally creates an input
 * surface, then starts the codec. The buffer accessors and releaseOutput delegate straight to the
 * codec, so they are meant for the indices those callbacks deliver.
 */
package unnamed;

import android.annotation.NonNull;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class AsyncMediaCodecWrapper extends BaseMediaCodecWrapper {
    /**
     * Each method runs on the handler passed to setCallback in start, not necessarily on the
     * thread that called start.
     */
    public MediaCodec.Callback callback = new MediaCodec.Callback() {
        @Override // android.media.MediaCodec.Callback
        public void onError(@NonNull MediaCodec mediaCodec, @NonNull MediaCodec.CodecException codecException) {
            AsyncMediaCodecWrapper.this.handleError(codecException);
        }

        @Override // android.media.MediaCodec.Callback
        public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int i) {
            AsyncMediaCodecWrapper.this.feedInputBuffer(i);
        }

        @Override // android.media.MediaCodec.Callback
        public void onOutputBufferAvailable(@NonNull MediaCodec mediaCodec, int i, @NonNull MediaCodec.BufferInfo bufferInfo) {
            AsyncMediaCodecWrapper.this.handleOutputBuffer(i, bufferInfo);
        }

        @Override // android.media.MediaCodec.Callback
        public void onOutputFormatChanged(@NonNull MediaCodec mediaCodec, @NonNull MediaFormat mediaFormat) {
            AsyncMediaCodecWrapper.this.handleOutputFormat(mediaFormat);
        }
    };

    @Override
    public Surface start() {
        this.codec.setCallback(this.callback, this.handler);
        // MediaCodec allows createInputSurface only after configure and before start, so the
        // surface is requested before codec.start(); it is null when the node takes buffer input
        // instead.
        Surface surface = this.node.isSurfaceInput() ? this.codec.createInputSurface() : null;
        this.codec.start();
        return surface;
    }

    @Override
    public void releaseOutput(int i, long j) {
        // In MediaCodec.releaseOutputBuffer(int, long), the long is the render timestamp in
        // nanoseconds for surface output.
        this.codec.releaseOutputBuffer(i, j);
    }

    @Override
    public ByteBuffer getInputBuffer(int i) {
        return this.codec.getInputBuffer(i);
    }

    @Override
    public ByteBuffer getOutputBuffer(int i) {
        return this.codec.getOutputBuffer(i);
    }

    public AsyncMediaCodecWrapper(MediaCodec mediaCodec, MediaCodecNode mediaCodecNode, Looper looper) {
        super(mediaCodec, mediaCodecNode, looper);
    }
}
