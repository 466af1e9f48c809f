/*
 * Paints coloured bands over the effect timeline's thumbnail list, one for each EffectTrack child
 * of the committed group and then of the held overlay group. The setters store the groups, the
 * effect list and the alpha, then ask the adapter's RecyclerView to redraw its decorations.
 * onDrawOver turns each track's in and out points into x positions from the adapter's scroll
 * offset and scale.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.edit.effect.EffectRes;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

/**
 * Draws the effects over the effect timeline's thumbnails: each effect track's time range as a
 * band in its effect's colour (at the given alpha), the committed track first and the live
 * overlay on top.
 */
public class EffectItemDecoration extends RecyclerView.ItemDecoration {

    public final EffectPreviewAdapter adapter;
    private final Paint paint = new Paint();
    /**
     * Never null, because setEffectList swaps a null array for an empty one, so colorOf loops
     * without a check.
     */
    private EffectRes[] effects = new EffectRes[0];
    private int alpha = 255;
    private TrackGroup effectTrack;
    private TrackGroup overlay;
    /**
     * Shared by setEffectTrack and setOverlay; whichever was called last sets the clip end for
     * both groups.
     */
    private float duration;

    public EffectItemDecoration(EffectPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    /** The effects and their colours; alpha (0-255) of the bands. */
    public void setEffectList(EffectRes[] effects, int alpha) {
        this.effects = null != effects ? effects : new EffectRes[0];
        this.alpha = alpha;
        invalidate();
    }

    public void setEffects(EffectRes[] effects, int alpha) {
        setEffectList(effects, alpha);
    }

    /** The committed effects; duration (seconds) is the timeline's, the bands are clipped to it. */
    public void setEffectTrack(TrackGroup effectTrack, float duration) {
        this.effectTrack = effectTrack;
        this.duration = duration;
        invalidate();
    }

    /** The effect being held. */
    public void setOverlay(TrackGroup overlay, float duration) {
        this.overlay = overlay;
        this.duration = duration;
        invalidate();
    }

    public void setEffectTrackOverlay(TrackGroup overlay, float duration) {
        setOverlay(overlay, duration);
    }

    private void invalidate() {
        // Before the adapter has a RecyclerView nothing is redrawn, and the stored values are used
        // at the next draw.
        RecyclerView view = adapter.getRecyclerView();
        if (null != view) {
            view.invalidateItemDecorations();
        }
    }

    /**
     * Uses the iconRes of the first effect whose type matches as the colour; an effect missing
     * from the list is drawn gray.
     */
    private int colorOf(int effect) {
        for (EffectRes res : effects) {
            if (res.type == effect) {
                return res.iconRes;
            }
        }
        return Color.GRAY;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        float origin = adapter.getCurrentScrollX();
        float pixelsPerSecond = adapter.previewImageWidth / adapter.itemSpan;
        // The overlay is drawn after the committed track, so a held effect shows on top of it.
        drawGroup(canvas, parent, effectTrack, origin, pixelsPerSecond);
        drawGroup(canvas, parent, overlay, origin, pixelsPerSecond);
    }

    private void drawGroup(Canvas canvas, RecyclerView parent, TrackGroup group, float origin, float pixelsPerSecond) {
        if (null == group) {
            return;
        }
        // With no positive duration, the end falls back to the adapter's totalWidth.
        float end = duration > 0 ? duration : adapter.totalWidth;
        for (Node node : group.getChildNodes()) {
            if (!(node instanceof EffectTrack)) {
                continue;
            }
            EffectTrack track = (EffectTrack) node;
            // Bands are clipped to 0..end: with end 10, a track from -1 to 12 is drawn from 0 to
            // 10, and one from 11 to 12 is skipped because out becomes 10, not past in.
            float in = Math.max(0, track.getInPoint());
            float out = Math.min(end, track.getOutPoint());
            if (out <= in) {
                continue;
            }
            paint.setColor(colorOf(track.getEffect()));
            // Alpha is set after the colour because setColor also replaces the paint's alpha with
            // the colour's own.
            paint.setAlpha(alpha);
            canvas.drawRect(origin + in * pixelsPerSecond, parent.getPaddingTop(),
                    origin + out * pixelsPerSecond, parent.getHeight() - parent.getPaddingBottom(), paint);
        }
    }
}
