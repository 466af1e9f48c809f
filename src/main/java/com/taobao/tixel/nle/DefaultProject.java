/*
 * A Project backed by a DefaultTixelDocument, with a project directory whose cache subdirectory
 * holds snapshot videos. getSnapshotVideoTrack gathers the document's VideoTracks into microsecond
 * MediaSegments sorted by in point. It names the output file by the MD5 of those segments, then
 * either reuses a file of that name or joins the segments into a temporary file and renames it.
 * The resulting Single is cached alongside its segments, so a later call with equal segments
 * returns the same job and only refreshes mute and volume.
 */
package com.taobao.tixel.nle;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.MediaSegment;
import com.taobao.taopai.media.task.MediaTasks;
import com.taobao.taopai.media.task.SequenceBuilder;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.nle.impl.DefaultVideoTrack;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DomNodeIterator;
import unnamed.ExceptionReporter;
import unnamed.LogFormatter;
import unnamed.StringConcatenator;
import unnamed.StringUtils4;

public class DefaultProject implements Project {

    /**
     * Never null: the constructor substitutes an empty document for a null argument.
     */
    private final DefaultTixelDocument doc;
    /**
     * snapshotVideoJob, snapshotVideoTrack and snapshotSegments together hold the last snapshot
     * job, the track it emits and the segments it was built from; getSnapshotVideoTrack reads and
     * replaces them together.
     */
    private transient Single<VideoTrack> snapshotVideoJob;
    private transient VideoTrack snapshotVideoTrack;
    private transient MediaSegment[] snapshotSegments;

    private File dir;
    private File cacheDir;
    private int videoEncodeQuality;

    public DefaultProject(DefaultTixelDocument doc) {
        this.doc = doc != null ? doc : new DefaultTixelDocument(null, null);
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatter treats a negative byte as unsigned for %x, so -1 becomes "ff", and each
            // byte gives exactly two digits; a 16-byte MD5 digest gives 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private String computeMD5(String str) {
        String value = null;

        try {
            // getBytes uses the platform default charset, so the key depends on it for non-ASCII
            // paths.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes());
            value = bytesToHexString(bytes);
        } catch (NoSuchAlgorithmException e) {
            // After reporting, value stays null and is returned as is.
            ExceptionReporter.report(e);
        }

        return value;
    }

    private String getProjectMD5(MediaSegment[] segments) {
        StringBuilder stringBuilder = new StringBuilder();

        // Segment order changes the key, which is why the caller sorts the segments before hashing
        // them.
        for (MediaSegment segment : segments) {
            stringBuilder
                .append(segment.path)
                .append(segment.offset)
                .append(segment.inPoint)
                .append(segment.outPoint);
        }

        return computeMD5(stringBuilder.toString());
    }

    static final String PROJECT_CACHE_DIR = "cache";
    static final String SNAPSHOT_VIDEO_PREFIX = "snapshot-video-";
    static final String VIDEO_SUFFIX = ".mp4";

    private String getSnapshotVideoPath(int count) {
        // Before setProjectDir supplies a directory this is null, and new File(null, name)
        // resolves the name alone against the working directory.
        File d = getProjectCacheDir();
        File file = new File(d, StringConcatenator.concat(SNAPSHOT_VIDEO_PREFIX, count, VIDEO_SUFFIX));
        return file.getAbsolutePath();
    }

    private String getSnapshotVideoPath(String md5) {
        File d = getProjectCacheDir();
        File file = new File(d, LogFormatter.concat(SNAPSHOT_VIDEO_PREFIX, md5, VIDEO_SUFFIX));
        return file.getAbsolutePath();
    }

    @Override
    public int getHeight() {
        return getDocument().getHeight();
    }

    @Override
    public File getProjectCacheDir() { return cacheDir; }

    @Override
    public File getProjectDir() { return dir; }


    /**
     * Get a snapshot video track that represents the full composition of the document.
     *
     * @return a <code>Single</code> that emits the snapshot track.
     */
    public Single<VideoTrack> getSnapshotVideoTrack() {
        TrackGroup documentElement = getDocument().getDocumentElement();

        List<MediaSegment> blocks = new ArrayList<>();
        float volume = 1.0f;
        boolean mute = false;
        TrackGroup tempGroup = null;

        DomNodeIterator it = new DomNodeIterator(documentElement);

        while (it.hasNext()) {
            Node node = it.next();
            if (node instanceof VideoTrack) {
                VideoTrack track = (VideoTrack) node;
                MediaSegment segment = toMediaSegment(track);
                blocks.add(segment);

                // tempGroup ends up as the TrackGroup parent of the last VideoTrack visited that
                // has one; its volume and mute are then applied to the whole snapshot.
                Node parent = track.getParentNode();
                if (parent instanceof TrackGroup) {
                    tempGroup = (TrackGroup)parent;
                }
            }
        }

        MediaSegment[] mediaSegments = blocks.toArray(new MediaSegment[0]);

        // Sort the segments by in point
        Arrays.sort(mediaSegments, (o1, o2) -> {
            if (o1.inPoint > o2.inPoint) {
                return 1;
            } else if (o1.inPoint < o2.inPoint) {
                return -1;
            }
            return 0;
        });

        if (tempGroup != null) {
            volume = tempGroup.getVolume();
        }

        if (tempGroup != null) {
            mute = tempGroup.isMute();
        }

        // Check whether we already processed the video tracks.
        if (Arrays.equals(this.snapshotSegments, mediaSegments)) {
            // The cached job emits this same track object, so updating it here changes what
            // earlier and later subscribers see.
            snapshotVideoTrack.setMute(mute);
            snapshotVideoTrack.setVolume(volume);
            return snapshotVideoJob;
        }

        // Concat the video track
        final VideoTrack track = new DefaultVideoTrack();
        track.setMute(mute);
        track.setVolume(volume);
        // Kept so a later call with unchanged segments can update mute and volume without building
        // a new job.
        this.snapshotVideoTrack = track;

        // flatMap runs only on subscription, and cache() makes the first subscription do the work
        // while later ones replay its result.
        Single<VideoTrack> job = Single.just((mediaSegments))
            .flatMap(segments -> {
                String md5 = getProjectMD5(segments);
                String path = getSnapshotVideoPath(md5);

                File file = new File(path);

                // A file already at the MD5-named path is taken as the finished result for these
                // segments and reused without encoding.
                if (file.exists()) {
                    track.setPath(path);
                    return Single.just(track);
                }

                // Encoding goes to a separate _temp name, and only the rename produces the final
                // path. As a result, the exists check above only sees files that were fully
                // written.
                String tempPath = getSnapshotVideoPath(StringUtils4.concat(md5, "_temp"));
                SequenceBuilder builder = MediaTasks.createSequence(tempPath);
                builder.addSegments(segments);

                // The output path comes from the builder's pathSupplier when the callable runs;
                // the file at that path is then renamed to the final name.
                return Single.fromCallable(builder.pathSupplier)
                    .map(output -> {
                        File f = new File(output);
                        f.renameTo(file);
                        track.setPath(path);
                        return track;
                    });
            })
            .doOnError(e -> {
                // cache() would replay the error to every later subscriber. Clearing the
                // remembered segments makes the next call build a new job. The identity check
                // keeps a newer job's record from being erased.
                if (this.snapshotSegments == mediaSegments) {
                    this.snapshotSegments = null;
                }
            })
            .cache();

        // Set after the chain is built; because the Single is lazy, nothing has run yet at this
        // point.
        this.snapshotSegments = mediaSegments;
        this.snapshotVideoJob = job;

        return job;
    }

    public int getVideoEncodeQuality() {
        return videoEncodeQuality;
    }

    @Override
    public int getWidth() {
        DefaultTixelDocument doc = getDocument();
        return doc.getWidth();
    }

    public void setProjectDir(File projectDir) {
        this.dir = projectDir;
        // cacheDir becomes dir/cache, or null along with dir; the directory is not created here.
        this.cacheDir = null != dir ? new File(dir, PROJECT_CACHE_DIR) : null;
    }

    @Override
    public void setVideoEncodeQuality(int videoEncodeQuality) {
        this.videoEncodeQuality = videoEncodeQuality;
    }

    @Override
    public DefaultTixelDocument getDocument() {
        return doc;
    }

    private static MediaSegment toMediaSegment(VideoTrack track) {
        float startTime = track.getStartTime();
        float inPoint = track.getInPoint();
        float outPoint = track.getOutPoint();

        MediaSegment mediaSegment = new MediaSegment();
        // Times become microseconds and are truncated by the long cast. For example, start 2.0 s,
        // in 3.5 s and out 5.0 s give offset 1500000, inPoint 3500000 and outPoint 5000000.
        mediaSegment.offset = (long)(1000000.0f * (inPoint - startTime));
        mediaSegment.inPoint = (long)(1000000.0f * inPoint);
        mediaSegment.outPoint = (long)(1000000.0f * outPoint);

        mediaSegment.path = track.getPath();

        return mediaSegment;
    }
}
