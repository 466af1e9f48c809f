/*
 * Media-graph node that feeds input images to an X264 encoder and sends each encoded packet
 * downstream as a MediaSample, using a fixed pool of direct output buffers. onIdle allocates the
 * pool and marks every slot idle. drainInput then loops: it takes an idle buffer and an image from
 * the sink port, encodes into that buffer and sends it, until the pool or the image queue runs
 * out. onProgress posts a source-port message for a given index, and onSourcePortMessage releases
 * the buffer at the message's source id. After end of stream, drainDelayed flushes the frames the
 * encoder still holds.
 */
package unnamed;

import android.media.Image;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.media.ff.AVSupport;
import com.taobao.taopai.media.ff.Packet;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.MediaSample;
import com.taobao.tixel.logging.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.BitSet;

public class FfVideoEncoder extends MediaNode3 implements ProgressListener6, MediaPort, Lifecycle4
{
	public static final String TAG = "FFVideoEncoder";

	/**
	 * Set in stateFlags once the sink port reports end of stream; drainInput checks it to decide
	 * whether to flush.
	 */
	public static final int FLAG_INPUT_READY = 0x01;
	/**
	 * Set when drainDelayed gets no more output from the encoder.
	 */
	public static final int FLAG_DRAINING = 0x02;
	
	public final X264Encoder encoder;
	public final ByteBuffer[] buffers;
	/**
	 * Slot i of buffers is free exactly when bit i here is set.
	 */
	public final BitSet idleBuffers;
	public ImageInputPort<Image> sinkPort;
	public CodecListener sourcePort;
	public int stateFlags = 0;
	public MediaFormat inputFormat;
	public MediaFormat outputFormat;
	public Packet packet;

	public FfVideoEncoder(MediaNodeHost host,Looper looper, X264Encoder x264Encoder, int i)
	{
		super(host,looper);
		this.encoder = x264Encoder;
		this.inputFormat = AVSupport.createVideoFormat(x264Encoder);
		this.outputFormat = AVSupport.createCodecFormat(x264Encoder);
		// i sets the pool size. Every slot becomes idle only after onIdle (the node being realized) runs.
		this.buffers = new ByteBuffer[i];
		this.idleBuffers = new BitSet(i);
	}

	@Override
	public void onIdle()
	{
		packet = new Packet();
		for (int i = 0; i < buffers.length; ++i) {
			// Each slot gets 1048576 bytes (1 MiB) of direct memory in native byte order, and the
			// pool is rebuilt each time onIdle runs.
			final ByteBuffer buffer = ByteBuffer.allocateDirect(1048576);
			buffer.order(ByteOrder.nativeOrder());
			buffers[i] = buffer;
			idleBuffers.set(i);
		}
	}

	/**
	 * Returns the lowest idle index and marks it busy, or -1 when every slot is in use; e.g. with
	 * bits {1,3} set it returns 1 and leaves {3}.
	 */
	public final int acquireBuffer()
	{
		if (idleBuffers.isEmpty()) {
			return -1;
		}
		final int index = idleBuffers.nextSetBit(0);;
		idleBuffers.clear(index);
		return index;
	}

	/**
	 * A sink pass is scheduled only when the pool goes from no idle slot to one, because
	 * drainInput stops as soon as acquireBuffer fails.
	 */
	public final void releaseBuffer(int index)
	{
		final boolean wasEmpty = idleBuffers.isEmpty();
		idleBuffers.set(index);
		if (wasEmpty) {
			scheduleSinkProgress(0);
		}
	}

	@Override
	public ProgressListener6 getOutputBuffer(int sinkId) {
		switch (sinkId) {
		case 0:
			return this;
		default:
			return null;
		}
	}

	@Override
	public Lifecycle4 getInputPort(int sourceId) {
		switch (sourceId) {
		case 0:
			return this;
		default:
			return null;
		}
	}

	@Override
	public void setOutputPort(int sourceId, Lifecycle4 port) {
		// Any id other than 0 is reported as an error and leaves the port unset.
		switch (sourceId) {
		case 0:
			sourcePort = (CodecListener) port;
			break;
		default:
			ErrorReporter3.report();
			break;
		}
	}

	@Override
	public void setInputBuffer(int sinkId, BaseListener port) {
		switch (sinkId) {
		case 0:
			sinkPort = (ImageInputPort<Image>) port;
			break;
		default:
			ErrorReporter3.report();
			break;
		}
	}

	@Override
	public int checkPorts() throws Throwable {
		if (null == sourcePort) {
			Log.infoFormat(TAG, "Node(%d, %s): source port not connected", 
			host.getNodeId(),
			host.getLabel());
			return -1;
		}
		if (null == sinkPort) {
			Log.infoFormat(TAG, "Node(%d, %s): sink port not connected", 
			host.getNodeId(),
			host.getLabel());
			return -1;
		}
		return 0;
	}

	public MediaFormat getInputFormat()
	{
		return inputFormat;
	}

	public MediaFormat getOutputFormat()
	{
		return outputFormat;
	}

	@Override
	public void onSampleAvailable(BaseListener port) {
		final int sinkId;
		sinkId = 0;
		Log.infoFormat(TAG, "Node(%d, %s): onImageAvailable",
		host.getNodeId(),
		host.getLabel());
		scheduleSinkProgress(sinkId);
	}

	@Override
	public void onSourcePortMessage(int sourceId, int opcode, Object args) throws Throwable {
		// The source id serves as the buffer index, so it must be a slot that sendSample handed
		// out.
		releaseBuffer(sourceId);
	}

	@Override
	public void onProgress(int i2, long argument) {
		Log.infoFormat(TAG, "Node(%d, %s): release output buffer %d",
			host.getNodeId(),
			host.getLabel(),
			i2);
		postSourcePortMessage(i2, 0, null);
	}

	@Override
	public void onSinkPortEndOfStream(int sourceId) {
		// Marks end of input and drains at once so that held frames can be flushed; errors are
		// reported to the host rather than thrown.
		stateFlags |= FLAG_INPUT_READY;
		try {
			drainInput();
		}
		catch (Throwable e) {
			host.reportError(e, 1537);
		}
	}

	@Override
	public void onSinkPortProgress(int sinkId) throws Throwable {
		Log.infoFormat(TAG, "Node(%d, %s) sink port progress %d", 
			host.getNodeId(),
			host.getLabel(),
			sinkId);
		drainInput();
	}

	public final void drainInput() throws Throwable {
		// Becomes true after any image is consumed; it decides whether an empty image queue
		// schedules another pass or counts as fully drained.
		boolean needRetry = false;
		DRAIN_LOOP:
		while (true) {
			final int index = acquireBuffer();
			if (index < 0) {
				Log.errorFormat(TAG, "Node(%d, %s): no idle output buffer",
					host.getNodeId(),
					host.getLabel());
				break DRAIN_LOOP;
			}
			Log.errorFormat(TAG, "Node(%d, %s): acquiring input image",
					host.getNodeId(),
					host.getLabel());
			final Image image = sinkPort.acquireImage();
			if (null == image) {
				// The buffer was taken before it was known whether an image existed, so it goes
				// back to the pool.
				releaseBuffer(index);
				if (needRetry) {
					scheduleSinkProgress(0);
				}
				else {
					Log.errorFormat(TAG, "Node(%d, %s): drained image queue",
						host.getNodeId(),
						host.getLabel());
				}
				break DRAIN_LOOP;
			}

			final ByteBuffer buffer = buffers[index];
			packet.setContent(buffer);
			// A positive return means a packet was produced; otherwise the encoder held the frame
			// and the buffer is returned unused.
			if (0 < encoder.encodeImage(image, packet)) {
				sendSample(packet, index, buffer);
			}
			else {
				Log.errorFormat(TAG, "Node(%d, %s): frame is delayed",
					host.getNodeId(),
					host.getLabel());
				releaseBuffer(index);
			}

			needRetry = true;
		}

		// Once no more input arrives after the flag is set, flush the frames still held by the encoder.
		if (!needRetry && !((stateFlags & FLAG_INPUT_READY) <= 0)) {
			drainDelayed();
		}
	}

	public final void drainDelayed() {
		Log.errorFormat(TAG, "Node(%d, %s): encode delayed +",
				host.getNodeId(),
				host.getLabel());
		for (;;) {
			final int index = acquireBuffer();
			if (index < 0) {
					break;
			}

			final ByteBuffer buffer = buffers[index];
			packet.setContent(buffer);
			// No image is passed here, so this call only pulls frames the encoder held back; a
			// count of zero or less means nothing is left.
			final int count = encoder.encodeVideo(packet);

			if (count <= 0) {
				releaseBuffer(index);
				// The draining flag and the status change are raised only once the encoder yields
				// nothing more.
				stateFlags |= FLAG_DRAINING;
				host.onStatusChanged(0);
				break;
			}

			sendSample(packet, index, buffer);
		}
		Log.errorFormat(TAG, "Node(%d, %s): encode delayed -",
				host.getNodeId(),
				host.getLabel());
	}

	public final void sendSample(Packet packet, int bufferIndex, ByteBuffer buffer)
	{
		final MediaSample sample = new MediaSample();
		sample.index = bufferIndex;
		sample.pts = packet.getPts();
		sample.dts = packet.getDts();
		sample.buffer = buffer;
		// Bit 1 of the packet flags is copied into the sample flags.
		if (0 < (packet.getFlags() & 1)) {
			sample.flags |= 1;
		}
		// The sample exposes bytes 0 up to the packet size; e.g. a 5000-byte packet gives position
		// 0 and limit 5000.
		final int count = packet.getSize();
		((Buffer) sample.buffer).position(0);
		((Buffer) sample.buffer).limit(count);
		
		Log.infoFormat(TAG, "Node(%d, %s): encode video: sample size=%d pts=%d", 
			host.getNodeId(),
			host.getLabel(),
			count,
			sample.pts);
		sourcePort.consume(sample);
	}

	@Override
	public void close()
	{
		encoder.close();
	}
}
