/*
 * Reads compressed samples from an Android MediaExtractor and pushes them, track by track, into
 * the sinks attached as output ports. openSource or openPath must run first: it creates the
 * extractor and the tracks array, and setOutputPort, onStart and getTrackFormat all depend on that
 * array. onStart selects the tracks that have a sink, applies the optional seek, then drains.
 * drainSamples repeats readNextSample, which either delivers the current sample through
 * deliverSample or follows the seekRequest's verdict. At the end of the stream, rewindIfNeeded
 * either seeks back to loop or reports each selected track to the host.
 */
package unnamed;

import android.annotation.NonNull;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.logging.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class DefaultMediaExtractorNode extends MediaNode3 {
    public static final String LOG_TAG = "DefaultMediaExtractor";
    /**
     * Null before openSource and after close; checkPorts reports -1 while it is null.
     */
    public MediaExtractor extractor;
    /**
     * Indexed by extractor track index; setOutputPort and getTrackFormat index it directly, so
     * they need openSource to have run.
     */
    public TrackState[] tracks;
    /**
     * Optional; when set it decides the start position, what happens to each sample, its output
     * timestamp and whether playback loops.
     */
    public SeekableLongSource seekRequest;

    /**
     * Per-track state. deliverSample stores the pending sample's time and flags here just before
     * handing this object to the sink, and mapToInt copies them into the sample it fills.
     */
    public class TrackState implements SampleQueue, IntMapper<MediaSample<ByteBuffer>> {
        public final int trackIndex;
        public MediaFormat format;
        public SampleSink<MediaSample<ByteBuffer>> sink;

        public long timeUs;
        public int flags;

        public TrackState(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        /**
         * Read sample from extractor to sample
         */
        @Override
        public int mapToInt(MediaSample<ByteBuffer> sample) {
            final ByteBuffer buffer = sample.buffer;
            sample.dts = sample.pts = timeUs;
            sample.flags = flags;
            final int pos = buffer.position();
            // Data is appended at the buffer's current position. The limit moves only when data
            // was read, for example pos 16 and size 1000 give limit 1016; a negative size leaves
            // the buffer as it was and is returned unchanged.
            final int size = extractor.readSampleData(buffer, pos);
            if (size > 0) {
                ((Buffer) sample.buffer).limit(pos + size);
            }
            Log.verboseFormat(LOG_TAG, "Node(%d, %s): readSample track=%d %d +%d pts=%d",host.getNodeId(), host.getLabel(), trackIndex, pos, size, sample.pts);
            return size;
        }

        @Override
        public void onEndOfStream() {
            DefaultMediaExtractorNode.this.notifyEndOfStream(trackIndex);
        }
    }

    public DefaultMediaExtractorNode(MediaNodeHost host, Looper looper) {
        super(host, looper);
    }

    /**
     * The int argument is not read; this behaves like the two-argument constructor.
     */
    public DefaultMediaExtractorNode(MediaNodeHost host, Looper looper, int unused) {
        super(host, looper);
    }

    public static MediaExtractor extractorOf(DefaultMediaExtractorNode node) {
        return node.extractor;
    }

    @Override
    public void close() {
        // Nulling the field after release makes a second close do nothing.
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    @Override
    public void onStart() throws Throwable {
        for (final TrackState state : tracks) {
            final SampleSink<MediaSample<ByteBuffer>> sink = state.sink;
            final MediaExtractor extractor = this.extractor;
            final int trackIndex = state.trackIndex;
            // Tracks without a sink are unselected so the extractor does not return their samples;
            // deliverSample would otherwise meet them, return -1 and stop the drain.
            if (null == sink) {
                extractor.unselectTrack(trackIndex);
            }
            else {
                extractor.selectTrack(trackIndex);
                Log.infoFormat(LOG_TAG, "Node(%d, %s): selectTrack %d", host.getNodeId(), host.getLabel(), state.trackIndex);
            }
        }
        // Seek to the requested position before reading
        if (null != seekRequest) {
            final long position = seekRequest.position();
            // SEEK_TO_PREVIOUS_SYNC lands on the sync sample at or before the requested position.
            extractor.seekTo(position, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        // Start reading immediately.
        drainSamples(0);
    }

    @Override
    public void onStop() throws Throwable {
    }

    /**
     * Attach a media data source to an extractor.
     *
     * @param dataSource2 the media data source
     */
    public void openSource(@NonNull DataSource2 dataSource2) throws IOException {
        // Only DataSource4 is accepted; any other DataSource2 throws ClassCastException here.
        final DataSource4 dataSource = (DataSource4) dataSource2;
        // Any previous extractor is released before the new one replaces it.
        close();
        final MediaExtractor extractor = new MediaExtractor();
        MediaInterop.setDataSource(extractor, dataSource);
        this.extractor = extractor;
        final int nTracks = extractor.getTrackCount();

        tracks = new TrackState[nTracks];
        for (int i = 0; i < nTracks; ++i) {
            final TrackState state = new TrackState(i);
            tracks[i] = state;
            state.format = this.extractor.getTrackFormat(i);
            MediaFormatSupport.applySourceRotation(dataSource, state.format);
        }
    }

    /**
     * Open a media file by its path.
     *
     * @param path a path to a media file.
     */
    public void openPath(@NonNull String path) throws IOException {
        openSource(new DataSource4(path));
    }

    /**
     * Rewinds to the seek request position if the seek request asks for it,
     * otherwise releases the selected tracks.
     *
     * @return true if the selected tracks were released, false if the extractor was rewound
     */
    public final boolean rewindIfNeeded() {
        boolean rewind = true;
        if (null != seekRequest) {
            // KEY_DURATION falls back to Long.MIN_VALUE when it is absent. Each selected track
            // overwrites the value, so the last track with a sink decides: a video sink at 5 s
            // followed by an audio sink at 4.9 s passes 4.9 s.
            long maxDurationUs = Long.MIN_VALUE;
            for (TrackState state : tracks) {
                if (state.sink != null) {
                    maxDurationUs = MediaFormatSupport.getLong(state.format, MediaFormat.KEY_DURATION, Long.MIN_VALUE);
                }
            }

            // Only a result of 1 seeks back and keeps the tracks running; any other result
            // releases them.
            if (seekRequest.indexOf(maxDurationUs) == 1) {
                final long position = seekRequest.position();
                extractor.seekTo(position, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                rewind = false;
            }
        }
        if (rewind) {
            releaseSelectedTracks();
        }
        return rewind;
    }

    @Override
    public int checkPorts() throws Throwable {
        return extractor == null ? -1 : 0;
    }

    /**
     * The sample goes to the track that owns the extractor's current sample. The extractor
     * advances only on a non-negative result, so a sample the sink refuses stays current for the
     * next drain.
     */
    public final int deliverSample(long timeUs, int sampleFlags) {
        final int trackIndex = extractor.getSampleTrackIndex();
        final TrackState state = tracks[trackIndex];
        state.flags = sampleFlags;
        state.timeUs = timeUs;
        final int result;
        final SampleSink<MediaSample<ByteBuffer>> sink = state.sink;
        if (null != sink) {
            result = sink.readInto(state);
        }
        else {
            Log.warnFormat(LOG_TAG, "sample track=%d ignored", trackIndex);
            result = -1;
        }
        if (result >= 0) {
            extractor.advance();
        }
        return result;
    }

    /**
     * @return true if we should continue to drain
     */
    public final boolean readNextSample() {
        // MediaExtractor reports a negative time once no samples remain.
        final long timeUs = extractor.getSampleTime();
        Log.verboseFormat(LOG_TAG, "Node(%d, %s): sample timestamp=%d", host.getNodeId(), host.getLabel(), timeUs);

        // No more samples
        if (timeUs < 0) {
            if (Sessions.getFeatureProvider() != null) {
                Sessions.featureProvider.getClass();
            }
            // Looping back returns true, so draining continues from the rewound position;
            // releasing the tracks returns false and ends the drain.
            return !rewindIfNeeded();
        }

        final int sampleFlags = extractor.getSampleFlags();
        int actionTaken;
        if (null != seekRequest) {
            // A verdict of 2 skips the sample and 1 seeks back to the requested position; both
            // return 0, so draining goes on. A verdict of 3 ends the stream, and any other value
            // delivers the sample with its time remapped by frameTime.
            switch (seekRequest.indexAt(timeUs, sampleFlags)) {
                default:
                    actionTaken = deliverSample(seekRequest.frameTime(timeUs), sampleFlags);
                    break;
                case 2:
                    extractor.advance();
                    actionTaken = 0;
                    break;
                case 1:
                    final long position = seekRequest.position();
                    extractor.seekTo(position, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    actionTaken = 0;
                    break;
                case 3:
                    // The return value is not used here; the drain stops either way.
                    rewindIfNeeded();
                    actionTaken = -1;
                    break;
            }
        }
        else {
            actionTaken = deliverSample(timeUs, sampleFlags);
        }
        // A successful read operation means we should read again.
        return actionTaken >= 0;
    }

    @Override
    public void drainSamples(int count) throws Throwable {
        // Runs synchronously on the calling thread. It stops when a sink refuses a sample, a
        // sample has no sink, the seek request ends the stream, or the tracks are released.
        while (readNextSample()) {
            // NOP
        }
    }

    @Override
    public int onPairCommand(int msec, int mode) {
        // For example, 1500 ms becomes 1,500,000 µs; mode goes to seekTo as a MediaExtractor seek
        // mode.
        final long timeUs = TimeUnit.MILLISECONDS.toMicros(msec);
        extractor.seekTo(timeUs, mode);
        return 0;
    }

    public MediaFormat getTrackFormat(int trackIndex) {
        return tracks[trackIndex].format;
    }

    @Override
    public void setOutputPort(int trackIndex, Lifecycle4 output) {
        // The port must be a SampleSink, otherwise the cast throws; a port attached after onStart
        // leaves its track unselected.
        tracks[trackIndex].sink = (SampleSink<MediaSample<ByteBuffer>>)output;
    }

    @Override
    public SampleQueue getOutputBuffer(int trackIndex) {
        TrackState[] trackStates = tracks;
        // Returns null before openSource and for an index at or past the track count; a negative
        // index still throws.
        if (null != trackStates && trackStates.length > trackIndex) {
            return trackStates[trackIndex];
        }
        else {
            return null;
        }
    }

    /**
     * The host is told once per track that has a sink, with that track's index.
     */
    public final void releaseSelectedTracks() {
        final TrackState[] tracks = this.tracks;
        for (TrackState state : tracks) {
            if (state.sink != null) {
                host.onStatusChanged(state.trackIndex);
            }
        }
    }

    /**
     * Must be set before onStart for the initial seek to use it.
     */
    public void setSeekRequest(SeekableLongSource seekRequest) {
        this.seekRequest = seekRequest;
    }
}
