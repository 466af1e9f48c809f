/*
 * Compositor backed by a native Stage. Construction starts tracker usage, creates a plugin host
 * bound to a Handler with preview and capture components disabled, and reports the graphics
 * device. setup lazily creates the MessageQueue and Stage once, sizes the stage, configures the
 * plugin host and hands the host's scene to the stage. render reads its size from the plugin host
 * and draws to the requested target. release tears down in reverse order and ends tracker usage
 * with the ids captured at construction.
 */
package com.taobao.tixel.stage.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.os.Handler;

import com.taobao.retrovk.opengl.GraphicsDeviceDescription;
import com.taobao.taopai.jni.MessageQueue;
import com.taobao.taopai.stage.Stage;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.logging.Log;
import com.taobao.tixel.tracking.android.GraphicsDeviceReportSupport;

import java.util.UUID;

import unnamed.CaptureComponent;
import unnamed.ComponentProvider;
import unnamed.Compositor;
import unnamed.PreviewComponent;
import unnamed.StagePluginHost;

public class LiveConfiguredCompositor implements Compositor, Stage.StageListener {

	public static final String TAG = "LiveConfiguredCompositor";

	public static final String TRACKER_NAME = TAG;
	/**
	 * Paired with trackingId so release can end exactly the usage started in the constructor.
	 */
	public final String sessionId;
	public final long trackingId;
	public final Tracker tracker;

	public final Context context;
	public MessageQueue messageQueue;
	public Stage stage;
	public final Handler handler;

    public final StagePluginHost pluginHost;

    /**
	 * @deprecated use the constructor taking a session id and a tracker
	 */
	@Deprecated
	public LiveConfiguredCompositor(Context context) {
		this(context, UUID.randomUUID().toString(), Trackers.tracker);
	}

	public LiveConfiguredCompositor(Context context, String sessionId, Tracker tracker) {
		this.tracker = tracker;
		this.sessionId = sessionId;
		// The id returned here is kept and passed back to endUsage in release.
		this.trackingId = tracker.startUsage(TRACKER_NAME, sessionId);
		this.context = context;
		// A Handler built with no Looper argument binds to the constructing thread's Looper, so
		// this object must be created on a thread that has one.
		this.handler = new Handler();

        this.pluginHost = new StagePluginHost(this.handler);
        this.pluginHost.getComponent(PreviewComponent.class).setEnabled(false);
        this.pluginHost.getComponent(CaptureComponent.class).setEnabled(false);

		// Any failure while reporting the device is swallowed, so reporting can never make
		// construction fail.
		try {
			this.reportGraphicsDevice();
		} catch (Throwable ignored) {
		}
	}

    @Override
    public void onStageDetached(Stage stage) {

    }

    @Override
    public void setup(int width, int height) {
        AssetManager assetManager = context.getAssets();

        // The stage and its queue are built only on the first call; later calls only resize and
        // reconfigure the existing stage.
        if (null == this.stage) {
            messageQueue = new MessageQueue();
            this.stage = new Stage(messageQueue, assetManager);
            this.stage.setRenderer(1);
            this.stage.setListener(this);
        }
        this.stage.setSize(width, height);

        // Configuring the plugin host also sets the width and height that render reads back later.
        this.pluginHost.configure(assetManager, width, height);
        this.stage.setScene(this.pluginHost.getScene());
        this.stage.setTime(0);
    }

	/**
	 * Needs setup to have run first, because stage is null until then.
	 */
	@Override
	public void render(int framebuffer, int textureTarget) {
        // Size comes from the plugin host as set by the last setup, not from the framebuffer, so
        // the stage matches the configured output.
        final int w = pluginHost.getWidth();
        final int h = pluginHost.getHeight();

		// make sure the stage has the size of render target
        stage.setSize(w, h);
		stage.setTime(0);
		// GL_TEXTURE_2D renders into the given framebuffer. GL_FRAMEBUFFER accepts only the
		// default framebuffer 0. Any other target is logged and nothing is drawn.
		switch (textureTarget) {

			case GLES20.GL_TEXTURE_2D: {
				stage.render(framebuffer);
				break;
			}

			case GLES20.GL_FRAMEBUFFER: {
				if (0 != framebuffer) {
					Log.errorFormat(TAG, "non-default framebuffer not supported");
				} else {
					stage.render(0);
				}
				break;
			}

			default: {
				Log.errorFormat(TAG, "unsupported output target: %d", textureTarget);
			}
		}
	}

	@Override
	public void onStageRequestLayout(Stage stage) {

	}

    @Override
    public ComponentProvider getComponentProvider() {
        return this.pluginHost;
    }

    public final void reportGraphicsDevice() {
		GraphicsDeviceDescription deviceDescription = new GraphicsDeviceDescription();
		deviceDescription.queryVersion();
		GraphicsDeviceReportSupport.reportDevice(context, this.tracker, deviceDescription);
	}

	@Override
	public void release() {
		// The stage drops the plugin host's scene before the host is released, so the stage no
		// longer refers to it.
		if (stage != null) {
			stage.setScene(null);
		}
        this.pluginHost.release();

		// The stage is released before the queue it was built with; both are nulled so a later
		// setup can rebuild them.
		if (stage != null) {
			stage.release();
			stage = null;
			messageQueue.release();
			messageQueue = null;
		}

		// Usage is ended even when setup never ran and no stage exists.
		this.tracker.endUsage(TRACKER_NAME, sessionId, trackingId);
	}
}
