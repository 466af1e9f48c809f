/*
 * Keeps a project's effect timeline as a sorted group of effect spans and edits it in two phases.
 * beginOverlay splices the chosen effect, from the playhead to the end, into a copy of the
 * committed group and shows that copy as an overlay. commitOverlay then splices the effect only up
 * to where playback reached and hands the result to ProjectCompat.pushEffectTrack, while
 * undoEffectTrack calls popEffectTrack. The static helpers do the splicing: replaceRange walks the
 * old spans, trims those crossing the new range and merges touching spans of the same effect.
 * player, project and timeline must all be set before either phase runs, and each change is
 * announced through notifyChange.
 */
package com.taobao.taopai.business.edit;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.logging.Log;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class EffectTrackEditor extends BaseObservable {

	public static final String TAG = "EffectTrackEditor";

	public CompositingPlayer player;

	public Project project;

	public Timeline timeline;

	public TrackGroup overlay;

	/**
	 * Adds a span to the end of a group, first trying to merge it with the group's last span. For
	 * example, a last span [2,4] of effect 1 and a new span [4,6] of effect 1 are replaced by a
	 * single [2,6], while a span with a different effect is simply appended. Every child is cast
	 * to EffectTrack.
	 */
	public static void appendTrack(Document document, TrackGroup trackGroup, EffectTrack track){
		if (!trackGroup.hasChildNodes()){
			trackGroup.appendChild(track);
		}else {
			EffectTrack last = (EffectTrack)trackGroup.getLastChild();
			EffectTrack merged = mergeTracks(document, last, track);
			if (null == merged)trackGroup.appendChild(track);
			else trackGroup.replaceChild(merged, last);
		}
	}

	/**
	 * Cuts a span so it starts no earlier than the cut point. It is returned unchanged if it
	 * already starts there or later, null if it ends at or before the cut, and otherwise a new
	 * span from the cut to its old out point; for example, [3,6] cut at 5 gives [5,6].
	 */
	public static EffectTrack trimInPoint(Document document, EffectTrack track, float trimInPoint){
		if (track.getInPoint() >= trimInPoint){
			return track;
		}else if (track.getOutPoint() <= trimInPoint){
			return null;
		}
		return createEffectTrack(document, track.getEffect(), trimInPoint, track.getOutPoint());
	}

	/**
	 * Mirrors trimInPoint for the end. The span is returned unchanged if it ends at or before the
	 * cut, null if it starts at or after it, and otherwise a new span ending at the cut; for
	 * example, [3,6] cut at 4 gives [3,4].
	 */
	public static EffectTrack trimOutPoint(Document document, EffectTrack track, float trimOutPoint){
		if (track.getOutPoint() <= trimOutPoint){
			return track;
		}else if (track.getInPoint() >= trimOutPoint){
			return null;
		}
		return createEffectTrack(document, track.getEffect(), track.getInPoint(), trimOutPoint);
	}

	/**
	 * Returns a new group in which [startTime,endTime] carries the given effect and older spans
	 * keep only their parts outside that range; the loops rely on the old spans being sorted by
	 * time. Example: old spans A[0,2] e1, B[3,6] e2 and C[7,9] e1, with effect 3 over [4,8], give
	 * A[0,2], B[3,4], new[4,8] and C[8,9].
	 */
	public static TrackGroup replaceRange(@NonNull Document document, @Nullable TrackGroup trackGroup,
								   int effect, float startTime, float endTime){

		final EffectTrack[] videoTracks;
		if (null != trackGroup){
			videoTracks = ProjectCompat.toArrayCloned(trackGroup, new EffectTrack[0]);
		}else {
			videoTracks = null;
		}
		TrackGroup newTrackGroup = document.createNode(TrackGroup.class);
		if (videoTracks != null) {
			int i = 0;
			// Copies spans that end at or before startTime unchanged; in the example, A is copied
			// and the loop stops at B.
			for (; i<videoTracks.length; ++i){
				final Track track = videoTracks[i];
				if (track.getOutPoint() > startTime) {
					break;
				}
				newTrackGroup.appendChild(track);
			}

			// Keeps the head of the span crossing startTime (B becomes [3,4]) and stops at the
			// first span starting at or after startTime, where trimOutPoint returns null.
			for (; i<videoTracks.length; ++i){
				final Track videoTrack = trimOutPoint(document, videoTracks[i], startTime);
				if (videoTrack  == null){
					break;
				}
				newTrackGroup.appendChild(videoTrack);
			}
			// Going through appendTrack lets the new span merge with a preceding touching span of
			// the same effect.
			appendTrack(document, newTrackGroup, createEffectTrack(document, effect, startTime, endTime));

			// Steps back one span so that a span straddling both startTime and endTime, whose head
			// was already kept, is revisited for its tail. For example, a single span [0,10]
			// replaced over [4,8] yields [0,4], [4,8] and [8,10].
			if (i>0)--i;
			// Skips spans that end at or before endTime, since they lie inside the replaced range.
			for (; i<videoTracks.length; ++i){
				if (videoTracks[i].getOutPoint() > endTime)break;
			}

			// Keeps the tail of each span crossing endTime (C becomes [8,9]) and merges it into
			// the new span when the effects match.
			for (; i<videoTracks.length; ++i){
				final EffectTrack videoTrack = trimInPoint(document, videoTracks[i], endTime);
				if (videoTrack  == null){
					break;
				}
				appendTrack(document, newTrackGroup, videoTrack);
			}
			// Spans lying after the range are copied unchanged.
			for(; i<videoTracks.length; ++i) {
				newTrackGroup.appendChild(videoTracks[i]);
			}
		}else {
			// With no existing group, the result holds only the new span.
			newTrackGroup.appendChild(createEffectTrack(document, effect, startTime, endTime));
		}

		isSortedNonOverlapping(newTrackGroup);
		return newTrackGroup;
	}

	/**
	 * Returns one span covering both inputs, or null when their effects differ or track0 ends
	 * before track1 starts. Touching spans do merge, so [0,4] and [4,8] of one effect give [0,8].
	 */
	public static EffectTrack mergeTracks(Document document, EffectTrack track0, EffectTrack track1){
		if (track0.getOutPoint() < track1.getInPoint())return null;
		if (track0.getEffect() != track1.getEffect())return null;
		float inPoint = Math.min(track0.getInPoint(), track1.getInPoint());
		float outPoint = Math.max(track0.getOutPoint(), track1.getOutPoint());
		return createEffectTrack(document, track0.getEffect(), inPoint, outPoint);
	}

	public static EffectTrack createEffectTrack(Document document, int effect, float startTime, float endTime){
		EffectTrack track = document.createNode(EffectTrack.class);
		track.setEffect(effect);
		track.setInPoint(startTime);
		track.setOutPoint(endTime);
		return track;
	}


	/**
	 * Checks that each span has positive length and starts no earlier than the previous span ends.
	 * For example, [0,2],[2,5] passes while [0,3],[2,5] fails, a single [4,4] fails, and an empty
	 * group passes.
	 */
	public static boolean isSortedNonOverlapping(TrackGroup trackGroup) {
		float position = Float.NEGATIVE_INFINITY;

		for (final Node child : trackGroup.getChildNodes()) {
			final EffectTrack track = (EffectTrack)child;
			if (position > track.getInPoint()) {
				return false;
			}
			if (track.getOutPoint() <= track.getInPoint()) {
				return false;
			}
			position = track.getOutPoint();
		}

		return true;
	}

	/**
	 * Starts a live preview. It logs a warning and fails unless isReady. Otherwise it splices the
	 * effect from the playhead to the project's end into a copy of the committed spans and
	 * installs that copy as the overlay; at 2.0 s in a 10 s project, the overlay carries the
	 * effect over [2,10].
	 */
	public boolean beginOverlay(int effect){
		if (!isReady()){
			Log.w(TAG, "editor not ready");
			return false;
		}

		player.setShardMask(-458753);
		// create a new overlay
		this.overlay = replaceRange(project.getDocument(),
				ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL),
				effect,
				timeline.getPositionSeconds(),
				timeline.getDurationSeconds()
		);

		this.overlay.setShardMask(524288);
		ProjectCompat.setEffectTrackOverlay(project, overlay);
		player.setScaleMode(128);
		// setSuspended(false) turns player looping off while the overlay is active; commitOverlay
		// turns it back on.
		timeline.setSuspended(false);
		timeline.pausePlayback();
		// notifyChange fires property callbacks such as TPEditFeatureBaseFragment.trackCallback,
		// which redraws the effect timeline in EffectFeatureFragment.
		notifyChange();
		return true;
	}

	/**
	 * Ends the preview and commits the effect from the overlay's start up to the current playhead.
	 * The player's shard mask is reset before the readiness check, and looping is restored before
	 * the overlay check.
	 */
	public void commitOverlay(){
		if (null != player) player.setShardMask(-196609);
		if (!isReady()){
			Log.e(TAG, "effect track not ready");
			return;
		}

		timeline.setSuspended(true);
		if (null == overlay || !overlay.hasChildNodes()) {
			Log.e(TAG, "no effect track overlay");
			return ;
		}

		TixelDocument d = project.getDocument();

		EffectTrack effectTrack = (EffectTrack) overlay.getLastChild();
		float endTime = timeline.getPositionSeconds();
		// For example, if the overlay began at 2.0 s and playback is now at 5.5 s, [2,5.5] is
		// written into the committed group and pushed. Committing at exactly 2.0 s pushes nothing.
		if(endTime > effectTrack.getInPoint()) {
			TrackGroup newTrackGroup = replaceRange(d, ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL), effectTrack.getEffect(), effectTrack.getInPoint(), endTime);
			ProjectCompat.pushEffectTrack(project, newTrackGroup);
		} else if(endTime < effectTrack.getInPoint()) {
			Log.e(TAG,"ui bug");
		}

		// Clearing the overlay on the project as well removes the preview whether or not anything
		// was pushed.
		overlay = null;
		ProjectCompat.setEffectTrackOverlay(project, overlay);
		player.setScaleMode(128);
		timeline.pausePlayback();
		notifyChange();
	}

	/**
	 * Returns 0 until a timeline is set.
	 */
	public float getTimelineDuration() {
		if(timeline == null) {
			return 0;
		}
		return timeline.getDurationSeconds();
	}

	@Bindable
	@Nullable
	public TrackGroup getEffectTrack(){
		// Returns the committed group, or null when no project is set.
		if (null != project){
			return ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL);
		}
		return null;
	}

	@Bindable
	@Nullable
	public TrackGroup getOverlay(){
		return this.overlay;
	}

	/**
	 * Both overlay phases require this. Of the three setters, only setProject calls notifyChange.
	 */
	public final boolean isReady(){
		return (null != project)
				&& (null != player)
				&& (null != timeline)
				;
	}

	public void setPlayer(CompositingPlayer player) {
		this.player = player;
	}

	public void setProject(Project project) {
		this.project = project;
		notifyChange();
	}

	public void setTimeline(Timeline timeline) {
		this.timeline = timeline;
	}

	/**
	 * Pops the group most recently pushed by commitOverlay and notifies listeners; project and
	 * player must already be set.
	 */
	public void undoEffectTrack() {
		ProjectCompat.popEffectTrack(project);
		player.setScaleMode(128);
		notifyChange();
	}
}
