package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.taobao.tixel.api.media.task.MediaJoinCreateInfo;
import com.taobao.tixel.api.media.task.MediaJoinTaskBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The session's media importer (SessionFactory.createImporterTask): it cuts each added item to
 * its [inPoint, outPoint] range (milliseconds) into the item's output file, one after the other
 * on a worker thread, and delivers the create info when all are written.
 * <p>
 * The tixel engine's GPU transcoder (crop, scale, re-encode with the encoder options) is not
 * rebuilt: the cut is a remux of the source samples from the sync frame at or before the in point,
 * so the crop and the output size are recorded on the item (videoWidth/videoHeight) but not applied
 * to the pixels.
 */
public class ImporterConfig extends MediaJoinTaskBuilder {
    public static final int BUFFER_SIZE = 1 << 20;

    public final MediaEncoderFactory encoderFactory;
    public final int flags;
    public final ArrayList<MediaItem> items = new ArrayList<>();

    public GraphicsDevice graphicsDevice;
    public AssetManager assets;
    public CrashReporter part;
    public Context context;
    public File outputFile;

    public ImporterConfig(MediaEncoderFactory encoderFactory, int flags) {
        this.encoderFactory = encoderFactory;
        this.flags = flags;
    }

    @Override
    public MediaJoinTaskBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public void addMediaItem(MediaItem mediaItem) {
        addItem(mediaItem);
    }

    @Override
    public void insertMediaItem(MediaItem mediaItem, int position) {
        items.add(position, mediaItem);
    }

    public void addItem(MediaItem item) {
        items.add(item);
    }

    @Override
    public void setOutputFile(File file) {
        this.outputFile = file;
    }

    /**
     * The output size is the crop, scaled down to the desired width (even sizes) when the crop is
     * wider; a desired width of 0 or less keeps the crop size.
     */
    public void applyDesiredWidth(MediaItem item, int desiredWidth) {
        int width = item.cropWidth;
        int height = item.cropHeight;
        if (desiredWidth > 0 && width > desiredWidth) {
            height = (int) ((long) height * desiredWidth / width);
            width = desiredWidth;
        }
        item.videoWidth = width & ~1;
        item.videoHeight = height & ~1;
    }

    @Override
    public Single<MediaJoinCreateInfo> build(ValueCallback6<Object> callback) throws Exception {
        return start(callback);
    }

    public Single<MediaJoinCreateInfo> start(ValueCallback6 callback) {
        MediaJoinCreateInfo info = new MediaJoinCreateInfo();
        info.outputFile = outputFile;
        info.mediaItems = items.toArray(new MediaItem[0]);
        return Single.create(new JoinCreateTask(this, info, callback))
            .subscribeOn(Schedulers.io())
            .observeOn(UiSchedulers.main());
    }

    /**
     * Writes every item, telling the callback (on the main thread) the index and the overall
     * progress (0..1) after each; the first failure ends the join with its error. The result is
     * delivered on the main thread.
     */
    public void join(SingleEmitter emitter, MediaJoinCreateInfo info, ValueCallback6 callback) {
        MediaItem[] mediaItems = info.mediaItems;
        for (int i = 0; i < mediaItems.length; i++) {
            MediaItem item = mediaItems[i];
            File output = null != item.outputFile ? item.outputFile : info.outputFile;
            item.outputFile = output;
            if (null != part) {
                part.logMessage(item.uri.toString());
            }
            try {
                cut(item, output);
            } catch (Throwable e) {
                if (null != part) {
                    part.reportError(e, output);
                }
                emitter.tryOnError(e);
                return;
            }
            if (null != part) {
                part.reportError(null, output);
            }
            if (null != callback) {
                final int index = i;
                final float progress = (i + 1) / (float) mediaItems.length;
                UiSchedulers.MAIN_HANDLER.post(() -> callback.onValue(item, index, progress));
            }
        }
        emitter.onSuccess(info);
    }

    @SuppressLint("WrongConstant")
    public final void cut(MediaItem item, File output) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        ImportTracker sink = null != part ? part.getSink() : null;
        try {
            if (null != context) {
                extractor.setDataSource(context, item.uri, null);
            } else {
                extractor.setDataSource(item.uri.toString());
            }
            muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            MediaFormat[] formats = new MediaFormat[trackCount];
            for (int t = 0; t < trackCount; t++) {
                MediaFormat format = extractor.getTrackFormat(t);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (null != mime && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(t);
                    formats[t] = format;
                    muxerTracks[t] = muxer.addTrack(format);
                } else {
                    muxerTracks[t] = -1;
                }
            }
            if (0 != item.rotation) {
                muxer.setOrientationHint(item.rotation);
            }
            long startUs = TimeUnit.MILLISECONDS.toMicros(item.inPoint);
            long endUs = item.outPoint > item.inPoint ? TimeUnit.MILLISECONDS.toMicros(item.outPoint) : Long.MAX_VALUE;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            if (null != sink) {
                sink.onStart();
            }
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                int track = extractor.getSampleTrackIndex();
                if (track < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                if (timeUs > endUs) {
                    break;
                }
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                if (muxerTracks[track] >= 0) {
                    if (firstUs < 0) {
                        firstUs = timeUs;
                    }
                    bufferInfo.set(0, size, Math.max(0, timeUs - firstUs), extractor.getSampleFlags());
                    muxer.writeSampleData(muxerTracks[track], buffer, bufferInfo);
                    if (null != sink) {
                        sink.onWriteSample(formats[track]);
                    }
                }
                extractor.advance();
            }
            muxer.stop();
            if (null != sink) {
                sink.onStop();
            }
        } finally {
            extractor.release();
            if (null != muxer) {
                muxer.release();
            }
        }
    }
}
