/*
 * Stage extension that owns a SurfaceTextureHolder and, between onStart and onStop, a
 * SurfaceTextureImageHost renderer registered with the host. Image descriptions are posted to the
 * GL context to update the rotation, which is kept in a field so a renderer created later picks it
 * up. Each available frame either invalidates an active host or is scheduled with a presentation
 * time shifted by an offset captured from the first frame after a start time is set.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.taobao.taopai.graphics.SurfaceTextureHolder;
import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.stage.AbstractExtension;
import com.taobao.taopai.stage.ExtensionHost;
import com.taobao.taopai.stage.ScheduleData;

public class SurfaceTextureExtension extends AbstractExtension implements ValueConsumer4
{
	public static final String TAG = "SurfaceTextureXT";

	public long lastTimestamp = 0;

	public static final long UNSET_TIME = Long.MAX_VALUE;
	public SurfaceTextureImageHost renderer;
	public final ExtensionHost host;
	public final ScheduleData scheduleData=new ScheduleData();
	public long timeOffset=0;
	public int orientation;

	public final SurfaceTextureHolder surfaceHolder;

	public SurfaceTextureExtension(ExtensionHost host) {
		this.host=host;
		this.surfaceHolder = new SurfaceTextureHolder();
		surfaceHolder.descriptionSource = this::postImageDescription;
	}

	@Override
	public void onStart() {
		renderer = new SurfaceTextureImageHost(host.getGlContext(), this);
		// Applies any orientation received before this start.
		renderer.rotation = orientation;
		host.registerImageHost(renderer);
		surfaceHolder.setSurfaceTexture(renderer.getSurfaceTexture());
	}

	public final void postImageDescription(ImageDescription description) {
		host.getGlContext().post(() -> setOrientation(description.orientation));
	}

	public final void onImageDescription(ImageDescription description) {
		postImageDescription(description);
	}

	public final void setOrientation(int orientation) {
		this.orientation = orientation;
		if (renderer != null) {
			renderer.setRotation(orientation);
		}
	}

	@Override
	public void onStop() {
		surfaceHolder.setSurfaceTexture(null);
		host.registerImageHost(null);
		renderer.release();
		// onBeginFrame and accept dereference renderer without a null check, so they must not run
		// between onStop and onStart.
		renderer = null;
	}

	@Override
	public void onBeginFrame() {
		renderer.releaseFrame();
		if (!renderer.isFrameAvailable()) {
			return;
		}
		updateSchedule();
	}

	public void scheduleTimestamp(long timestamp) {
		host.getGlContext().post(new ScheduleTimestampTask(this, timestamp));
	}

	@Override
	public void accept(Object o) {
		if (!renderer.isFrameAvailable()) {
			return;
		}
		if (host.isActive()) {
			host.invalidate();
			return;
		}
		updateSchedule();
	}

	/**
	 * 调度渲染下一帧
	 */
	private void updateSchedule() {
		long tempTimestamp = renderer.getTimestamp();
		// lastTimestamp starts at 0, not UNSET_TIME, so the very first frame also sets the offset
		// and presents at 0; e.g. start 1000 and frame 5000 give offset 4000, then frame 6000
		// presents at 2000.
		if (UNSET_TIME != lastTimestamp) {
			// 设定起始时间后的第一帧：计算时间偏移
			timeOffset = tempTimestamp - lastTimestamp;
			lastTimestamp = UNSET_TIME;
		}

		long usPresentationTs = tempTimestamp - timeOffset;
		scheduleData.nativeHandle = tempTimestamp;
		// Divides the shifted timestamp by 1e9 into a float, e.g. 2000000000 gives 2.0.
		scheduleData.time = usPresentationTs / 1E09F;
		host.scheduleTask(scheduleData);
	}

	public final void setStartTime(long startTime) {
		this.lastTimestamp = startTime;
	}

	public final void setStartTimestamp(long startTime) {
		this.lastTimestamp = startTime;
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}
}
