/*
 * Shows one conference member's video inside a FrameLayout, clipped to a circle unless rounding is
 * turned off. The render controller is built lazily from the session's stats collector on the
 * first subscribe or getRender call, so setSession must come first; before that those calls do
 * nothing or return null. Whether the controller is active depends on both playing and
 * audioEnabled, and pause and resume change that state. A listener set before the controller
 * exists is held and handed over when the controller is created.
 */
package com.alibaba.android.mozisdk.conf.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.SubscribeOption;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RenderController;

public class MemberRenderView extends FrameLayout {

    public IConfSession session;

    public RenderController renderer;

    public ConfMember member;

    public IConfRender.RenderListener renderListener;

    public Path clipPath;

    public RectF roundBounds = new RectF();

    public boolean playing = false;
    public boolean audioEnabled = true;
    public boolean roundEnabled = true;


    public MemberRenderView(@NonNull Context context) {
        super(context);
    }

    public MemberRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null while no session is set and no controller exists. A new controller starts
     * inactive because playing begins false, and it stays inactive until resume is called.
     */
    public final IConfRender ensureRenderer() {
        if (renderer == null && session != null) {
            renderer = session.getStatsCollector().createRenderController(getContext());
            renderer.setActive(playing && audioEnabled);
            renderer.setRenderListener(renderListener);

            // Adding the controller's view as a child is what puts the video on screen; this
            // happens once, since the branch only runs while renderer is null.
            addView(renderer.getView());
        }
        return renderer;
    }

    public void setSession(IConfSession session) {
        this.session = session;
    }

    public void pause() {
        if (playing) {
            playing = false;

            if (renderer != null) {
                renderer.setActive(false);
            }
        }
    }

    public void resume() {
        if (!playing) {
            playing = true;
            if (renderer != null) {
                // Because playing is now true, this equals playing && audioEnabled, the same value
                // ensureRenderer uses.
                renderer.setActive(audioEnabled);
            }
        }
    }

    // For round shape
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (roundEnabled) {
            Path path = clipPath;
            if (path == null) {
                path = new Path();
                clipPath = path;
            }

            // The path is kept in clipPath and reset each frame, so no new Path is allocated on
            // every draw.
            path.reset();

            // All values use integer halves, so a 200x300 view gives centre (100,150) and radius
            // 100; on a non-square view the circle follows the width and the extra height is cut
            // off.
            path.addCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, Path.Direction.CCW);

            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void subscribe(ConfMember member, SubscribeOption option) {
        // Without a session the member is not stored and nothing is subscribed.
        if (session == null) {
            return;
        }

        this.member = member;

        ensureRenderer();
        renderer.subscribe(this.member, option);
    }

    public ConfMember getMember() {
        return this.member;
    }

    public IConfRender getRender() {
        return ensureRenderer();
    }

    public void setRenderListener(IConfRender.RenderListener listener) {
        // Once the controller exists the listener goes straight to it, and the renderListener
        // field is left unchanged.
        if (renderer != null) {
            renderer.setRenderListener(listener);
        } else {
            renderListener = listener;
        }
    }
    
    public void setRound(boolean round) {
        roundEnabled = round;
        invalidate();
    }
}
