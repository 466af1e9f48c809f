/*
 * Provides a thin adapter over a CompositingPlayer and a Project that gives the editor a playhead
 * in seconds or milliseconds. Each method returns 0 or false, or does nothing, while the object it
 * needs is null.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.api.media.CompositingPlayer;

public class Timeline {

	public CompositingPlayer player;

	public Project project;

	// Time in seconds
	public float getPositionSeconds() {
		// Divides in float, so 1500 ms gives 1.5f.
		return (float) getPositionMillis() / 1000;
	}

	// Time in milliseconds
	public int getPositionMillis() {
		if(player == null) {
			return 0;
		} else {
			return player.getCurrentPosition();
		}
	}

	// Time in seconds
	public float getDurationSeconds() {
		if(project == null) {
			return 0;
		} else {
			return ProjectCompat.getDuration(project);
		}
	}

	// Time in milliseconds
	public int getDurationMillis() {
		if(project == null) {
			return 0;
		} else {
			return ProjectCompat.getDurationMillis(project);
		}
	}

	public boolean isPlaying() {
		if(player == null) {
			return false;
		} else {
			return player.isPlaying();
		}
	}

	public void startPlayback() {
		if(player == null) {
			return;
		} else {
			player.start();
		}
	}

	public void pausePlayback() {
		if(player == null) {
			return;
		} else {
			player.pause();
		}
	}

	// Time in seconds
	public void setPositionSeconds(float seconds) {
		// Rounds to the nearest millisecond; for example, 2.0004 s gives 2000 ms.
		setPositionMillis(Math.round(seconds * 1000));
	}

	// Time in milliseconds
	public void setPositionMillis(int millis) {
		if(player == null) {
			return;
		} else {
			player.seekTo(millis);
		}
	}

	public void setSuspended(boolean suspended) {
		if(player == null) {
			return;
		}else {
			// Suspended maps straight onto looping: setSuspended(true) turns looping on, as
			// commitOverlay does, and false turns it off while an overlay is active.
			player.setLooping(suspended);
		}
	}

	public void setPlayer(CompositingPlayer player) {
		this.player = player;
	}

	public void setProject(Project project) {
		this.project = project;
	}
}
