/*
 * Keeps a list of finished clips plus at most one pending clip that is still being captured, along
 * with running totals and the duration and count limits checked against them. A clip starts with
 * beginClip, has its time updated through setPendingTime, and moves into the list through
 * finishPendingClip (or addClipToProject, which also registers it with the Project).
 * removeLastClip and removeClips take clips out again. Clip listeners hear about starts and
 * removals, while index listeners hear which slot changed. Index clips.size() always stands for
 * the pending slot.
 */
package unnamed;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.clip.ClipState;
import com.taobao.taopai.clip.TPVideoBean;
import com.taobao.taopai.utils.TPFileUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClipSession {
    public static final int MAX_CLIP_COUNT = 500;

    public interface ClipListener {
        void onClipAdded(ClipSession session, TPVideoBean clip);

        void onClipRemoved(ClipSession session, TPVideoBean clip);
    }

    public interface IndexListener {
        void onIndexChanged(ClipSession session, int index);
    }

    public final Project project;
    /**
     * Finished clips only. removeClips replaces this list with a new one, so a reference obtained
     * from getClips can go stale.
     */
    public List<TPVideoBean> clips;
    public List<ClipListener> clipListeners;
    public ArrayList<IndexListener> indexListeners;
    /**
     * Sum of videoTimes over the finished clips (milliseconds, per getTotalMillis). Only
     * updateTotals recomputes it and totalDuration.
     */
    public long totalTime;
    /**
     * Seconds, derived from getDurationMicros divided by 1e6.
     */
    public float totalDuration;
    public float speed = 1f;
    /**
     * Clip being captured, or null. It is not part of clips or of the totals until it is finished.
     */
    public TPVideoBean pendingClip;
    /**
     * Milliseconds, including the 500 added by setDurationLimit.
     */
    public int maxDuration;
    public int minDuration;
    /**
     * Zero or below means no limit, see isUnlimitedClips.
     */
    public int maxClipCount;
    /**
     * Only changes the state reported for the last finished clip.
     */
    public boolean selected;

    @Inject
    public ClipSession(Project project) {
        this.project = project;
        this.indexListeners = new ArrayList<>();
        this.clipListeners = new ArrayList<>();
        this.clips = new ArrayList<>();
    }

    public boolean isEmpty() {
        return clips == null || clips.isEmpty();
    }

    /**
     * True only when the pending time is 0 or more but still below minDuration. For example, with
     * a minimum of 3000, a time of 1200 gives true and 3000 gives false.
     */
    public boolean isPendingClipValid() {
        return pendingClip != null && this.pendingClip.videoTimes >= 0 && this.pendingClip.videoTimes < this.minDuration;
    }

    /**
     * The pending clip counts too: with a limit of 3, two finished clips plus one pending give 3
     * >= 3, so the limit is reached.
     */
    public boolean isClipLimitReached() {
        return !isUnlimitedClips() && getClipCount() >= this.maxClipCount;
    }

    public boolean isMaxDurationReached() {
        return getDurationWithPending() >= getMaxDurationSeconds();
    }

    /**
     * Remaining is speed-scaled seconds, clamped at 0. For example, 15500 ms max, 14 s used and
     * speed 1 leave 1.5, which is under a 3000 ms minimum (3 s), so the result is true.
     */
    public boolean isMinDurationNotReached() {
        float remaining = getRemainingDuration();
        return remaining < getMinDurationSeconds() || remaining <= 0;
    }

    /**
     * Ignored without a pending clip. Listeners are told index clips.size(), the pending slot.
     */
    public void setPendingTime(long videoTime) {
        if (pendingClip == null)
            return;
        pendingClip.videoTimes = videoTime;
        notifyIndexChanged(clips.size());
    }

    /**
     * finishPendingClip appends at the end, so clips.size() - 1 is the new clip's index, which is
     * passed with its timeline duration in microseconds.
     */
    public void addClipToProject() {
        TPVideoBean clip = finishPendingClip();
        if (clip == null)
            return;
        ProjectCompat.addClip(project, clips.size() - 1, clip.videoFile, clip.getTimelineDurationUs());
    }

    /**
     * Returns null if nothing is pending or its time is negative. The list receives a new
     * TPVideoBean built from the pending one, not the pending object itself. Totals are recomputed
     * before index listeners run, so they see the new sums. No onClipAdded fires here; that
     * happened in beginClip.
     */
    public final TPVideoBean finishPendingClip() {
        if (pendingClip == null || pendingClip.videoTimes < 0)
            return null;
        TPVideoBean newClip = new TPVideoBean(pendingClip);
        clips.add(newClip);
        pendingClip = null;
        updateTotals();
        notifyIndexChanged(clips.size() - 1);
        return newClip;
    }

    /**
     * Replaces any existing pending clip without finishing it. timeScale is the inverse of speed,
     * so speed 2 gives 0.5; speed 0 gives float infinity rather than an exception.
     */
    public void beginClip(String videoFile, float speed) {
        pendingClip = new TPVideoBean();
        pendingClip.timeScale = 1.0f / speed;
        pendingClip.videoFile = videoFile;
        notifyClipAdded(pendingClip);
    }

    public void removeClipListener(ClipListener listener) {
        this.clipListeners.remove(listener);
    }

    public void removeIndexListener(ClipSession.IndexListener listener) {
        this.indexListeners.remove(listener);
    }

    /**
     * Uses the index removeLastClip reports. An empty list returns -1, and then the project is
     * left alone.
     */
    public void removeLastVideoTrack() {
        int index = removeLastClip();
        if (index == -1)
            return;
        ProjectCompat.removeVideoTrackByIndex(project, index);
    }

    /**
     * Drops the last finished clip, deletes its file, recomputes totals and then notifies. It
     * returns the removed index or -1. The pending clip is untouched.
     */
    public final int removeLastClip() {
        if (clips.isEmpty())
            return -1;
        int index = clips.size() - 1;
        TPVideoBean clip = clips.get(index);
        clips.remove(index);
        TPFileUtils.deleteFile(clip.videoFile);
        updateTotals();
        notifyClipRemoved(clip);
        return index;
    }

    /**
     * No effect without finished clips. Otherwise listeners are told the last clip's index.
     */
    public void setSelected(boolean selected) {
        if (clips.isEmpty())
            return;
        this.selected = selected;
        notifyIndexChanged(clips.size() - 1);
    }

    public void setMaxClipCount(int max) {
        this.maxClipCount = max;
    }

    /**
     * Example: 15000 gives maxDuration 15500, so getMaxDurationSeconds returns 15.5. The speed
     * stored here scales getRemainingDuration.
     */
    public void setDurationLimit(int maxDurationMs, float speed) {
        // extra 500 ms
        this.maxDuration = maxDurationMs + 500;
        this.speed = speed;
    }

    public void setMinDuration(int minDurationMs) {
        this.minDuration = minDurationMs;
    }

    // the clips at the given indexes become the new list, the rest are passed to removeMontageClips
    public void removeClips(int[] indexes) {
        // Out-of-range indexes are skipped, and a repeated index finds null the second time and is
        // skipped. For example, [a,b,c] with {2,0,2} keeps [c,a] in that order and hands
        // ProjectCompat the old list as [null,b,null]. No listeners are notified.
        if(clips == null) return;

        List<TPVideoBean> list = new ArrayList<>();
        for(int index : indexes) {
            if(index < 0 || index >= clips.size())
                continue;
            TPVideoBean clip = clips.get(index);
            if(clip == null)
                continue;
            clips.set(index, null);
            list.add(clip);
        }

        ProjectCompat.removeMontageClips(project, clips);

        clips = list;
        updateTotals();
    }

    /**
     * Every entry of clips must be non-null here; removeClips builds its new list from non-null
     * clips only. For example, two clips of 1,500,000 µs give totalDuration 3.0.
     */
    public final void updateTotals() {
        long time = 0, duration = 0;
        for (TPVideoBean clip : clips) {
            time += clip.videoTimes;
            duration += clip.getDurationMicros();
        }
        this.totalTime = time;
        this.totalDuration = duration / 1e6f;
    }

    public void addIndexListener(ClipSession.IndexListener listener) {
        this.indexListeners.add(listener);
    }

    public void addClipListener(ClipSession.ClipListener listener) {
        this.clipListeners.add(listener);
    }

    /**
     * Clears the list only: files are not deleted, no listeners run, and the pending clip stays.
     */
    public void clearClips() {
        clips.clear();
        updateTotals();
    }

    /**
     * Also drops clip listeners, but index listeners stay registered.
     */
    public void clearAll() {
        if(clips != null) {
            clips.clear();
            updateTotals();
        }
        if(clipListeners != null) {
            clipListeners.clear();
        }
    }

    /**
     * Iterates the ArrayList directly, so a listener that adds or removes index listeners during
     * the callback triggers ConcurrentModificationException. The same holds for the two methods
     * below.
     */
    public final void notifyIndexChanged(int index) {
        for (ClipSession.IndexListener listener : this.indexListeners)
            listener.onIndexChanged(this, index);
    }

    public final void notifyClipAdded(TPVideoBean mCurrentClip) {
        for (ClipSession.ClipListener listener : this.clipListeners)
            listener.onClipAdded(this, mCurrentClip);
    }

    public final void notifyClipRemoved(TPVideoBean clip) {
        for (ClipSession.ClipListener listener : this.clipListeners)
            listener.onClipRemoved(this, clip);
    }

    /**
     * clips.size() returns the pending clip, which may be null. Any larger index throws from
     * List.get.
     */
    public TPVideoBean getClip(int index) {
        return index == this.clips.size() ? this.pendingClip : this.clips.get(index);
    }

    /**
     * Includes the pending clip, so one pending plus 2 finished gives 3.
     */
    public int getClipCount() {
        return (this.pendingClip == null ? 0 : 1) + clips.size();
    }

    /**
     * Returns the live list. copyClips returns a new list holding the same clip objects.
     */
    public List<TPVideoBean> getClips() {
        return this.clips;
    }

    public List<TPVideoBean> copyClips() {
        List<TPVideoBean> clips = new ArrayList<>();
        clips.addAll(this.clips);
        return clips;
    }

    /**
     * clips.size() is CAPTURING. The last finished clip is SELECTED when selected is set,
     * otherwise READY, and all earlier clips are READY. For example, with 3 clips, selected set
     * and index 2, the result is SELECTED.
     */
    public ClipState getClipState(int index) {
        return index == this.clips.size() ? ClipState.CAPTURING : (index != this.clips.size() - 1 ? ClipState.READY : (this.selected ? ClipState.SELECTED : ClipState.READY));
    }

    /**
     * 总时间，单位ms
     */
    public int getTotalMillis() {
        // Finished time plus pending time, narrowed to int.
        return (int) (this.totalTime + getPendingTime());
    }

    /**
     * 总时长，单位s
     */
    public float getTotalSeconds() {
        return (this.totalTime + getPendingTime()) / 1000f;
    }

    public final long getPendingTime() {
        return pendingClip == null ? 0 : pendingClip.videoTimes;
    }

    public long getPreviousClipTime() {
        // Returns -1 when there are no finished clips.
        return clips.isEmpty() ? -1 : ListUtils2.getFromEnd(clips, 1).videoTimes;
    }

    public final float getPendingDuration() {
        // Added to totalDuration, so it is treated as seconds.
        return pendingClip == null ? 0 : pendingClip.getTimelineDuration();
    }

    @Deprecated
    public float getScaledMaxDuration() {
        return this.maxDuration * speed;
    }

    @Deprecated
    public int getMaxDurationMs() {
        return maxDuration;
    }

    /**
     * 允许的最长时间，单位s
     */
    public float getMaxDurationSeconds() {
        return this.maxDuration / 1000f;
    }

    /**
     * 允许的最短时间，单位s
     */
    public float getMinDurationSeconds() {
        return this.minDuration / 1000f;
    }

    @Deprecated
    public int getMinDurationMs() {
        return minDuration;
    }

    public final float getRemainingDuration() {
        // Maximum minus used seconds, times speed, never below 0.
        return Math.max((getMaxDurationSeconds() - getDurationWithPending()) * speed, 0f);
    }

    /**
     * 总时长和待选.
     * 单位s
     */
    public float getDurationWithPending() {
        return totalDuration + getPendingDuration();
    }

    /**
     * 是否有Clips,或者待编辑选
     */
    public boolean hasClipsOrPending() {
        return !isEmpty() || pendingClip != null;
    }

    /**
     * 0 or any negative count disables the clip-count limit.
     */
    public boolean isUnlimitedClips() {
        return this.maxClipCount <= 0;
    }
}
