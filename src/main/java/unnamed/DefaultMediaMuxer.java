/*
 * Media graph node that writes encoded samples from one or more input ports into a single output
 * muxer. Callers register formats with addTrack and connect each port's sample source with
 * setInputBuffer before start. onStart then adds every format to the muxer, records the muxer's id
 * on each MuxerTrack and starts it. A sample arriving schedules a progress pass, which pulls
 * either from all tracks until each runs dry or oldest-first by last written decode timestamp.
 * Once every track has reached end of stream, the host gets status -1.
 */
package unnamed;

import android.media.MediaFormat;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.taobao.taopai.media.MediaMuxer;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.logging.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DefaultMediaMuxer extends MediaNode3 {
    public static final String TAG = "DefaultMediaMuxer";
    public final MediaMuxer muxer;
    public final ArrayList<MuxerTrack> tracks = new ArrayList<>();
    /**
     * Chooses the progress strategy: true pulls every track until empty, false interleaves tracks
     * by decode timestamp.
     */
    public boolean drainAll;
    /**
     * Muxer track id whose writes update the host's progress.
     */
    public int syncTrackIndex = -1;
    public ImportTracker listener;

    public class MuxerTrack implements MediaPort, Lifecycle4, ToIntMapper<MediaSample<ByteBuffer>> {
        public SampleSource<MediaSample<ByteBuffer>> input;
        /**
         * Set in onStart from the muxer's addTrack, not the list position used as the channel
         * index.
         */
        public int trackIndex;
        public MediaFormat format;
        public boolean finished;
        /**
         * Long.MIN_VALUE until the first write, so drainOldest picks a track that has written
         * nothing ahead of all others.
         */
        public long timestamp = Long.MIN_VALUE;

        @Override
        public int applyAsInt(MediaSample<ByteBuffer> value) {
            return writeSample(value);
        }

        @Override
        public void onSampleAvailable(BaseListener op) {
            DefaultMediaMuxer.this.scheduleSinkProgress(trackIndex);
        }

        public void drainInput() {
            onSampleAvailable(input);
        }

        public int writeSample(MediaSample<ByteBuffer> sample) {
            return DefaultMediaMuxer.this.writeSample(this, sample);
        }
    }

    public DefaultMediaMuxer(@NonNull MediaNodeHost parent, @NonNull Looper looper, @NonNull String outputPath) throws IOException {
        this(parent, looper, outputPath, Trackers.tracker, 0);
    }

    public DefaultMediaMuxer(MediaNodeHost parent, Looper looper, DataSource4 output) throws IOException {
        this(parent, looper, output, Trackers.tracker, 0);
    }

    public DefaultMediaMuxer(@NonNull MediaNodeHost parent, @NonNull Looper looper, @NonNull String outputPath, @NonNull Tracker tracker, int format) throws IOException {
        this(parent, looper, new DataSource4(outputPath), tracker, format);
    }

    public DefaultMediaMuxer(MediaNodeHost parent, Looper looper, DataSource4 output, Tracker tracker, int format) throws IOException {
        super(parent, looper);
        this.muxer = MediaInterop.createMuxer(output, tracker, format);
    }

    @Override
    public void onStart() throws Throwable {
        if (null != listener) {
            listener.onStart();
        }
        // Only tracks added before onStart are registered, and the muxer starts only after every
        // format has been added.
        for (MuxerTrack track : tracks) {
            int id = muxer.addTrack(track.format);
            String mime = track.format.getString(MediaFormat.KEY_MIME);

            track.trackIndex = id;
            com.taobao.tixel.logging.Log.infoFormat(TAG, "Node(%d, %s), addTrack: %d mime=%s", host.getNodeId(), host.getLabel(), id, mime);
            // Requests a progress pass so samples already queued on this input get pulled.
            track.drainInput();
        }
        muxer.start();
    }

    @Override
    public void onStop() throws Throwable {
        muxer.stop();
        if (null != listener) {
            listener.onStop();
        }
    }

    @Override
    public void close() throws IOException {
        muxer.close();
    }

    /**
     * Returns the list position, which is the channel index for getInputPort, setInputBuffer and
     * onSinkPortEndOfStream.
     */
    public int addTrack(MediaFormat format) {
        int index = tracks.size();
        MuxerTrack track = new MuxerTrack();
        track.format = format;
        tracks.add(track);

        return index;
    }

    @Override
    public Lifecycle4 getInputPort(int channelIndex) {
        return tracks.get(channelIndex);
    }

    @Override
    public void setInputBuffer(int channelIndex, BaseListener op) {
        MuxerTrack track = tracks.get(channelIndex);
        track.input = (SampleSource<MediaSample<ByteBuffer>>)op;
    }

    @Override
    public void onSinkPortEndOfStream(int trackIndex) {
        MuxerTrack track = tracks.get(trackIndex);
        // Marks the track done so both drain modes skip it, then schedules a pass that can detect
        // overall completion.
        track.finished = true;
        scheduleSinkProgress(trackIndex);
    }

    @Override
    public void onSinkPortProgress(int channelIndex) throws Throwable {
        if (drainAll) {
            drainAllTracks();
        } else {
            drainOldest();
        }
    }

    public final int writeSample(MuxerTrack track, MediaSample<ByteBuffer> sample) {
        if (null != listener) {
            listener.onWriteSample(track.format);
        }

        int framebufferIndex = track.trackIndex;
        ByteBuffer buffer = sample.buffer;
        // Only the buffer's unread region, from position for remaining bytes, is handed to the
        // muxer.
        final int position = buffer.position();
        final int length = buffer.remaining();
        int flags = sample.flags;
        long pts = sample.pts; // presentation timestamp us
        long dts = sample.dts; // decoding timestamp us

        // Updated before the write, so a failed write still advances this track in drainOldest.
        track.timestamp = dts;
        com.taobao.tixel.logging.Log.debugFormat(TAG, "Node(%d, %s): writeSampleData+ %d pts=%d dts=%d size=%d", host.getNodeId(), host.getLabel(), framebufferIndex, pts, dts, length);
        try {
            muxer.writeSampleData(framebufferIndex, buffer, position, length, pts, dts, flags);
        } catch (Throwable throwable) {
            Log.errorFormatWithThrowable(TAG, throwable, "Node(%d, %s): failed to write sample", host.getNodeId(), host.getLabel());
            // Write failures are reported to the host with code 1025 and not rethrown; the method
            // still returns 0.
            host.reportError(throwable, 1025);
        }

        com.taobao.tixel.logging.Log.debugFormat(TAG, "Node(%d, %s): writeSampleData-", host.getNodeId(), host.getLabel());

        if (syncTrackIndex == framebufferIndex) {
            // Timestamps are microseconds, so dts 2,500,000 reports 2.5 seconds.
            float progress = dts / 1000000.0f;
            host.setProgress(progress);
        }
        return 0;
    }

    public final void drainAllTracks() {
        int drainCount = 0;
        for (MuxerTrack track : tracks) {
            if (track.finished) {
                continue;
            }
            while (true) {
                // Pulls until the source returns a negative status; each non-negative status
                // counts as one drained sample.
                int status = track.input.pull(track);
                if (0 > status) {
                    break;
                }
                ++drainCount;
            }
        }
        // Completion is only checked when no track yielded a sample in this pass.
        if (0 == drainCount) {
            isAllTracksDone();
        }
    }

    public final void drainOldest() {
        while (true) {
            // Always pulls from the unfinished track with the smallest last decode timestamp, e.g.
            // video at 33000 before audio at 40000, so output interleaves in time order.
            MuxerTrack earliest = findEarliestTrack();
            if (null == earliest) {
                isAllTracksDone();
                break;
            }
            int status = earliest.input.pull(earliest);
            // A negative status means the oldest track has nothing ready; the pass stops instead
            // of writing a later track out of order.
            if (0 > status) {
                break;
            }
        }
    }

    public final MuxerTrack findEarliestTrack() {
        long earliest = Long.MAX_VALUE;
        MuxerTrack earliestTrack = null;
        for (MuxerTrack track : tracks) {
            if (track.finished) {
                continue;
            }

            long timestamp = track.timestamp;
            if (timestamp < earliest) {
                earliest = timestamp;
                earliestTrack = track;
            }
        }
        return earliestTrack;
    }

    /**
     * True only when every track is finished, including when there are none; only then is the host
     * told status -1.
     */
    public final boolean isAllTracksDone() {
        for (MuxerTrack track : tracks) {
            if (!track.finished) {
                return false;
            }
        }
        host.onStatusChanged(-1);
        return true;
    }

    public void setListener(ImportTracker listener) {
        this.listener = listener;
    }

    public void setSyncTrackIndex(int syncTrackIndex) {
        this.syncTrackIndex = syncTrackIndex;
    }

    public void setDrainAll(boolean drainAll) {
        this.drainAll = drainAll;
    }
}
