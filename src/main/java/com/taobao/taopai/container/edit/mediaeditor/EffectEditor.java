/*
 * Turns effect requests from the UI into changes on a Project and tells data-binding observers
 * what changed. An Effect carries a type string, a payload in data and two flags. applyEffect
 * dispatches on the type, writes the payload through ProjectCompat where its class fits, calls the
 * CompositorContext, and notifies with a fixed id per type: 9 for filter, 35 for beauty, 36 for
 * shape and 10 for effect tracks. undoEffect and removeLastEffect reverse those writes, and
 * getEffects reads the current state back as Effect lists. The filter paths choose the recorder
 * filter or the edit filter from the compositor's condition, so reads, writes and clears all hit
 * the same slot.
 */
package com.taobao.taopai.container.edit.mediaeditor;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.edit.EffectTrackEditor;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.taopai.container.edit.comprovider.ProviderCondition;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioViewModel;
import android.annotation.Nullable;

public class EffectEditor extends BaseObservable implements AudioViewModel {
    public Project project;
    /**
     * Holds the group made by an overlay apply in applyEffectTrack, or the group last found by
     * getEffects for special effects. A non-overlay apply sets it to null. getEffectTrackOverlay
     * returns it without recomputing.
     */
    public TrackGroup effectTrackOverlay;
    public CompositorContext compositorContext;

    public EffectEditor(Project project, CompositorContext compositorContext) {
        this.project = project;
        this.compositorContext = compositorContext;
    }

    @Bindable
    @Nullable
    public TrackGroup getEffectTrackOverlay() {
        return effectTrackOverlay;
    }

    /**
     * Unlike getEffectTrackOverlay, this looks the group up in the project on every call, across
     * all shard masks, and returns null when no project is set.
     */
    @Bindable
    @Nullable
    public TrackGroup getEffectTrack() {
        if (project != null) {
            return ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL);
        }
        return null;
    }

    public void applyEffect(Effect effect) {
        // A type matching none of the four constants does nothing and notifies no one. A null type
        // makes the string switch throw NullPointerException.
        switch (effect.type) {
            case Effect.TYPE_SPEFFECT:
                // data must be an EffectTrack here, because applyEffectTrack casts it without
                // checking.
                applyEffectTrack(effect);
                break;
            case Effect.TYPE_FILTER:
                // A missing payload, or one that is not a FilterRes1, leaves the project untouched
                // and skips the notification below.
                if (effect.data == null || !(effect.data instanceof FilterRes1)) {
                    break;
                }
                // getEffects and undoEffect make the same RECORD check, so they read and clear the
                // slot written here.
                if (compositorContext.getCondition() == ProviderCondition.Condition.RECORD) {
                    ProjectCompat.setRecorderFilter(project, (FilterRes1) effect.data);
                } else {
                    ProjectCompat.setFilter(project, (FilterRes1) effect.data);
                }
                // A disabled filter effect still stores its payload, but release is not called on
                // the compositor.
                if (effect.enabled) {
                    compositorContext.release();
                }
                notifyPropertyChanged(9);
                break;
            case Effect.TYPE_BEAUTY:
                // This branch only ever switches the beautifier on. A disabled effect leaves the
                // stored switch and data as they are, so switching off goes through undoEffect.
                // flush and the notification run in both cases.
                if (effect.enabled) {
                    ProjectCompat.setSkinBeautifierEnable(project, true);
                    if (effect.data != null && effect.data instanceof BeautyData) {
                        ProjectCompat.setBeautyData(project, (BeautyData) effect.data);
                    }
                }
                compositorContext.flush();
                notifyPropertyChanged(35);
                break;
            case Effect.TYPE_BEAUTYSHAPE:
                // Follows the same pattern as beauty, but calls undo on the compositor instead of
                // flush. Disabling is left to undoEffect.
                if (effect.enabled) {
                    ProjectCompat.setFaceShaperEnable(project, true);
                    if (effect.data != null && effect.data instanceof ShapeData) {
                        ProjectCompat.setShapeData(project, (ShapeData) effect.data);
                    }
                }
                compositorContext.undo();
                notifyPropertyChanged(36);
                break;
        }
    }

    public void updateEffect(Effect effect, boolean isComplete) {
    }

    /**
     * The filter slot is cleared to null, while the beauty and shape switches are turned off and
     * their data stays stored. Special-effect tracks are not handled here; removeLastEffect covers
     * them.
     */
    public void undoEffect(String type) {
        switch (type) {
            case Effect.TYPE_FILTER:
                if (compositorContext.getCondition() == ProviderCondition.Condition.RECORD) {
                    ProjectCompat.setRecorderFilter(project, null);
                } else {
                    ProjectCompat.setFilter(project, null);
                }
                compositorContext.release();
                notifyPropertyChanged(9);
                break;
            case Effect.TYPE_BEAUTY:
                ProjectCompat.setSkinBeautifierEnable(project, false);
                compositorContext.flush();
                notifyPropertyChanged(35);
                break;
            case Effect.TYPE_BEAUTYSHAPE:
                ProjectCompat.setFaceShaperEnable(project, false);
                compositorContext.undo();
                notifyPropertyChanged(36);
                break;
        }
    }

    public void removeLastEffect(String type) {
        // Only special-effect tracks are popped. A null type throws from equals.
        if (!type.equals(Effect.TYPE_SPEFFECT)) {
            return;
        }
        ProjectCompat.popEffectTrack(project);
        compositorContext.toggle();
        notifyPropertyChanged(10);
    }

    /**
     * Returns a new list every time, empty when nothing of that type is set or the type is
     * unknown. Filter, beauty and shape give at most one Effect; special effects give one per
     * child track.
     */
    public List<Effect> getEffects(String type) {
        List<Effect> effects = new ArrayList<>();
        switch (type) {
            case Effect.TYPE_FILTER:
                FilterRes1 filterRes1 = null;
                if (compositorContext.getCondition() == ProviderCondition.Condition.RECORD) {
                    filterRes1 = ProjectCompat.getRecordFilter(project);
                } else {
                    filterRes1 = ProjectCompat.getFilter(project);
                }
                if (filterRes1 != null) {
                    Effect effect = new Effect();
                    effect.type = Effect.TYPE_FILTER;
                    effect.data = filterRes1;
                    effects.add(effect);
                }
                break;
            case Effect.TYPE_SPEFFECT:
                // Side effect: refreshes effectTrackOverlay with the group currently in the
                // project.
                effectTrackOverlay = ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL);
                if (effectTrackOverlay != null) {
                    Iterable<? extends Node> children = effectTrackOverlay.getChildNodes();
                    for (Node child : children) {
                        // Every child of the group must be an EffectTrack; any other node type
                        // throws ClassCastException.
                        EffectTrack effectTrack = (EffectTrack) child;
                        Effect effect = new Effect();
                        effect.type = Effect.TYPE_SPEFFECT;
                        effect.data = effectTrack;
                        effects.add(effect);
                    }
                }
                break;
            case Effect.TYPE_BEAUTY:
                BeautyData beautyData = ProjectCompat.getBeautyData(project);
                if (beautyData != null) {
                    // The on/off switch is read separately from the project and copied onto the
                    // returned data. This is needed because undoEffect only flips that switch and
                    // leaves the data in place.
                    beautyData.isEnabled = ProjectCompat.isSkinBeautifierEnable(project);
                    Effect effect = new Effect();
                    effect.type = Effect.TYPE_BEAUTY;
                    effect.data = beautyData;
                    effects.add(effect);
                }
                break;
            case Effect.TYPE_BEAUTYSHAPE:
                ShapeData shapeData = ProjectCompat.getShapeData(project);
                if (shapeData != null) {
                    shapeData.isEnabled = ProjectCompat.isFaceShaperEnable(project);
                    Effect effect = new Effect();
                    effect.type = Effect.TYPE_BEAUTYSHAPE;
                    effect.data = shapeData;
                    effects.add(effect);
                }
                break;
        }
        return effects;
    }

    /**
     * The node comes from the project's own document. This is the kind of object applyEffectTrack
     * expects as Effect.data.
     */
    public EffectTrack createEffectTrack() {
        return project.getDocument().createNode(EffectTrack.class);
    }

    /**
     * 应用特效轨道
     */
    public final void applyEffectTrack(Effect effect) {
        // Both branches compute replaceRange over the current group, using the track's effect, in
        // point and out point. They differ only in where the resulting group goes.
        TixelDocument document = project.getDocument();
        TrackGroup effectTrackGroup = ProjectCompat.findEffectTrackGroup(project, Track.SHARD_MASK_ALL);
        EffectTrack effectTrack = (EffectTrack) effect.data;
        if (effect.overlay) {
            //只保留该特效
            this.effectTrackOverlay = EffectTrackEditor.replaceRange(document, effectTrackGroup, effectTrack.getEffect(), effectTrack.getInPoint(), effectTrack.getOutPoint());
            // In overlay mode the result is stored only as the project's overlay and in
            // effectTrackOverlay. Nothing is pushed, so removeLastEffect has nothing of it to pop,
            // and the compositor is marked unselected.
            ProjectCompat.setEffectTrackOverlay(project, effectTrackOverlay);

            compositorContext.toggle();
            compositorContext.setSelected(false);
        } else {
            this.effectTrackOverlay = null;
            //替换部分时间片段成该特效
            TrackGroup newGroup = EffectTrackEditor.replaceRange(document, effectTrackGroup, effectTrack.getEffect(), effectTrack.getInPoint(), effectTrack.getOutPoint());
            // In non-overlay mode the result is pushed onto the project and any earlier overlay is
            // cleared. The compositor is then marked selected.
            ProjectCompat.pushEffectTrack(project, newGroup);
            ProjectCompat.setEffectTrackOverlay(project, null);

            compositorContext.toggle();
            compositorContext.setSelected(true);
        }
        notifyPropertyChanged(10);
    }

    @Override
    public String getType() {
        // Returns the fully qualified name of this class, whatever subclass the instance is.
        return EffectEditor.class.getName();
    }

    public void validateEffect(Effect effect) {
        switch (effect.type) {
            case Effect.TYPE_FILTER:
                break;
            case Effect.TYPE_BEAUTY:
                break;
            case Effect.TYPE_BEAUTYSHAPE:
                break;
            case Effect.TYPE_SPEFFECT:
                break;

        }
    }

    @Override
    public void commit() {

    }

    /**
     * Plain carrier passed into applyEffect and returned by getEffects. type decides how data is
     * read: as a FilterRes1, BeautyData, ShapeData or EffectTrack.
     */
    public static class Effect {
        public static final String TYPE_FILTER = "type_filter";
        public static final String TYPE_BEAUTY = "type_beauty";
        public static final String TYPE_BEAUTYSHAPE = "type_beautyshape";
        public static final String TYPE_SPEFFECT = "type_speffect";
        public String type;
        /**
         * The payload's class must match type. applyEffect ignores filter, beauty and shape
         * payloads of the wrong class.
         */
        public Object data;
        /**
         * 是否启用
         */
        public boolean enabled = true;
        /**
         * 是否只允许叠最新的一个
         */
        public boolean overlay = false;
    }
}
