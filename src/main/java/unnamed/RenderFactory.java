/*
 * Abstracts video rendering setup: it builds main and preview RtcRender instances for a Context,
 * and exposes a frame dispatcher, frame queue and video source, each possibly null. It also
 * provides a non-null event sink and EGL context, and offers pause and release for the whole
 * setup.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameQueue;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameDispatcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.webrtc.mozi.EglBase;

public interface RenderFactory {

	@NotNull
	RtcRender createRenderer(@NotNull Context context);

	@NotNull
	RtcRender createPreviewRenderer(@NotNull Context context);

	@Nullable
	FrameDispatcher getFrameSink();

	@Nullable
	McsVideoFrameQueue getFrameQueue();

	@Nullable
	FrameBundleSource getVideoSource();

	@NotNull
	VideoTrackFactory getEventSink();

	@NotNull
	EglBase.Context getEglContext();

	void pause();

	void release();
}
