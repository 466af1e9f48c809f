package com.taobao.tixel.nle;

import android.text.TextUtils;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.CameraTrack;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.nle.impl.DefaultDrawingTrack;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.taobao.taopai.clip.TPVideoBean;

import unnamed.DomNodeIterator;
import unnamed.NodeList2;
import unnamed.Nullable3;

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

	@Nullable3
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
	@Nullable3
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

        TrackGroup documentElement = project.getDocument().getDocumentElement();

        DomNodeIterator it = new DomNodeIterator(documentElement);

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

	@Nullable3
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

	@Nullable3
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

	public static boolean isEmptyAudioTrack(@Nullable3 AudioTrack track) {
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
	@Nullable3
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
		layoutMontage(group);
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
		layoutMontage(group);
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
		layoutMontage(group);
	}

	/** Lays the clips of the group back to back from 0, each keeping its length. */
	public static void layoutMontage(TrackGroup group) {
		float time = 0;
		for (Node node : group.getChildNodes()) {
			if (!(node instanceof Track)) {
				continue;
			}
			Track track = (Track) node;
			float length = track.getOutPoint() - track.getInPoint();
			track.setInPoint(time);
			time += length;
			track.setOutPoint(time);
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
	public static void setEffectTrackOverlay(Project project, @Nullable3 TrackGroup overlay) {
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

}
