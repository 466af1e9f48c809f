/*
 * Creates tracking components for a SessionClient: a recorder tracker built from the client alone,
 * and export and import trackers that also receive the TaopaiParams given at construction. Each
 * call returns a new object, and every exporter and importer it creates shares the same params.
 */
package unnamed;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.tracking.impl.MediaRecorderTrackerImpl;

public class RecorderComponentFactory implements SessionClientProvider {

    public final TaopaiParams params;

    public RecorderComponentFactory(TaopaiParams params) {
        this.params = params;
    }

    @Override
    public MediaTracker createRecorderPart(SessionClient client) {
        return new MediaRecorderTrackerImpl(client);
    }

    @Override
    public ExportCallbacks createExporterPart(SessionClient client) {
        return new VideoExportTracker(params, client);
    }

    @Override
    public CrashReporter createImporterPart(SessionClient client) {
        return new VideoImportTracker(params, client);
    }
}
