/*
 * Forwards decoded MediaCodec output buffers downstream as MediaSample objects. onOutputBuffer
 * passes non-empty buffers through emitSample to outputPort and releases empty ones at once.
 * onProgress later releases a buffer by id, either immediately or at a given timestamp. Port 0 is
 * the only valid port for the input, output and setOutputPort calls, and checkSinkConnected
 * reports whether outputPort is set.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.logging.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MediaCodecDecoderNode extends MediaCodecNode implements ProgressListener6 {

    public static final String TAG = "AMCDecoder";


    public CodecListener outputPort;
    public long ptsOffset=0;
    /**
     * Starts at Long.MIN_VALUE so that, with a positive offset, lastPresentationTimeUs + ptsOffset
     * lies far below any real timestamp and the first sample is never adjusted.
     */
    public long lastPresentationTimeUs=Long.MIN_VALUE;

    public MediaCodecDecoderNode(
            MediaNodeHost mediaNodeHost,
            Looper handler,
            CodecHolder codecHolder,
            boolean async) {

        super(mediaNodeHost,
                handler,
                codecHolder,
                async,
                0);



    }


    @Override
    public final void onOutputBuffer(int ix, MediaCodec.BufferInfo details) {
        if (details.size > 0) {
            emitSample(ix, details);
        } else {
            releaseOutput(ix);
        }

        // Checked after the buffer is handled, so an empty end-of-stream buffer is released before
        // the host is told.
        if (0 < (details.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
            host.onStatusChanged(0);
        }
    }

    @Override
    public BaseListener getOutputBuffer(int portIdentifier) {
        if (0 == portIdentifier) {
            return this;
        }
        else {
            return null;
        }
    }


    public final void emitSample(int outputBufferIx, MediaCodec.BufferInfo details) {
        final ByteBuffer buffer;

        // In async mode only the buffer index travels in the sample; in sync mode the buffer is
        // limited to the valid byte range.
        if (async) {
            buffer = null;
        }
        else {
            buffer = getOutputBuffer2(outputBufferIx);
            if (null == buffer) {
                return;
            }

            ((Buffer) buffer).position(details.offset);
            ((Buffer) buffer).limit(details.offset + details.size);
        }

        MediaSample output = new MediaSample();

        long presentationTimeUs = details.presentationTimeUs;
        // Keeps at least ptsOffset between successive output timestamps. Example: offset 33333,
        // previous 1000000 and incoming 1010000 give 1033333, and that corrected value becomes the
        // new reference.
        if (ptsOffset > 0) {
            if (presentationTimeUs < lastPresentationTimeUs + ptsOffset) {
                Log.warnFormat(TAG, "Node(%s): fixing pts %d < %d + %d"
                        , host.getName()
                        , presentationTimeUs
                        , lastPresentationTimeUs
                        , ptsOffset
                );

                presentationTimeUs = lastPresentationTimeUs + ptsOffset;
            }
        }

        lastPresentationTimeUs=presentationTimeUs;

        output.pts = presentationTimeUs;
        output.flags = details.flags;
        output.index = outputBufferIx;
        output.buffer = buffer;



        outputPort.consume(output);
    }


    public final ProgressListener6 getInputPort2(int portIdentifier) {
        if (0 == portIdentifier) {
            return this;
        }
        else {
            return null;
        }
    }

    public void setPtsOffset(long ptsOffset) {
        this.ptsOffset = ptsOffset;
    }

    @Override
    public final void setOutputPort(int portIdentifier, Lifecycle4 port) {
        if (0 == portIdentifier) {
            setOutputPort((CodecListener) port);
        }
        else {
            // Any port other than 0 is reported as an error and left unconnected.
            ErrorReporter3.report();
        }
    }


    public void setOutputPort(CodecListener port) {
        this.outputPort = port;
    }


    @Override
    public void onProgress(int requestId, long presentationTimeUs) {


        Log.debugFormat(TAG,"Node(%d, %s): releaseSample %d",host.getNodeId(),host.getLabel(),requestId);
        // Long.MAX_VALUE means release without a presentation time; any other value releases the
        // buffer at that time.
        if (Long.MAX_VALUE == presentationTimeUs) {
            releaseOutput(requestId);
        }
        else {
           releaseOutputAt(requestId, presentationTimeUs);
        }
    }

    @Override
    public int checkSinkConnected() {
        if (null == outputPort) {
            Log.verboseFormat(TAG, "Node(%d, %s): source port is not connected", host.getNodeId(), host.getLabel());
            return -1;
        }

        return (super.checkSinkConnected());
    }

}
