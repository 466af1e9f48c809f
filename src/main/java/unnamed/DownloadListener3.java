package unnamed;

import com.selrovel.protocol.download.DownloadSegment;
import com.selrovel.protocol.file.upload.FailureReason;

/**
 * Reports segment start and failure, plus a final callback carrying the failure (null: none).
 */
public interface DownloadListener3
extends BaseDownloadListener
{
	void onSegmentStarted(DownloadSegment downloadSegment);

	void onSegmentFailed(DownloadSegment downloadSegment);

	void onFinished(FailureReason.Failure downloadError);
}
