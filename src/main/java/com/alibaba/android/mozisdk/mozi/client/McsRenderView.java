/*
 * Deprecated FrameLayout that hosts a render produced by an McsRenderProxy. Every constructor
 * creates the proxy. attachClient initialises it with the client and adds the render's view, and
 * stream providers and selectors pass straight to the proxy. Attaching to and detaching from a
 * window switch the proxy's enabled state, so rendering follows the view's window attachment.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.mozi.client.render.McsRenderProxy;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

import unnamed.StreamSelector;

@Deprecated
public class McsRenderView extends FrameLayout {
    public McsRenderProxy renderProxy;

    public McsRenderView(Context context) {
        super(context);
        initRenderProxy();
    }

    public McsRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderProxy();
    }

    public McsRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initRenderProxy();
    }

    public final void initRenderProxy() {
        renderProxy = new McsRenderProxy();
    }

    public void attachClient(MoziClient2 client) {
        this.renderProxy.init(getContext(), client);
        // Nothing is added when the proxy produced no render, in which case getRender returns null
        // afterwards.
        if (this.renderProxy.getRender() != null) {
            addView(this.renderProxy.getRender().getView());
        }
    }

    public RtcRender getRender() {
        return renderProxy.getRender();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setRenderActivated(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setRenderActivated(false);
    }

    /**
     * Can also be called directly to pause or resume the render while the view is attached.
     */
    public void setRenderActivated(boolean enable) {
        this.renderProxy.setEnabled(enable);
    }

    public void setStreamProvider(StreamProvider streamProvider) {
        this.renderProxy.setStream(streamProvider);
    }

    public void setStreamSelector(StreamSelector streamSelector) {
        this.renderProxy.setStreamSelector(streamSelector);
    }
}
