package unnamed;

import com.selrovel.protocol.download.DownloadSegment;

/**
 * Reports segment start and failure, plus a final callback carrying a DownloadError.
 */
public interface DownloadListener3
extends BaseDownloadListener
{
	void onSegmentStarted(DownloadSegment downloadSegment);

	void onSegmentFailed(DownloadSegment downloadSegment);

	void onFinished(DownloadError downloadError);
}
