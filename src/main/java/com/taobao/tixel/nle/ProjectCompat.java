package com.taobao.tixel.nle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.SimpleFaceInfo;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.project.json.PublishOptions1;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.business.request.recordtag.TagInfo;
import com.taobao.taopai.business.util.MediaUtil;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.CameraTrack;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.nle.impl.DefaultDrawingTrack;
import com.taobao.tixel.dom.nle.impl.DefaultTimeRangeTimeEdit;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FaceShaperTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.taobao.taopai.clip.TPVideoBean;

import unnamed.DomNodeIterator;
import unnamed.NodeList2;
import android.annotation.Nullable;
import unnamed.TimeEdit;
import unnamed.TimeRangeTimeEdit;

public class ProjectCompat {

	public static TrackGroup getDrawingTrackGroup(Project project) {
		return copyDrawingTrackGroup(project.getDocument());
	}

	public static TrackGroup copyDrawingTrackGroup(Document document) {
		DefaultDrawingTrack track = findFirstOfType(document.getDocumentElement(), DefaultDrawingTrack.class);
		if (null == track) {
			return null;
		}
		// Returns cloneNode(true) of the group holding the first drawing track, not the group in
		// the document.
		TrackGroup group = (TrackGroup) track.getParentNode().cloneNode(true);
		return group;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Track> T findTrackByShardMask(Track track, Class<T> klass, int shardMask) {
		for (Node childNode : track.getChildNodes()) {
			if (!(childNode instanceof Track)) {
				continue;
			}
			Track child = (Track) childNode;
			if (0 == (child.getShardMask() & shardMask)) {
				continue;
			}
			if (klass.isInstance(child)) {
				return (T) child;
			}
			T t = findTrackByShardMask(child, klass, shardMask);
			if (null != t) {
				return t;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Track> T findFirstOfType(Node node, Class<T> klass) {
		for (Node child : node.getChildNodes()) {
			if (klass.isInstance(child)) {
				return (T) child;
			}
			T track = findFirstOfType(child, klass);
			if (null != track) {
				return track;
			}
		}
		return null;
	}

	public static VideoTrack findVideoTrack(Document document) {
		return findFirstOfType(document.getDocumentElement(), VideoTrack.class);
	}

	public static Track findTrackByName(Document document, String name) {
		// The document element must be a Track, or the cast throws ClassCastException.
		return findTrackNamed((Track)document.getDocumentElement(), name);
	}

	public static Track findTrackNamed(Track track, String name) {
		for (Node childNode : track.getChildNodes()) {
			if (!(childNode instanceof Track)) {
				continue;
			}
			Track child = (Track) childNode;
			// name must be non-null. A track whose name is null never matches.
			if (name.equals(child.getName())) {
				return child;
			}
			Track t = findTrackNamed(child, name);
			if (null != t) {
				return t;
			}
		}
		return null;
	}

	public static CameraTrack findCameraTrack(Project project, int shardMask) {
		return findTrackByShardMask(project.getDocument().getDocumentElement(), CameraTrack.class, shardMask);
	}

	@Nullable
	public static FilterTrack findFilterTrack(TixelDocument document, int shardMask) {
		return findTrackByShardMask(document.getDocumentElement(), FilterTrack.class, shardMask);
	}

	public static StickerTrack findStickerTrack(Project project, int shardMask) {
		return findTrackByShardMask(project.getDocument().getDocumentElement(), StickerTrack.class, shardMask);
	}

	/**
	 * Find the TrackGroup that holds the effect track,
	 * or null if no such track is found
	 *
	 */
	@Nullable
	public static TrackGroup findEffectTrackGroup(Project project, int shardMask) {
		EffectTrack track = findTrackByShardMask(project.getDocument().getDocumentElement(), EffectTrack.class, shardMask);
		if (null != track) {
			return (TrackGroup)track.getParentNode();
		} else {
			return null;
		}
	}

	public static ImageTrack[] findImageTracks(Project project, int shardMask) {
        ArrayList<ImageTrack> result = new ArrayList<>();


        DomNodeIterator it = new DomNodeIterator(project.getDocument().getDocumentElement());

        while (it.hasNext()) {
            Node node = it.next();
            if (!(node instanceof ImageTrack)) {
                continue;
            }

            ImageTrack track = (ImageTrack)node;
            // Only this track's own mask is tested here.
            if (0 == (track.getShardMask() & shardMask)) {
                continue;
            }

            result.add(track);
        }
        return result.toArray(new ImageTrack[0]);
    }

	@Nullable
	public static AudioTrack findAudioTrack(Project project, int shardMask) {
		AudioTrack track = findTrackByShardMask(project.getDocument().getDocumentElement(), AudioTrack.class, shardMask);
		// Returns null both when no track matches and when the first match has an empty path.
		// Later matches are not searched.
		return isEmptyAudioTrack(track) ? null : track;
	}


	/**
	 * The document's duration in seconds.
	 */
	public static float getDuration(Project project) {
		return project.getDocument().getDuration();
	}

	/**
	 * The document's duration in whole milliseconds (truncated).
	 */
	public static int getDurationMillis(Project project) {
		return (int) (getDuration(project) * 1000);
	}

	public static Single<VideoTrack> getSnapshotVideoTrack2(Project project) {
		// Only DefaultProject is accepted; any other Project throws ClassCastException.
		DefaultProject p = (DefaultProject)project;
		return p.getSnapshotVideoTrack();
	}

	@Nullable
	public static TextTrack[] findTextTracks(TixelDocument document) {
		// Returns every child of the first text track's parent group. Each child must be a
		// TextTrack.
		Node node = findFirstOfType(document.getDocumentElement(), TextTrack.class);
		if (null != node) {
			return toTrackArray((TrackGroup) node.getParentNode(), new TextTrack[0]);
		} else {
			return null;
		}
	}

	public static boolean isEmptyAudioTrack(@Nullable AudioTrack track) {
		if (null == track) {
			return true;
		}
		if(TextUtils.isEmpty(track.getPath())){
			return true;
		}
		return false;
	}

    /**
     * Muted if the track or any enclosing TrackGroup is muted. The walk stops with false at the
     * first ancestor that is not a TrackGroup, including null above the root.
     */
    public static boolean isMutedInHierarchy(VideoTrack track) {
		if (track.isMute()) {
			return true;
		}
		Node node = track;
		do {
			node = node.getParentNode();
			if (!(node instanceof TrackGroup)) {
				return false;
			}
		} while (!((TrackGroup) node).isMute());
		return true;
    }

	@SuppressWarnings("unchecked")
	public static <T extends Track> T[] toTrackArray(TrackGroup group, T[] example) {
		NodeList2<? extends Node> list = group.getChildNodes();
		// copyOf keeps the runtime type of example, so storing a child of another type throws
		// ArrayStoreException.
		Track[] result = Arrays.copyOf(example, list.getLength());
		int i = 0;
		for (Node child : list) {
			result[i++] = (Track)child;
		}
		return (T[]) result;
	}


	/**
	 * Like toTrackArray, but each element is a deep copy of the child, so the array can be edited
	 * without touching the group.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Track> T[] toArrayCloned(TrackGroup group, T[] example) {
		T[] tracks = toTrackArray(group, example);
		for (int i = 0; i < tracks.length; i++) {
			tracks[i] = (T) tracks[i].cloneNode(true);
		}
		return tracks;
	}

	/**
	 * Name of the track group that holds the recorder's clips, one VideoTrack each, in recording
	 * order and back to back on the timeline (seconds).
	 */
	public static final String MONTAGE_TRACK_GROUP = "montage";

	/** The clip group of the document, created under the document element when create is set. */
	@Nullable
	public static TrackGroup getMontageTrackGroup(Project project, boolean create) {
		Document document = project.getDocument();
		Track track = findTrackByName(document, MONTAGE_TRACK_GROUP);
		if (track instanceof TrackGroup) {
			return (TrackGroup) track;
		}
		if (!create) {
			return null;
		}
		TrackGroup group = document.createNode(TrackGroup.class);
		group.setName(MONTAGE_TRACK_GROUP);
		document.getDocumentElement().appendChild(group);
		return group;
	}

	/**
	 * Puts the recorded file in as clip number index (after the clips before it; an index past the
	 * end appends), lasting durationUs microseconds, and moves the later clips along.
	 */
	public static void addClip(Project project, int index, String path, long durationUs) {
		TrackGroup group = getMontageTrackGroup(project, true);
		VideoTrack track = project.getDocument().createNode(VideoTrack.class);
		track.setPath(path);
		track.setStartTime(0);
		track.setInPoint(0);
		track.setOutPoint(durationUs / 1000000f);
		NodeList2<? extends Node> clips = group.getChildNodes();
		if (index >= 0 && index < clips.getLength()) {
			group.insertBefore(track, clips.item(index));
		} else {
			group.appendChild(track);
		}
		layoutMontage(project.getDocument(), group);
	}

	/** Takes clip number index out (nothing when there is no such clip) and closes the gap. */
	public static void removeVideoTrackByIndex(Project project, int index) {
		TrackGroup group = getMontageTrackGroup(project, false);
		if (null == group) {
			return;
		}
		NodeList2<? extends Node> clips = group.getChildNodes();
		if (index < 0 || index >= clips.getLength()) {
			return;
		}
		group.removeChild(clips.item(index));
		layoutMontage(project.getDocument(), group);
	}

	/**
	 * Takes out every clip whose entry in clips is null (the recorder's list, in clip order, with
	 * the deleted clips set to null) and closes the gaps.
	 */
	public static void removeMontageClips(Project project, List<TPVideoBean> clips) {
		TrackGroup group = getMontageTrackGroup(project, false);
		if (null == group) {
			return;
		}
		NodeList2<? extends Node> tracks = group.getChildNodes();
		ArrayList<Node> removed = new ArrayList<>();
		for (int i = 0; i < tracks.getLength() && i < clips.size(); i++) {
			if (null == clips.get(i)) {
				removed.add(tracks.item(i));
			}
		}
		for (Node node : removed) {
			group.removeChild(node);
		}
		layoutMontage(project.getDocument(), group);
	}

	/**
	 * Lays the clips of the group back to back from 0, each keeping its length and the point of
	 * its file it starts at (in point less start time); returns the total length in seconds.
	 */
	public static float layoutMontage(TrackGroup group) {
		float time = 0;
		for (Node node : group.getChildNodes()) {
			if (!(node instanceof Track)) {
				continue;
			}
			Track track = (Track) node;
			float length = track.getOutPoint() - track.getInPoint();
			float offset = track.getInPoint() - track.getStartTime();
			track.setInPoint(time);
			track.setStartTime(time - offset);
			time += length;
			track.setOutPoint(time);
		}
		return time;
	}

	/** Lays the clips out again and makes the document last as long as they do. */
	private static void layoutMontage(Document document, TrackGroup group) {
		float duration = layoutMontage(group);
		if (document instanceof TixelDocument) {
			((TixelDocument) document).setDuration(duration);
		}
	}


	/**
	 * Shard masks of the effect track groups: the current effects (shown by the player) and the
	 * earlier states kept for undo (hidden). The editor marks its live overlay with
	 * EFFECT_TRACK_OVERLAY; while it plays, the player hides the other two.
	 */
	public static final int EFFECT_TRACK_HISTORY = 1 << 16;
	public static final int EFFECT_TRACK_CURRENT = 1 << 18;
	public static final int EFFECT_TRACK_OVERLAY = 1 << 19;

	/**
	 * Makes group the current effects: the previous current group is kept, hidden, for
	 * popEffectTrack, and group goes first under the document element so findEffectTrackGroup
	 * finds it.
	 */
	public static void pushEffectTrack(Project project, TrackGroup group) {
		TrackGroup previous = findEffectTrackGroup(project, EFFECT_TRACK_CURRENT);
		if (null != previous && previous.getParentNode() == project.getDocument().getDocumentElement()) {
			previous.setShardMask(EFFECT_TRACK_HISTORY);
		}
		group.setShardMask(EFFECT_TRACK_CURRENT);
		Node root = project.getDocument().getDocumentElement();
		Node first = root.getFirstChild();
		if (null == first) {
			root.appendChild(group);
		} else {
			root.insertBefore(group, first);
		}
	}

	/** Undoes the last pushEffectTrack: drops the current effects and shows the ones before. */
	public static void popEffectTrack(Project project) {
		Node root = project.getDocument().getDocumentElement();
		TrackGroup current = null;
		TrackGroup previous = null;
		for (Node node : root.getChildNodes()) {
			if (!(node instanceof TrackGroup)) {
				continue;
			}
			int mask = ((TrackGroup) node).getShardMask();
			if (null == current && EFFECT_TRACK_CURRENT == mask) {
				current = (TrackGroup) node;
			} else if (null != current && EFFECT_TRACK_HISTORY == mask) {
				previous = (TrackGroup) node;
				break;
			}
		}
		if (null == current) {
			return;
		}
		root.removeChild(current);
		if (null != previous) {
			previous.setShardMask(EFFECT_TRACK_CURRENT);
		}
	}

	/**
	 * Replaces the editor's live overlay with overlay (null removes it). It goes last under the
	 * document element, so findEffectTrackGroup keeps finding the committed effects first.
	 */
	public static void setEffectTrackOverlay(Project project, @Nullable TrackGroup overlay) {
		Node root = project.getDocument().getDocumentElement();
		ArrayList<Node> old = new ArrayList<>();
		for (Node node : root.getChildNodes()) {
			if (node instanceof TrackGroup && EFFECT_TRACK_OVERLAY == ((TrackGroup) node).getShardMask()) {
				old.add(node);
			}
		}
		for (Node node : old) {
			root.removeChild(node);
		}
		if (null != overlay) {
			overlay.setShardMask(EFFECT_TRACK_OVERLAY);
			root.appendChild(overlay);
		}
	}

	// ---- the project's settings, kept in the document element's extras (so they go with a draft) ----

	static final String KEY_RATIO = "taopai.ratio";
	static final String KEY_SPEED_LEVEL = "taopai.speed-level";
	static final String KEY_NEED_AUDIO = "taopai.need-audio";
	static final String KEY_CUT_DELETE = "taopai.cut-delete";
	static final String KEY_USER_MEDIA = "taopai.user-media";
	static final String KEY_DRAFT_KEY = "taopai.draft-key";
	static final String KEY_POSTER_IMAGE = "taopai.poster-image";
	static final String KEY_TEMPLATE_ID = "taopai.template-id";
	static final String KEY_TEMPLATE_TAGS = "taopai.template-tags";
	static final String KEY_AUDIO_SAMPLE_RATE = "taopai.audio-sample-rate";
	static final String KEY_EDITOR_FILTER = "taopai.editor-filter";
	static final String KEY_RECORDER_FILTER = "taopai.recorder-filter";
	static final String KEY_BEAUTY_DATA = "taopai.beauty";
	static final String KEY_SHAPE_DATA = "taopai.shape";
	static final String KEY_FACE_INFO = "taopai.face";
	static final String KEY_ACTIVE_TAG = "taopai.tag";
	static final String KEY_PUBLISH_OPTIONS = "taopai.publish";

	/** Per track: the recorder's clip index, the music's scroll offset, a text's relative range. */
	static final String KEY_RAW_INDEX = "taopai.raw-index";
	static final String KEY_SCROLL = "taopai.scroll";
	static final String KEY_RELATIVE_IN = "taopai.relative-in";
	static final String KEY_RELATIVE_OUT = "taopai.relative-out";

	/**
	 * Shard bit of what the camera already draws into the recording (the recorder's filter,
	 * sticker, skin beautifier and face shaper): the recorder shows it, the editor's player and
	 * the exporter leave it out (their masks clear 0x20000).
	 */
	public static final int SHARD_RECORDER = 1 << 17;
	/** Shard bit of what the editor adds (its filter). */
	public static final int SHARD_EDITOR = 1;

	/** Ratio modes (VideoInfo.getRatioType): 9:16, 3:4, 16:9, 1:1. */
	public static final int RATIO_MODE_9_16 = 1;
	public static final int RATIO_MODE_3_4 = 2;
	public static final int RATIO_MODE_16_9 = 4;
	public static final int RATIO_MODE_1_1 = 8;

	/** Kinds of music track (TrackMetadata1.type): picked by the user, or brought by a paster. */
	public static final int AUDIO_TYPE_MUSIC = 0;
	public static final int AUDIO_TYPE_PASTER = 1;

	public static final int DEFAULT_AUDIO_SAMPLE_RATE = 44100;

	/** Names of the groups under the document element. */
	public static final String TEXT_TRACK_GROUP = "text";
	public static final String IMAGE_TRACK_GROUP = "image";
	public static final String DRAFT_TRACK_GROUP = "draft";
	public static final String ANIMATION_TRACK_GROUP = "animation";
	public static final String BACKGROUND_IMAGE_TRACK = "background";
	public static final String RECORDER_FILTER_TRACK = "recorder-filter";
	public static final String EDITOR_FILTER_TRACK = "editor-filter";

	private static Map<String, String> extras(Track track, boolean create) {
		Map<String, String> extras = track.getExtras();
		if (null == extras && create) {
			extras = new HashMap<>();
			track.setExtras(extras);
		}
		return extras;
	}

	@Nullable
	static String getExtra(Track track, String key) {
		Map<String, String> extras = extras(track, false);
		return null == extras ? null : extras.get(key);
	}

	/** A null value takes the key out. */
	static void putExtra(Track track, String key, @Nullable String value) {
		if (null == value) {
			Map<String, String> extras = extras(track, false);
			if (null != extras) {
				extras.remove(key);
			}
		} else {
			extras(track, true).put(key, value);
		}
	}

	private static Track root(TixelDocument document) {
		return document.getDocumentElement();
	}

	private static Track root(Project project) {
		return project.getDocument().getDocumentElement();
	}

	private static int getInt(Track track, String key, int defaultValue) {
		String value = getExtra(track, key);
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static float getFloat(Track track, String key, float defaultValue) {
		String value = getExtra(track, key);
		if (TextUtils.isEmpty(value)) {
			return defaultValue;
		}
		try {
			return Float.parseFloat(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static boolean getBoolean(Track track, String key, boolean defaultValue) {
		String value = getExtra(track, key);
		return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
	}

	/** A copy of what was stored: each call gives a new object, or null when none was stored. */
	@Nullable
	private static <T> T getObject(Track track, String key, Class<T> type) {
		String value = getExtra(track, key);
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		try {
			return JSON.parseObject(value, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static void putObject(Track track, String key, @Nullable Object value) {
		putExtra(track, key, null == value ? null : JSON.toJSONString(value));
	}

	// ---- documents ----

	public static TixelDocument createDocument() {
		return new DefaultTixelDocument(null, null);
	}

	/**
	 * Starts the project over: every track and setting goes, the canvas size stays.
	 */
	public static void reset(Project project) {
		TixelDocument document = project.getDocument();
		clear(document.getDocumentElement());
		document.getDocumentElement().setExtras(null);
		document.setDuration(0);
	}

	/** Takes every child out of the group. */
	public static void clear(TrackGroup group) {
		Node child;
		while (null != (child = group.getFirstChild())) {
			group.removeChild(child);
		}
	}

	/** The first node of the type under node, at any depth. */
	@Nullable
	@SuppressWarnings("unchecked")
	public static <T extends Node> T findByType(Node node, Class<T> type) {
		for (Node child : node.getChildNodes()) {
			if (type.isInstance(child)) {
				return (T) child;
			}
			T found = findByType(child, type);
			if (null != found) {
				return found;
			}
		}
		return null;
	}

	/** The direct child track of the group with the name, or null. */
	@Nullable
	public static Track getChildTrackByName(TrackGroup group, String name) {
		for (Node child : group.getChildNodes()) {
			if (child instanceof Track && TextUtils.equals(name, ((Track) child).getName())) {
				return (Track) child;
			}
		}
		return null;
	}

	/**
	 * Makes node the group's only direct child of the type: the others of the type go, and node
	 * (when not null) is appended.
	 */
	public static <T extends Node> void setNodeChildByType(TrackGroup group, Class<T> type, @Nullable T node) {
		ArrayList<Node> old = new ArrayList<>();
		for (Node child : group.getChildNodes()) {
			if (type.isInstance(child) && child != node) {
				old.add(child);
			}
		}
		for (Node child : old) {
			group.removeChild(child);
		}
		if (null != node && node.getParentNode() != group) {
			Node parent = node.getParentNode();
			if (null != parent) {
				parent.removeChild(node);
			}
			group.appendChild(node);
		}
	}

	/** The group of the name directly under the document element, made when create is set. */
	@Nullable
	private static TrackGroup getNamedGroup(Project project, String name, boolean create) {
		TrackGroup root = project.getDocument().getDocumentElement();
		Track track = getChildTrackByName(root, name);
		if (track instanceof TrackGroup) {
			return (TrackGroup) track;
		}
		if (!create) {
			return null;
		}
		TrackGroup group = project.getDocument().createNode(TrackGroup.class);
		group.setName(name);
		root.appendChild(group);
		return group;
	}

	/** Puts group under the document element in place of the group of the same name. */
	private static void replaceNamedGroup(Project project, String name, @Nullable TrackGroup group) {
		TrackGroup root = project.getDocument().getDocumentElement();
		Track old = getChildTrackByName(root, name);
		if (null != old) {
			root.removeChild(old);
		}
		if (null != group) {
			group.setName(name);
			root.appendChild(group);
		}
	}

	// ---- canvas, ratio, duration ----

	public static void setVideoSize(Project project, int width, int height) {
		project.getDocument().setCanvasSize(width, height);
	}

	/** Width over height of the canvas, 0 while it has no size. */
	public static float getAspectRatio(Project project) {
		int width = project.getWidth();
		int height = project.getHeight();
		return 0 == height ? 0 : width / (float) height;
	}

	/** Width and height of the canvas, or null while it has no size. */
	@Nullable
	public static Pair<Integer, Integer> getVideoAspect(Project project) {
		int width = project.getWidth();
		int height = project.getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		return new Pair<>(width, height);
	}

	public static void setRatio(Project project, int ratioMode) {
		putExtra(root(project), KEY_RATIO, String.valueOf(ratioMode));
	}

	/** The ratio mode set last, 9:16 when none was set. */
	public static int getAspectRatioMode(Project project) {
		return getInt(root(project), KEY_RATIO, RATIO_MODE_9_16);
	}

	/** The document's duration in seconds. */
	public static float getDurationS(Project project) {
		return getDuration(project);
	}

	public static void setVideoEncodeQuality(Project project, int quality) {
		project.setVideoEncodeQuality(quality);
	}

	public static int getVideoSpeedLevel(Project project) {
		return getInt(root(project), KEY_SPEED_LEVEL, 0);
	}

	public static void setVideoSpeedLevel(Project project, int level) {
		putExtra(root(project), KEY_SPEED_LEVEL, String.valueOf(level));
	}

	public static int getAudioSampleRate(Project project) {
		return getInt(root(project), KEY_AUDIO_SAMPLE_RATE, DEFAULT_AUDIO_SAMPLE_RATE);
	}

	// ---- files of the project ----

	/** The project directory is there (made when missing). */
	public static boolean hasProjectDir(Project project) {
		File dir = project.getProjectDir();
		return null != dir && (dir.isDirectory() || dir.mkdirs());
	}

	/** Makes the project's directories; false when it has none or they can't be made. */
	public static boolean setUpWorkspace(Project project) {
		if (!hasProjectDir(project)) {
			return false;
		}
		File cache = project.getProjectCacheDir();
		return null == cache || cache.isDirectory() || cache.mkdirs();
	}

	private static File newFile(File dir, String prefix, String suffix) {
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		File file;
		long time = System.currentTimeMillis();
		do {
			file = new File(dir, prefix + (time++) + suffix);
		} while (file.exists());
		return file;
	}

	private static File workDir(@Nullable Context context, Project project) {
		File dir = project.getProjectDir();
		if (null != dir) {
			return dir;
		}
		if (null != context) {
			return context.getCacheDir();
		}
		return new File(System.getProperty("java.io.tmpdir"));
	}

	/** A new file for the next recorded clip, in the project directory. */
	public static File newCaptureFilePath(Project project) {
		return newFile(workDir(null, project), "capture-", ".mp4");
	}

	/** A new file for the exported video. */
	public static File createVideoOutputPath(Context context, Project project) {
		return newFile(workDir(context, project), "export-", ".mp4");
	}

	/**
	 * A new file for the video's cover (an animated one is a webp), which becomes the document's
	 * poster image (what a draft shows). GUESS: the cover written here is the poster.
	 */
	public static File getVideoCoverPath(Context context, Project project, boolean animated) {
		File file = newFile(workDir(context, project), "cover-", animated ? ".webp" : ".jpg");
		putExtra(root(project), KEY_POSTER_IMAGE, file.getAbsolutePath());
		return file;
	}

	@Nullable
	public static String getPosterImage(TixelDocument document) {
		return getExtra(root(document), KEY_POSTER_IMAGE);
	}

	// ---- drafts ----

	@Nullable
	public static String getDraftKey(TixelDocument document) {
		return getExtra(root(document), KEY_DRAFT_KEY);
	}

	public static void setDraftKey(TixelDocument document, @Nullable String key) {
		putExtra(root(document), KEY_DRAFT_KEY, key);
	}

	@Nullable
	public static TrackGroup getDraftRootTrack(Project project) {
		return getNamedGroup(project, DRAFT_TRACK_GROUP, false);
	}

	public static void setDraftRootTrack(Project project, @Nullable TrackGroup group) {
		replaceNamedGroup(project, DRAFT_TRACK_GROUP, group);
	}

	// ---- the clips (video tracks of the montage group) ----

	/** The clip group of the document (made when missing). */
	public static TrackGroup getVideoTrackGroup(Project project) {
		return getMontageTrackGroup(project, true);
	}

	/** The clip group of the document (made when missing). */
	public static TrackGroup getVideoTrackGroup(TixelDocument document) {
		Track track = findTrackByName(document, MONTAGE_TRACK_GROUP);
		if (track instanceof TrackGroup) {
			return (TrackGroup) track;
		}
		TrackGroup group = document.createNode(TrackGroup.class);
		group.setName(MONTAGE_TRACK_GROUP);
		document.getDocumentElement().appendChild(group);
		return group;
	}

	public static int getVideoTrackCount(Project project) {
		TrackGroup group = getMontageTrackGroup(project, false);
		return null == group ? 0 : group.getChildNodes().getLength();
	}

	@Nullable
	public static VideoTrack getVideoTrackByIndex(Project project, int index) {
		TrackGroup group = getMontageTrackGroup(project, false);
		if (null == group || index < 0 || index >= group.getChildNodes().getLength()) {
			return null;
		}
		Node node = group.getChildNodes().item(index);
		return node instanceof VideoTrack ? (VideoTrack) node : null;
	}

	/** Nothing to play: no clip with a file. */
	public static boolean isEmpty(Project project) {
		TrackGroup group = getMontageTrackGroup(project, false);
		if (null != group) {
			for (Node node : group.getChildNodes()) {
				if (node instanceof VideoTrack && !TextUtils.isEmpty(((VideoTrack) node).getPath())) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean isEmpty(@Nullable AudioTrack track) {
		return isEmptyAudioTrack(track);
	}

	public static void clearVideoTrackList(Project project) {
		TrackGroup group = getMontageTrackGroup(project, false);
		if (null != group) {
			clear(group);
			project.getDocument().setDuration(0);
		}
	}

	/** Replaces the clips with the recorder's list (null entries are deleted clips). */
	public static void setClipList(Project project, List<TPVideoBean> clips) {
		clearVideoTrackList(project);
		int index = 0;
		for (TPVideoBean clip : clips) {
			if (null != clip) {
				addClip(project, index++, clip.videoFile, clip.getTimelineDurationUs());
			}
		}
	}

	/** A new clip, not yet in the document (appendVideoTrack puts it in). */
	public static VideoTrack addVideoTrack(Project project) {
		return project.getDocument().createNode(VideoTrack.class);
	}

	/**
	 * Appends the whole file as a clip starting at startTime seconds; its length is read from the
	 * file (0 when it can't be).
	 */
	public static VideoTrack addVideoTrack(Project project, String path, float startTime) {
		VideoTrack track = addVideoTrack(project);
		track.setPath(path);
		long durationMs = TextUtils.isEmpty(path) ? -1 : MediaUtil.getVideoDuration(path);
		track.setInPoint(0);
		track.setOutPoint(Math.max(0, durationMs) / 1000f);
		appendVideoTrack(project, track);
		track.setStartTime(startTime);
		return track;
	}

	/** Puts the clip last in the clip group. */
	public static void appendVideoTrack(Project project, VideoTrack track) {
		TrackGroup group = getMontageTrackGroup(project, true);
		group.appendChild(track);
		layoutMontage(project.getDocument(), group);
	}

	public static void setPath(VideoTrack track, String path) {
		track.setPath(path);
	}

	public static void setPath(AudioTrack track, String path) {
		track.setPath(path);
	}

	/** The recorder's index of the clip the track was made from, -1 when not known. */
	public static int getRawIndex(Track track) {
		return getInt(track, KEY_RAW_INDEX, -1);
	}

	public static void setRawIndex(Track track, int index) {
		putExtra(track, KEY_RAW_INDEX, String.valueOf(index));
	}

	/**
	 * Cuts clip number index of the group in two at timeUs (microseconds on the timeline); both
	 * halves keep playing the file where it was. Nothing happens when the time is not inside it.
	 */
	public static void splitUs(Project project, TrackGroup group, int index, long timeUs) {
		NodeList2<? extends Node> clips = group.getChildNodes();
		if (index < 0 || index >= clips.getLength()) {
			return;
		}
		Track clip = (Track) clips.item(index);
		float time = timeUs / 1000000f;
		if (time <= clip.getInPoint() || time >= clip.getOutPoint()) {
			return;
		}
		Track second = (Track) clip.cloneNode(true);
		clip.setOutPoint(time);
		second.setInPoint(time);
		Node next = clip.getNextSibling();
		if (null == next) {
			group.appendChild(second);
		} else {
			group.insertBefore(second, next);
		}
		layoutMontage(project.getDocument(), group);
	}

	/**
	 * Makes clip number index play its file from startUs to endUs (microseconds of the file) and
	 * lays the clips out again.
	 */
	public static void setVideoTimeRangeUs(TixelDocument document, TrackGroup group, int index, long startUs, long endUs) {
		NodeList2<? extends Node> clips = group.getChildNodes();
		if (index < 0 || index >= clips.getLength() || endUs < startUs) {
			return;
		}
		Track clip = (Track) clips.item(index);
		float in = clip.getInPoint();
		clip.setStartTime(in - startUs / 1000000f);
		clip.setOutPoint(in + (endUs - startUs) / 1000000f);
		layoutMontage(document, group);
	}

	/**
	 * Keeps only startUs to endUs of the timeline (microseconds): clips outside go, clips across
	 * an end are cut there, and what is left starts at 0.
	 */
	public static void setVideoTimeRangeUs(TixelDocument document, TrackGroup group, long startUs, long endUs) {
		float start = startUs / 1000000f;
		float end = endUs / 1000000f;
		ArrayList<Node> removed = new ArrayList<>();
		for (Node node : group.getChildNodes()) {
			if (!(node instanceof Track)) {
				continue;
			}
			Track clip = (Track) node;
			if (clip.getOutPoint() <= start || clip.getInPoint() >= end) {
				removed.add(clip);
				continue;
			}
			if (clip.getInPoint() < start) {
				clip.setInPoint(start);
			}
			if (clip.getOutPoint() > end) {
				clip.setOutPoint(end);
			}
		}
		for (Node node : removed) {
			group.removeChild(node);
		}
		layoutMontage(document, group);
	}

	/** The user has cut the video (for tracking). */
	public static boolean getCutDelete(Project project) {
		return getBoolean(root(project), KEY_CUT_DELETE, false);
	}

	public static void setCutDelete(Project project, boolean value) {
		putExtra(root(project), KEY_CUT_DELETE, String.valueOf(value));
	}

	/** The imported video as the user picked it, untouched (null when it was cut or cropped). */
	public static void setUserMedia(Project project, @Nullable String path) {
		putExtra(root(project), KEY_USER_MEDIA, path);
	}

	/** The project publishes a video the user imported as it is. */
	public static boolean getFromLocalToPublish(Project project) {
		return !TextUtils.isEmpty(getExtra(root(project), KEY_USER_MEDIA));
	}

	/**
	 * The project can be published as its one clip's file, with nothing to encode: one whole clip
	 * no larger than maxSize bytes, and nothing drawn or mixed on it (music, editor filter,
	 * effects, text, images, drawings, no cut). GUESS: what "trivial" takes in, from the export
	 * shortcut of TPMergeVideoActivity and MUPManager.
	 */
	public static boolean isTrivial(Project project, long maxSize) {
		if (1 != getVideoTrackCount(project) || getCutDelete(project)) {
			return false;
		}
		VideoTrack clip = getVideoTrackByIndex(project, 0);
		if (null == clip || TextUtils.isEmpty(clip.getPath())) {
			return false;
		}
		File file = new File(clip.getPath());
		if (!file.isFile() || file.length() > maxSize) {
			return false;
		}
		if (0 != clip.getInPoint() - clip.getStartTime()) {
			return false;
		}
		Node root = project.getDocument().getDocumentElement();
		return null == findAudioTrack(project, Track.SHARD_MASK_ALL)
				&& null == getEditorFilterTrack(project)
				&& null == findFirstOfType(root, EffectTrack.class)
				&& null == findFirstOfType(root, TextTrack.class)
				&& null == findFirstOfType(root, ImageTrack.class)
				&& null == findFirstOfType(root, DefaultDrawingTrack.class);
	}

	/** The file of the one clip of a trivial project. */
	@Nullable
	public static String getTrivialPath(Project project) {
		VideoTrack clip = getVideoTrackByIndex(project, 0);
		return null == clip ? null : clip.getPath();
	}

	// ---- template ----

	@Nullable
	public static String getTemplateId(Project project) {
		return getExtra(root(project), KEY_TEMPLATE_ID);
	}

	@Nullable
	public static ArrayList<VideoTagInfo> getTemplateVideoTags(Project project) {
		String value = getExtra(root(project), KEY_TEMPLATE_TAGS);
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		try {
			return new ArrayList<>(JSON.parseArray(value, VideoTagInfo.class));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Makes the project the template's preview: the canvas takes width x height, the clips are
	 * the sources in order (each as long as its file), the tags (may be null) go with the
	 * project, and the animation list replaces the project's.
	 */
	public static void setUpVideoPreview(Project project, String[] sources, int width, int height,
			@Nullable ArrayList<VideoTagInfo> tags, @Nullable TrackGroup animationList) {
		setVideoSize(project, width, height);
		clearVideoTrackList(project);
		for (String source : sources) {
			addVideoTrack(project, source, 0);
		}
		putObject(root(project), KEY_TEMPLATE_TAGS, null == tags || tags.isEmpty() ? null : tags);
		replaceNamedGroup(project, ANIMATION_TRACK_GROUP, animationList);
	}

	// ---- text ----

	@Nullable
	public static TrackGroup getTextTrackGroup(Project project) {
		return getNamedGroup(project, TEXT_TRACK_GROUP, false);
	}

	public static TextTrack createTextTrack(Project project) {
		return project.getDocument().createNode(TextTrack.class);
	}

	public static void addTextTrack(Project project, TextTrack track) {
		getNamedGroup(project, TEXT_TRACK_GROUP, true).appendChild(track);
	}

	public static void removeTextTrack(Project project, TextTrack track) {
		Node parent = track.getParentNode();
		if (null != parent) {
			parent.removeChild(track);
		}
	}

	public static void clearTextTrackGroup(Project project) {
		TrackGroup group = getTextTrackGroup(project);
		if (null != group) {
			clear(group);
		}
	}

	/** The text's edges as fractions of the canvas (0 left/top, 1 right/bottom). */
	public static final int UNIT_NORM = 1;

	public static void setLeftUNorm(TextTrack track, float value) {
		track.setLeft(value, UNIT_NORM);
	}

	public static void setTopUNorm(TextTrack track, float value) {
		track.setTop(value, UNIT_NORM);
	}

	public static void setRightUNorm(TextTrack track, float value) {
		track.setRight(value, UNIT_NORM);
	}

	public static void setBottomUNorm(TextTrack track, float value) {
		track.setBottom(value, UNIT_NORM);
	}

	public static int getInPointMillis(Track track) {
		return Math.round(track.getInPoint() * 1000);
	}

	public static int getOutPointMillis(Track track) {
		return Math.round(track.getOutPoint() * 1000);
	}

	public static void setInPointMillis(Track track, int millis) {
		track.setInPoint(millis / 1000f);
	}

	public static void setOutPointMillis(Track track, int millis) {
		track.setOutPoint(millis / 1000f);
	}

	/** Length of the group's timeline: where its last track ends. */
	private static float getEndTime(@Nullable TrackGroup group) {
		float end = 0;
		if (null != group) {
			for (Node node : group.getChildNodes()) {
				if (node instanceof Track) {
					end = Math.max(end, ((Track) node).getOutPoint());
				}
			}
		}
		return end;
	}

	/**
	 * Keeps the track's time range as fractions of the clips' length (group), so that
	 * readRelativeTimeRange can put it back where it was after the clips change length.
	 */
	public static void writeRelativeTimeRange(Track track, @Nullable TrackGroup group) {
		float length = getEndTime(group);
		if (length <= 0) {
			return;
		}
		putExtra(track, KEY_RELATIVE_IN, String.valueOf(track.getInPoint() / length));
		putExtra(track, KEY_RELATIVE_OUT, String.valueOf(track.getOutPoint() / length));
	}

	/** Sets the track's time range from what writeRelativeTimeRange kept, on group's length now. */
	public static void readRelativeTimeRange(Track track, @Nullable TrackGroup group) {
		float length = getEndTime(group);
		float in = getFloat(track, KEY_RELATIVE_IN, -1);
		float out = getFloat(track, KEY_RELATIVE_OUT, -1);
		if (length <= 0 || in < 0 || out < 0) {
			return;
		}
		track.setInPoint(in * length);
		track.setOutPoint(out * length);
	}

	// ---- images ----

	/** The group of the image decorations (made when missing). */
	public static TrackGroup getImageTrackGroup(Project project) {
		return getNamedGroup(project, IMAGE_TRACK_GROUP, true);
	}

	public static void addImageTrack(Project project, ImageTrack track) {
		getImageTrackGroup(project).appendChild(track);
	}

	public static void removeImageTrack(Project project, ImageTrack track) {
		Node parent = track.getParentNode();
		if (null != parent) {
			parent.removeChild(track);
		}
	}

	public static void clearImageTrackGroup(Project project) {
		TrackGroup group = getNamedGroup(project, IMAGE_TRACK_GROUP, false);
		if (null != group) {
			clear(group);
		}
	}

	/** The photo taken in the recorder becomes the project's picture (its first track). */
	public static void setBackgroundImage(Project project, String path) {
		TrackGroup root = project.getDocument().getDocumentElement();
		Track old = getChildTrackByName(root, BACKGROUND_IMAGE_TRACK);
		if (null != old) {
			root.removeChild(old);
		}
		ImageTrack track = project.getDocument().createNode(ImageTrack.class);
		track.setName(BACKGROUND_IMAGE_TRACK);
		track.setPath(path);
		track.setOriginalPath(path);
		Node first = root.getFirstChild();
		if (null == first) {
			root.appendChild(track);
		} else {
			root.insertBefore(track, first);
		}
	}

	// ---- track metadata ----

	/**
	 * The track's metadata, attached to it first when it has none; no track (the music tab with no
	 * music) has an empty one of its own.
	 */
	public static TrackMetadata1 getMetadata(@Nullable Track track) {
		if (null == track) {
			return new TrackMetadata1();
		}
		Metadata<? extends Track> metadata = track.getMetadata();
		if (metadata instanceof TrackMetadata1) {
			return (TrackMetadata1) metadata;
		}
		TrackMetadata1 created = new TrackMetadata1();
		track.setMetadata(created);
		return created;
	}

	/** The id of the material the track came from, or null. */
	@Nullable
	public static String getTrackTid(@Nullable Track track) {
		if (null == track || !(track.getMetadata() instanceof TrackMetadata1)) {
			return null;
		}
		return ((TrackMetadata1) track.getMetadata()).tid;
	}

	// ---- music ----

	public static AudioTrack createAudioTrack(Project project) {
		return project.getDocument().createNode(AudioTrack.class);
	}

	/** Takes the music out. */
	public static void clearAudioTrack(Project project) {
		TrackGroup root = project.getDocument().getDocumentElement();
		setNodeChildByType(root, AudioTrack.class, null);
	}

	/** Makes track the project's music (null takes the music out). */
	public static void setAudioTrack(Project project, @Nullable AudioTrack track) {
		TrackGroup root = project.getDocument().getDocumentElement();
		setNodeChildByType(root, AudioTrack.class, track);
	}

	/** Makes the music the project's (null takes the music out). */
	public static void setAudioTrack(Project project, @Nullable MusicInfo music) {
		if (null == music) {
			clearAudioTrack(project);
			return;
		}
		AudioTrack track = createAudioTrack(project);
		set(track, music);
		setAudioTrack(project, track);
	}

	/** Makes the music the project's, playing in to out seconds of it, scrolled by scroll seconds. */
	public static void setAudioTrack(Project project, MusicInfo music, float in, float out, float scroll) {
		AudioTrack track = createAudioTrack(project);
		set(track, music);
		setAudioTimeRange(track, in, out);
		putExtra(track, KEY_SCROLL, String.valueOf(scroll * 1000));
		setAudioTrack(project, track);
	}

	/** Makes the file the project's music from startMillis on. */
	public static AudioTrack setAudioTrack(Project project, String path, long startMillis, String musicId) {
		AudioTrack track = createAudioTrack(project);
		track.setPath(path);
		getMetadata(track).tid = musicId;
		long durationMs = MediaUtil.getVideoDuration(path);
		setAudioTimeRange(track, startMillis / 1000f, durationMs > 0 ? durationMs / 1000f : 0);
		setAudioTrack(project, track);
		return track;
	}

	/** Fills the track from the music: its file, id, name, kind, length and chosen range. */
	public static void set(AudioTrack track, MusicInfo music) {
		track.setPath(music.filePath);
		TrackMetadata1 metadata = getMetadata(track);
		metadata.tid = music.musicId;
		metadata.name = music.name;
		metadata.duration = music.duration;
		metadata.type = music.type;
		if (null != music.musicAttr) {
			setAudioTimeRange(track, music.musicAttr.in / 1000f, music.musicAttr.out / 1000f);
			putExtra(track, KEY_SCROLL, String.valueOf(music.musicAttr.scroll));
		}
	}

	/** The music of the track as the music pages show it, or null for no track. */
	@Nullable
	public static MusicInfo toMusicInfo(@Nullable AudioTrack track) {
		if (null == track) {
			return null;
		}
		TrackMetadata1 metadata = getMetadata(track);
		MusicInfo music = new MusicInfo();
		music.musicId = metadata.tid;
		music.name = metadata.name;
		music.type = metadata.type;
		music.duration = (int) metadata.duration;
		music.filePath = track.getPath();
		music.selected = true;
		MusicInfo.MusicAttr attr = new MusicInfo.MusicAttr();
		attr.in = getAudioTimeRangeStartMillis(track);
		attr.out = getAudioTimeRangeEndMillis(track);
		attr.scroll = getScrollMillis(track);
		music.musicAttr = attr;
		return music;
	}

	private static void setAudioTimeRange(AudioTrack track, float start, float end) {
		DefaultTimeRangeTimeEdit edit = new DefaultTimeRangeTimeEdit();
		edit.setRangeStart(start);
		edit.setRangeEnd(end);
		track.setTimeEdit(edit);
	}

	/** Plays startMillis to endMillis of the music. */
	public static void setAudioTimeRangeMillis(AudioTrack track, float startMillis, float endMillis) {
		setAudioTimeRange(track, startMillis / 1000f, endMillis / 1000f);
	}

	public static int getAudioTimeRangeStartMillis(@Nullable AudioTrack track) {
		TimeEdit edit = null == track ? null : track.getTimeEdit();
		return edit instanceof TimeRangeTimeEdit ? Math.round(((TimeRangeTimeEdit) edit).getRangeStart() * 1000) : 0;
	}

	/** Where the chosen range of the music ends; without a range, the music's length. */
	public static int getAudioTimeRangeEndMillis(@Nullable AudioTrack track) {
		TimeEdit edit = null == track ? null : track.getTimeEdit();
		return edit instanceof TimeRangeTimeEdit ? Math.round(((TimeRangeTimeEdit) edit).getRangeEnd() * 1000)
				: getContentDurationMillis(track);
	}

	public static int getScrollMillis(@Nullable AudioTrack track) {
		return null == track ? 0 : Math.round(getFloat(track, KEY_SCROLL, 0));
	}

	public static void setScrollMillis(AudioTrack track, float millis) {
		putExtra(track, KEY_SCROLL, String.valueOf(millis));
	}

	/** The length of the music's file, 0 when it can't be read or there is no music. */
	public static int getContentDurationMillis(@Nullable AudioTrack track) {
		String path = null == track ? null : track.getPath();
		long ms = TextUtils.isEmpty(path) ? -1 : MediaUtil.getVideoDuration(path);
		return ms > 0 ? (int) ms : 0;
	}

	public static int getAudioTypeId(AudioTrack track) {
		return getMetadata(track).type;
	}

	public static void setAudioType(AudioTrack track, int type) {
		getMetadata(track).type = type;
	}

	/** Music the user picked (not a paster's), with a file. */
	public static boolean isSimpleMusic(@Nullable AudioTrack track) {
		return !isEmptyAudioTrack(track) && AUDIO_TYPE_MUSIC == getAudioTypeId(track);
	}

	/** The project's music came with its paster. */
	public static boolean isMusicPaster(Project project) {
		AudioTrack track = findAudioTrack(project, Track.SHARD_MASK_ALL);
		return null != track && AUDIO_TYPE_PASTER == getAudioTypeId(track);
	}

	/** The music can't be changed: it belongs to the paster. GUESS: only paster music is fixed. */
	public static boolean isAudioTrackReadOnly(Project project) {
		return isMusicPaster(project);
	}

	public static boolean hasEditableAudioTrack(Project project) {
		return null != findAudioTrack(project, Track.SHARD_MASK_ALL) && !isAudioTrackReadOnly(project);
	}

	/** The music's volume, 1 without music. */
	public static float getMusicTrackAudioVolume(Project project) {
		AudioTrack track = findAudioTrack(project, Track.SHARD_MASK_ALL);
		return null == track ? 1.0f : track.getVolume();
	}

	public static void setMusicTrackAudioVolume(Project project, float volume) {
		AudioTrack track = findAudioTrack(project, Track.SHARD_MASK_ALL);
		if (null != track) {
			track.setVolume(volume);
		}
	}

	/** The clips' own sound: the clip group's volume and mute. */
	public static float getPrimaryTrackAudioVolume(Project project) {
		TrackGroup group = getMontageTrackGroup(project, false);
		return null == group ? 1.0f : group.getVolume();
	}

	public static void setPrimaryTrackAudioVolume(Project project, float volume) {
		getMontageTrackGroup(project, true).setVolume(volume);
	}

	public static boolean isPrimaryTrackAudioMute(Project project) {
		TrackGroup group = getMontageTrackGroup(project, false);
		return null != group && group.isMute();
	}

	public static void setPrimaryTrackAudioMute(Project project, boolean mute) {
		getMontageTrackGroup(project, true).setMute(mute);
	}

	/** The recording keeps the microphone's sound (true unless set off). */
	public static boolean getNeedAudio(Project project) {
		return getBoolean(root(project), KEY_NEED_AUDIO, true);
	}

	public static void setNeedAudio(Project project, boolean needAudio) {
		putExtra(root(project), KEY_NEED_AUDIO, String.valueOf(needAudio));
	}

	/** GUESS: the microphone is recorded unless music plays over the recording. */
	public static boolean getDefaultNeedAudio(Project project) {
		return null == findAudioTrack(project, Track.SHARD_MASK_ALL);
	}

	// ---- filters ----

	@Nullable
	private static FilterTrack findNamedFilterTrack(Project project, String name) {
		Track track = getChildTrackByName(project.getDocument().getDocumentElement(), name);
		return track instanceof FilterTrack ? (FilterTrack) track : null;
	}

	@Nullable
	private static FilterTrack getEditorFilterTrack(Project project) {
		return findNamedFilterTrack(project, EDITOR_FILTER_TRACK);
	}

	/** Puts the filter in as the track of the name, or takes that track out for null. */
	private static void putFilter(Project project, String name, int shardMask, String key, @Nullable FilterRes1 filter) {
		TrackGroup root = project.getDocument().getDocumentElement();
		Track old = getChildTrackByName(root, name);
		if (null != old) {
			root.removeChild(old);
		}
		putObject(root, key, filter);
		if (null == filter) {
			return;
		}
		FilterTrack track = project.getDocument().createNode(FilterTrack.class);
		track.setName(name);
		track.setShardMask(shardMask);
		File dir = null != filter.dir ? filter.dir : TextUtils.isEmpty(filter.dirPath) ? null : new File(filter.dirPath);
		if (null != dir) {
			track.setContentDir(dir);
		}
		TrackMetadata1 metadata = getMetadata(track);
		metadata.tid = filter.tid;
		metadata.name = filter.name;
		root.appendChild(track);
	}

	/** The editor's filter (null takes it out). */
	public static void setFilter(Project project, @Nullable FilterRes1 filter) {
		putFilter(project, EDITOR_FILTER_TRACK, SHARD_EDITOR, KEY_EDITOR_FILTER, filter);
	}

	@Nullable
	public static FilterRes1 getFilter(Project project) {
		return getObject(root(project), KEY_EDITOR_FILTER, FilterRes1.class);
	}

	public static int getEditorFilterIndex(Project project) {
		FilterRes1 filter = getFilter(project);
		return null == filter ? 0 : filter.filterIndex;
	}

	@Nullable
	public static String getEditorFilterName(Project project) {
		FilterRes1 filter = getFilter(project);
		return null == filter ? null : filter.name;
	}

	/** The recorder's filter (null takes it out); the camera draws it into the clips. */
	public static void setRecorderFilter(Project project, @Nullable FilterRes1 filter) {
		putFilter(project, RECORDER_FILTER_TRACK, SHARD_RECORDER, KEY_RECORDER_FILTER, filter);
	}

	@Nullable
	public static FilterTrack getRecorderFilter(Project project) {
		return findNamedFilterTrack(project, RECORDER_FILTER_TRACK);
	}

	@Nullable
	public static FilterRes1 getRecordFilter(Project project) {
		return getObject(root(project), KEY_RECORDER_FILTER, FilterRes1.class);
	}

	public static int getRecorderFilterIndex(Project project) {
		FilterRes1 filter = getRecordFilter(project);
		return null == filter ? 0 : filter.filterIndex;
	}

	// ---- sticker ----

	/**
	 * The recorder's sticker from its directory (null takes it out), with the material's id and
	 * name; the camera draws it into the clips.
	 */
	public static void setRecorderSticker(Project project, @Nullable File dir, String tid, String name) {
		TrackGroup root = project.getDocument().getDocumentElement();
		if (null == dir) {
			setNodeChildByType(root, StickerTrack.class, null);
			return;
		}
		StickerTrack track = project.getDocument().createNode(StickerTrack.class);
		track.setPath(dir);
		track.setShardMask(SHARD_RECORDER);
		TrackMetadata1 metadata = getMetadata(track);
		metadata.tid = tid;
		metadata.name = name;
		setNodeChildByType(root, StickerTrack.class, track);
	}

	// ---- skin beautifier and face shaper ----

	/** Skin beautifier attributes: smoothing and skin tone, each a strength of 0 to 1. */
	public static final int SKIN_ATTRIBUTE_SMOOTH = 0;
	public static final int SKIN_ATTRIBUTE_TONE = 1;

	@Nullable
	private static SkinBeautifierTrack findSkinBeautifier(Project project) {
		return findFirstOfType(project.getDocument().getDocumentElement(), SkinBeautifierTrack.class);
	}

	@Nullable
	private static FaceShaperTrack findFaceShaper(Project project) {
		return findFirstOfType(project.getDocument().getDocumentElement(), FaceShaperTrack.class);
	}

	private static void writeBeauty(SkinBeautifierTrack track, @Nullable BeautyData data) {
		if (null != data) {
			track.setAttribute(SKIN_ATTRIBUTE_SMOOTH, data.skinBeauty / 100f);
			track.setAttribute(SKIN_ATTRIBUTE_TONE, data.skinType / 100f);
		}
	}

	private static void writeShape(FaceShaperTrack track, @Nullable ShapeData data) {
		if (null != data) {
			for (int i = 0; i < ShapeData.SIZE; i++) {
				track.setAttribute(i, data.getRateValueByIndex(i) / 100f);
			}
		}
	}

	/** Turns the skin beautifier on (with the project's beauty settings) or off. */
	public static void setSkinBeautifierEnable(Project project, boolean enable) {
		TrackGroup root = project.getDocument().getDocumentElement();
		SkinBeautifierTrack track = findSkinBeautifier(project);
		if (!enable) {
			if (null != track) {
				track.getParentNode().removeChild(track);
			}
			return;
		}
		if (null == track) {
			track = project.getDocument().createNode(SkinBeautifierTrack.class);
			track.setShardMask(SHARD_RECORDER);
			root.appendChild(track);
		}
		writeBeauty(track, getBeautyData(project));
	}

	public static boolean isSkinBeautifierEnable(Project project) {
		return null != findSkinBeautifier(project);
	}

	public static void setBeautyData(Project project, @Nullable BeautyData data) {
		putObject(root(project), KEY_BEAUTY_DATA, data);
		SkinBeautifierTrack track = findSkinBeautifier(project);
		if (null != track) {
			writeBeauty(track, data);
		}
	}

	@Nullable
	public static BeautyData getBeautyData(Project project) {
		return getObject(root(project), KEY_BEAUTY_DATA, BeautyData.class);
	}

	/** Turns the face shaper on (with the project's shape settings) or off. */
	public static void setFaceShaperEnable(Project project, boolean enable) {
		TrackGroup root = project.getDocument().getDocumentElement();
		FaceShaperTrack track = findFaceShaper(project);
		if (!enable) {
			if (null != track) {
				track.getParentNode().removeChild(track);
			}
			return;
		}
		if (null == track) {
			track = project.getDocument().createNode(FaceShaperTrack.class);
			track.setShardMask(SHARD_RECORDER);
			root.appendChild(track);
		}
		writeShape(track, getShapeData(project));
	}

	public static boolean isFaceShaperEnable(Project project) {
		return null != findFaceShaper(project);
	}

	public static void setShapeData(Project project, @Nullable ShapeData data) {
		putObject(root(project), KEY_SHAPE_DATA, data);
		FaceShaperTrack track = findFaceShaper(project);
		if (null != track) {
			writeShape(track, data);
		}
	}

	@Nullable
	public static ShapeData getShapeData(Project project) {
		return getObject(root(project), KEY_SHAPE_DATA, ShapeData.class);
	}

	@Nullable
	public static SimpleFaceInfo getFaceInfo(Project project) {
		return getObject(root(project), KEY_FACE_INFO, SimpleFaceInfo.class);
	}

	public static void setFaceInfo(Project project, @Nullable SimpleFaceInfo info) {
		putObject(root(project), KEY_FACE_INFO, info);
	}

	// ---- record tag, publish options ----

	@Nullable
	public static TagInfo getActiveTag(Project project) {
		return getObject(root(project), KEY_ACTIVE_TAG, TagInfo.class);
	}

	public static void setActiveTag(Project project, @Nullable TagInfo tag) {
		putObject(root(project), KEY_ACTIVE_TAG, tag);
	}

	/** The tag is the project's (same tag code). */
	public static boolean isActiveTag(Project project, @Nullable TagInfo tag) {
		TagInfo active = getActiveTag(project);
		if (null == active || null == tag) {
			return active == tag;
		}
		return TextUtils.equals(active.tag, tag.tag);
	}

	@Nullable
	public static PublishOptions1 getPublishOptions(Project project) {
		return getObject(root(project), KEY_PUBLISH_OPTIONS, PublishOptions1.class);
	}

	public static void setPublishOptions(Project project, @Nullable PublishOptions1 options) {
		putObject(root(project), KEY_PUBLISH_OPTIONS, options);
	}

	/** The video goes to the gallery: the publish options say so, else the default. */
	public static boolean isSaveEnabled(Project project, boolean defaultValue) {
		PublishOptions1 options = getPublishOptions(project);
		return null == options ? defaultValue : options.saveToDCIM;
	}

}
