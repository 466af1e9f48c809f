/*
 * Interface for a source of CaptureTarget frames that can be started, stopped, read and released.
 */
package unnamed;

import android.annotation.NonNull;
import java.io.IOException;

/**
 * 图像帧源接口
 */
public interface FrameSource
{
	void start();

	void stop();

	void setListener(@NonNull CaptureTarget frame);

	boolean isReady();

	boolean isClosed();

	@NonNull CaptureTarget readNext() throws IOException;

	void release();
}
