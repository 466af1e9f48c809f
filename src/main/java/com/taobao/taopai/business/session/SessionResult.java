/*
 * Assembles and checks the extras that a session returns as its result Intent. The nested Builder
 * fills one Bundle from launch parameters, a project, share info or a video path. The static
 * validators then read the Intent's extras back and check that the image and video files they name
 * exist and can be read. They report failures through a Tracker with a JSON dump of the extras,
 * and the single-path checks drop any extra whose file fails. addIntentData copies the publish
 * fields from such an Intent into a WVResult for a WindVane bridge reply.
 */
package com.taobao.taopai.business.session;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.ErrorCode;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.tixel.android.media.MediaMetadataSupport;
import com.taobao.taopai.utils.TPVideoUtil;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class SessionResult {
    public final static String PUBLISH_ERROR = "publish error";

    public final static String LAUNCH_URI = "launchUri";

    public final static String MUSIC_PATH = "musicPath";

    public final static String DURATION = "duration";

    // info of publish cloud service
    public final static String FILE_ID = "fileId";
    public final static String FILE_URL = "fileURL";
    public final static String VIDEO_ID = "videoId";


    public final static String MATERIAL_ID = "materialId";
    public final static String MISSION_ID = "missionId";

    public final static String FILE_SOURCE = "fileSource";

    // values of fileSource
    public final static String RECORD_SOURCE = "record";
    public final static String IMPORT_SOURCE = "import";

    /**
     * Absent string extras are passed to the reply as null, and absent int extras (height, width,
     * duration) as 0, so each key is still added.
     */
    public static void addIntentData(Intent data, WVResult wvResult) {
        wvResult.addData(FILE_ID, data.getStringExtra(FILE_ID));
        wvResult.addData(FILE_URL, data.getStringExtra(FILE_URL));
        wvResult.addData(VIDEO_ID, data.getStringExtra(VIDEO_ID));

        // 发布补充信息
        wvResult.addData("height", data.getIntExtra("height", 0));
        wvResult.addData("width", data.getIntExtra("width", 0));
        wvResult.addData(DURATION, data.getIntExtra(DURATION, 0));

        wvResult.addData("message", data.getStringExtra("message"));

        addIntentExtra(wvResult, data, LAUNCH_URI);
        addIntentExtra(wvResult, data, MISSION_ID);
        addIntentExtra(wvResult, data, FILE_SOURCE);
    }

    public static void addIntentExtra(WVResult wvResult, Intent data, String key) {
        wvResult.addData(key, data.getStringExtra(key));
    }

    public static String getCoverImage(Bundle bundle) {
        return bundle.getString("coverImage");
    }

    public static String getVideoUrl(Bundle bundle) {
        return bundle.getString("videoURL");
    }

    /**
     * An absent or empty extra leaves the Intent as it is. Any failure from checkImageFile is
     * reported under errorCode with a JSON dump of the extras, built only if the tracker calls the
     * lambda. The extra is then removed, so later readers of the Intent get no path to an
     * unreadable image.
     */
    public static void validateImageExtra(Intent intent, String key, @ErrorCode String errorCode, Tracker tracker) {
        String filePath = intent.getStringExtra(key);

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            checkImageFile(filePath);
        } catch (Throwable e) {
            tracker.reportErrorWithCallable(errorCode, "",
                e,
                () -> JSON.toJSONString(getIntentDebugInfo(intent)));
            intent.removeExtra(key);
        }
    }

    /**
     * IMAGE_PATH holds a JSON array of Image. A missing, empty or unparsable value, or a null
     * parse result, ends the check without a report. Each non-null image whose file fails gets its
     * own INVALID_RESULT_IMAGE report. A null path is also reported, because the File constructor
     * throws on null. Unlike the single-path validators, nothing is removed from the Intent here.
     */
    public static void validateImages(Intent intent, Tracker tracker) {
        String json = intent.getStringExtra("IMAGE_PATH");

        if (TextUtils.isEmpty(json)) {
            return;
        }

        Image[] images;

        try {
            images = JSON.parseObject(json, Image[].class);
        } catch (Throwable e) {
            return;
        }

        if (images == null) {
            return;
        }

        for (int i = 0; i < images.length; i++) {
            Image image = images[i];
            if (image == null) {
                continue;
            }

            try {
                checkImageFile(image.getPath());
            } catch (Throwable e) {
                reportError(tracker, "INVALID_RESULT_IMAGE", e, intent);
            }
        }
    }

    /**
     * Runs video and cover first, then the image array, then the mission id. None of these throws;
     * they only report, and the video and cover checks also strip bad extras.
     */
    public static void validateResult(@NonNull Intent intent, @NonNull Tracker tracker) {
        validateVideo(intent, tracker);
        validateImages(intent, tracker);
        checkMissionId(intent, tracker);
    }

    /**
     * An absent or empty missionId is reported as MISSING_SESSION_ID, and the Intent is left
     * unchanged.
     */
    public static void checkMissionId(Intent intent, Tracker tracker) {
        String missionId = intent.getStringExtra(MISSION_ID);
        if (TextUtils.isEmpty(missionId)) {
            reportMissingError(tracker, "MISSING_SESSION_ID", intent);
        }
    }

    /**
     * Same flow as validateImageExtra, but with the video check: an empty path is skipped, and a
     * failing one is reported and then removed.
     */
    public static void validateVideoExtra(@NonNull Intent intent, String key, @ErrorCode String errorCode, Tracker tracker) {
        String filePath = intent.getStringExtra(key);

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            checkVideoFile(filePath);
        } catch (Throwable e) {
            reportError(tracker, errorCode, e, intent);
            intent.removeExtra(key);
        }
    }

    public static void validateVideo(Intent intent, Tracker tracker) {
        // videoURL is checked as a video and coverImage as an image, each under its own error
        // code.
        validateVideoExtra(intent, "videoURL", "INVALID_RESULT_VIDEO", tracker);
        validateImageExtra(intent, "coverImage", "INVALID_RESULT_VIDEO_POSTER", tracker);
    }

    public static void reportMissingError(Tracker tracker, @ErrorCode String errorCode, Intent intent) {
        // The new exception records a stack trace at this call, so a missing-value report still
        // shows where the check ran.
        reportError(tracker, errorCode, new RuntimeException(), intent);
    }

    public static void reportError(Tracker tracker, @ErrorCode String errorCode, Throwable throwable, Intent intent) {
        // The payload is passed as a callable, so the extras are only serialised to JSON if the
        // tracker invokes it.
        tracker.reportErrorWithCallable(errorCode, "",
            throwable,
            () -> JSON.toJSONString(getIntentDebugInfo(intent)));
    }

    /**
     * Puts all extras under the single key "extras"; an Intent with no extras gives an empty map.
     */
    public static Map<String, Object> getIntentDebugInfo(@NonNull Intent intent) {
        Map<String, Object> info = new HashMap<>(1);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            info.put("extras", copyBundle(extras));
        }
        return info;
    }

    public static Map<String, Serializable> copyBundle(@NonNull Bundle bundle) {
        Map<String, Serializable> map = new HashMap<>(bundle.size());

        for (String key : bundle.keySet()) {
            // Each value is cast to Serializable. A null value passes the cast, while a value of
            // any other type throws ClassCastException here.
            map.put(key, (Serializable) bundle.get(key));
        }

        return map;
    }


    public static void checkImageFile(String path) throws Throwable {

        // A path that is missing or is a directory fails here, before any decoding.
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();

        // A bounds-only decode reads width and height from the header without allocating pixels.
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, opts);

        // If BitmapFactory cannot decode the file, the sizes are left non-positive, so anything
        // that is not a readable image is rejected.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            throw new RuntimeException("invalid image size: " + opts.outWidth + "x" + opts.outHeight);
        }
    }

    public static void checkVideoFile(String path) throws Throwable {

        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }

        final long videoDuration = MediaMetadataSupport.getDurationMillis(path);
        // Only a negative duration is treated as invalid; a zero duration passes.
        if (videoDuration < 0) {
            ExceptionHelper3.fail("invalid video duration: " + videoDuration);
        }
    }

    /**
     * Each with-method writes into the same Bundle and returns this. A later call overwrites an
     * earlier value under the same key; for example, withVideoPath after withParams replaces
     * videoURL.
     */
    public static class Builder {

        public final Bundle bundle = new Bundle();

        public Bundle getBundle() {
            return bundle;
        }

        public Builder withMessage(String message) {
            bundle.putString("message", message);
            return this;
        }

        /**
         * A null throwable keeps any earlier message. A throwable with no message stores null
         * under "message".
         */
        public Builder withThrowable(Throwable throwable) {
            if (throwable != null) {
                bundle.putString("message", throwable.getMessage());
            }
            return this;
        }

        /**
         * The source is "record" when the first video track has no original path. With no video
         * track, the ImageTrack that findByType returns from the document root is used instead. If
         * neither track exists, or the chosen track has an original path, the source stays
         * "import".
         */
        public Builder withFileSource(Project project) {

            final Document doc = project.getDocument();
            String fileSource = IMPORT_SOURCE;

            // fileSource
            VideoTrack track = ProjectCompat.getVideoTrackByIndex(project, 0);

            if (track != null) {
                if (TextUtils.isEmpty(track.getOriginalPath())) {
                    fileSource = RECORD_SOURCE;
                }
            } else {
                ImageTrack imageTrack = ProjectCompat.findByType(doc.getDocumentElement(), ImageTrack.class);

                if (imageTrack != null
                    && TextUtils.isEmpty(imageTrack.getOriginalPath())) {
                    fileSource = RECORD_SOURCE;
                }
            }

            bundle.putString(SessionResult.FILE_SOURCE, fileSource);
            return this;
        }

        public Builder withMissionId(String missionId) {
            bundle.putString(SessionResult.MISSION_ID, missionId);
            return this;
        }

        /**
         * A null params adds nothing. videoURL is written only for a non-null path, so an earlier
         * value is not blanked, while the other keys are written even when null. The guide index
         * is stored only when a recording guide exists.
         */
        public Builder withParams(TaopaiParams params) {
            if (params != null) {
                bundle.putString(SessionResult.LAUNCH_URI, params.uri);

                bundle.putString("selected_pose_id", params.selectedPoseId);

                String videoPath = params.videoPath;

                if (videoPath != null) {
                    bundle.putString("videoURL", videoPath);
                }

                bundle.putString("coverImage", params.coverImagePath);
                bundle.putString("coverUrl", params.coverImageCdnUrl);

                bundle.putString(SessionResult.MATERIAL_ID, params.materialId);

                TaopaiParams.RecordingGuide guide = params.getRecordingGuide();

                if (guide != null) {
                    bundle.putInt("index", guide.index);
                }
            }
            return this;
        }

        public Builder withProject(Project project) {
            // Music path and start offset are stored only for a non-empty audio track found across
            // all shards. Height and width are always written from the project.
            final AudioTrack audioTrack = ProjectCompat.findAudioTrack(project, Track.SHARD_MASK_ALL);
            if (!ProjectCompat.isEmpty(audioTrack)) {
                bundle.putString(SessionResult.MUSIC_PATH, audioTrack.getPath());
                float audioTimeRangeStartMillis = ProjectCompat.getAudioTimeRangeStartMillis(audioTrack);
                bundle.putFloat("musicStartMs", audioTimeRangeStartMillis);
            }

            bundle.putInt("height",  project.getHeight());
            bundle.putInt("width",  project.getWidth());
            return this;
        }

        /**
         * Reads the current project once, then applies mission id, file source and project data in
         * that order. A null project would fail in withFileSource when it calls getDocument.
         */
        public Builder withClient(SessionClient client) {
            Project project = client.getCurrentProject();
            withMissionId(client.getId());
            withFileSource(project);
            return withProject(project);
        }

        public Builder withShareVideoInfo(@Nullable ShareVideoInfo shareVideoInfo) {
            if (shareVideoInfo != null) {
                if (shareVideoInfo.mLocalVideoPath != null) {
                    bundle.putString("videoURL", shareVideoInfo.mLocalVideoPath);
                }
                bundle.putString(SessionResult.FILE_ID, shareVideoInfo.fileId);
                bundle.putString(SessionResult.FILE_URL, shareVideoInfo.fileUrl);
                bundle.putString(SessionResult.VIDEO_ID, shareVideoInfo.videoId);
            }
            return this;
        }

        /**
         * Divides the duration from TPVideoUtil by one million and rounds half up to an int. For
         * example, 12,600,000 gives 12.6, which is stored as 13.
         */
        public Builder withVideoPath(String videoPath) {
            final double a = 1000000;
            final long videoDuration = TPVideoUtil.getVideoDuration(videoPath);
            bundle.putString("videoURL", videoPath);
            bundle.putInt(SessionResult.DURATION, (int) Math.round(videoDuration * 1.0 / a));
            return this;
        }
    }
}
