/*
 * Declares three factory methods, each building a different part object for a given SessionClient.
 */
package unnamed;

import com.taobao.taopai.business.session.SessionClient;

/**
 * purpose: Session客户端部件方法依赖抽象接口
 */
public interface SessionClientProvider {
    CrashReporter createImporterPart(SessionClient sessionClient);

    ExportCallbacks createExporterPart(SessionClient sessionClient);

    MediaTracker createRecorderPart(SessionClient sessionClient);
}
