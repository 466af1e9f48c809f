/*
 * Runs an FFFilterGraph as a media node. SinkPads write samples pulled from upstream sources into
 * the graph's inputs, and SourcePads let downstream sinks read filtered audio from its outputs.
 * After the constructor parses the filter spec, configureGraph configures the graph and builds one
 * pad per graph input and output. Processing alternates between pullGraph, which reads every
 * output until none yields data, and pushSinkRequests, which feeds the inputs the graph asks for;
 * per-pad flags and graphStatus track end of stream across these calls.
 */
package unnamed;

import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.media.FFFilterGraph;
import com.taobao.taopai.media.ff.AVSupport;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;

public class FilterGraphRunner extends MediaNode3
{
    public static final String TAG = "FilterGraphRunner";

    /**
     * On a SinkPad, INPUT_DONE means upstream ended and OUTPUT_DONE means end of stream was
     * written to the graph; on a SourcePad and in graphStatus, INPUT_DONE marks finished output.
     */
    public static final int FLAG_INPUT_DONE = (1 << 0);
    public static final int FLAG_OUTPUT_DONE = (1 << 1);

    public FFFilterGraph filterGraph;
    public SinkPad[] sinkPads;
    public SourcePad[] sourcePads;

    public int graphStatus;

    public class SourcePad implements SampleQueue, IntMapper<MediaSample<ByteBuffer>> {
        public int flags;

        public final int index;
        public SampleSink<MediaSample<ByteBuffer>> sampleSink;
        public boolean requested;

        public SourcePad(int index) {
            this.index = index;
        }

        @Override
        public int mapToInt(MediaSample<ByteBuffer> sample) {
            // Records that the downstream sink asked for data, which pullGraph turns into its
            // return value.
            requested = true;
            final int rv = FilterGraphRunner.this.filterGraph.readAudio(this.index, sample.buffer);
            if (0 <= rv) {
                // On success the buffer is trimmed to the bytes read; for example, position 0 and
                // rv 4096 give limit 4096. Negative codes leave it unchanged.
                sample.buffer.limit(sample.buffer.position() + rv);
            }
            return rv;
        }

        @Override
        public void requestSample() {
            Log.infoFormat(TAG, "Node(%d, %s): requestSample %d", FilterGraphRunner.this.host.getNodeId(), FilterGraphRunner.this.host.getLabel(), this.index);
            FilterGraphRunner.this.scheduleProcess(0);
        }
    }

    public class SinkPad implements MediaPort, Lifecycle4, ToIntMapper<MediaSample<ByteBuffer>> {
        public int flags;

        public final int index;
        public SampleSource<MediaSample<ByteBuffer>> sampleSource;

        public SinkPad(int index) {
            this.index = index;
        }

        @Override
        public int applyAsInt(MediaSample<ByteBuffer> sample) {
            return FilterGraphRunner.this.writeAudio(this.index, sample);
        }

        @Override
        public void onSampleAvailable(BaseListener op) {

            Log.infoFormat(TAG, "Node(%d, %s): sink port sample available: %d", FilterGraphRunner.this.host.getNodeId(), FilterGraphRunner.this.host.getLabel(), this.index);

            FilterGraphRunner.this.scheduleSinkProgress(index);
        }
    }

    public FilterGraphRunner(MediaNodeHost host, Looper looper, String filterSpec) {
        super(host, looper);
        this.filterGraph = new FFFilterGraph();
        // Only parses the spec; sinkPads and sourcePads stay null until configureGraph runs.
        this.filterGraph.parse(filterSpec);
    }

    @Override
    public void onStart() {
        this.scheduleProcess(0);
    }

    @Override
    public void onStop() {

    }

    public void configureGraph() {

        this.filterGraph.configure();

        final int inputCount = this.filterGraph.getSourceCount();
        // Graph sources are this node's inputs, so their count sizes sinkPads, and the graph sinks
        // size sourcePads.
        this.sinkPads = new SinkPad[inputCount];
        for (int i = 0; i < inputCount; i++) {
            this.sinkPads[i] = new SinkPad(i);
        }
        final int outputCount = this.filterGraph.getSinkCount();
        this.sourcePads = new SourcePad[outputCount];
        for (int i = 0; i < outputCount; i++) {
            this.sourcePads[i] = new SourcePad(i);
        }
    }

    public void configureInput(int streamIndex, MediaFormat sourceFormat, int maxChannels)
    {
        final int[] sampleRates = {sourceFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)};
        final int[] sampleFormats = {AVSupport.toAudioFormat(MediaFormatSupport.getPcmEncoding(sourceFormat))};
        final int[] channelCounts = {sourceFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)};
        // Each setting is a one-element array taken from the source format, with the layout
        // derived from the channel count; a maxChannels of zero or less leaves the graph's limit
        // unset.
        final long[] channelLayouts = {AVSupport.toChannelLayout(channelCounts[0])};

        this.filterGraph.setInputFormat(streamIndex, sampleRates, sampleFormats, channelLayouts, channelCounts);
        if (0 < maxChannels) {
            this.filterGraph.setMaxChannels(streamIndex, maxChannels);
        }
    }

    /**
     * Returns true once the input has ended; thanks to FLAG_OUTPUT_DONE, end of stream reaches the
     * graph only on the first such call.
     */
    public final boolean handleSinkEos(int index, SinkPad sink)
    {
        // sink dry, upstream is not eos
        if (0 == (sink.flags & FLAG_INPUT_DONE)) {
            return false;
        }
        // propagate sink eos
        if (0 == (sink.flags & FLAG_OUTPUT_DONE)) {
            Log.errorFormat(TAG, "Node(%d, %s): sink port %d eos", host.getNodeId(), host.getLabel(), index);
            this.filterGraph.writeEndOfStream(index);
            sink.flags |= FLAG_OUTPUT_DONE;
        }
        return true;
    }

    public final void markSourceDone(int index, SourcePad source)
    {
        source.flags |= FLAG_INPUT_DONE;
        host.onStatusChanged(index);
        // graphStatus gets INPUT_DONE only after every source pad has reached end of stream, so
        // one open pad keeps drainSamples looping.
        boolean eos = true;
        for (SourcePad sourcePad : this.sourcePads) {
            if (0 == (sourcePad.flags & FLAG_INPUT_DONE)) {
                eos = false;
            }
        }
        if (eos) {
            this.graphStatus |= FLAG_INPUT_DONE;
        }
    }

    public final boolean pushSinkRequests()
    {
        boolean nonblock = true;

        for (int i = 0; i < this.sinkPads.length; ++i) {

            final SinkPad sink = this.sinkPads[i];

            // Only inputs the graph currently requests are pulled; a count of zero or less skips
            // the pad.
            final int requestCount = this.filterGraph.getBufferSourceRequestCount(i);
            Log.infoFormat(TAG, "Node(%d, %s): sink port %d request count %d", host.getNodeId(), host.getLabel(), i, requestCount);

            if (requestCount <= 0) {
                continue;
            }

            final int rv = sink.sampleSource.pull(sink);
            // A failed pull on an input that has not ended means the graph is starved, so
            // returning false tells drainSamples to stop until more input arrives.
            if (rv < 0 && !handleSinkEos(i, sink)) {
                nonblock = false;
                Log.infoFormat(TAG, "Node(%d, %s): sink port %d no input: rv=%d", host.getNodeId(), host.getLabel(), i, rv);
            }
        }
        return nonblock;
    }

    @Override
    public void setOutputPort(int index, Lifecycle4 sink) {
        this.sourcePads[index].sampleSink = (SampleSink<MediaSample<ByteBuffer>>) sink;
    }

    public final boolean pullGraph()
    {
        boolean output;
        boolean request;
        // Repeats full passes over all outputs while any pass yields data, and request reflects
        // only the final pass. For example, a pass where every pad returns 0 ends the loop and
        // reports whether any sink asked.
        do {
            output = false;
            request = false;
            for (int i = 0; i < this.sourcePads.length; ++i) {
                final SourcePad source = this.sourcePads[i];
                source.requested = false;
                final int rv = source.sampleSink.readInto(source);
                if (source.requested) {
                    request = true;
                }
                if (0 < rv) {
                    output = true;
                }
                // AVERROR_EOF
                else if (-541478725 == rv) {
                    markSourceDone(i, source);
                }
            }
            Log.infoFormat(TAG, "Node(%d, %s): pull graph output: output=%b request=%b", host.getNodeId(), host.getLabel(), output, request);
        }
        while (output);

        return request;
    }

    public final int writeAudio(int streamIndex, MediaSample<ByteBuffer> sample) {
        Log.infoFormat(TAG, "Node(%d, %s): writeAudio index=%d", host.getNodeId(), host.getLabel(), streamIndex);
        return this.filterGraph.writeAudio(streamIndex, sample.buffer, sample.pts);
    }

    @Override
    public SampleQueue getOutputBuffer(int index) {
        return sourcePads[index];
    }

    @Override
    public SinkPad getInputPort(int index) {
        return sinkPads[index];
    }

    @Override
    public void setInputBuffer(int sinkIndex, BaseListener sampleSource) {
        sinkPads[sinkIndex].sampleSource = (SampleSource<MediaSample<ByteBuffer>>) sampleSource;
    }

    @Override
    public void onSinkPortEndOfStream(int sinkIndex) throws Throwable {
        // This only records end of stream; handleSinkEos writes it to the graph when the graph
        // next requests input from this pad.
        sinkPads[sinkIndex].flags |= FLAG_INPUT_DONE;
        drainSamples(sinkIndex);
    }

    @Override
    public void drainSamples(int sinkIndex) throws Throwable {
        // Reads outputs and feeds inputs in turn while sinks keep requesting, the outputs have not
        // all ended and at least one input exists.
        while (this.pullGraph() && (this.graphStatus & FLAG_INPUT_DONE) <= 0 && 0 < this.sinkPads.length) {

            if (!this.pushSinkRequests()) {
                break;
            }
        }
    }

    @Override
    public void onSinkPortProgress(int sinkIndex) throws Throwable {
        // Requested inputs are fed first so the drain that follows can read the output they
        // produce.
        this.pushSinkRequests();
        this.drainSamples(0);
    }
}
