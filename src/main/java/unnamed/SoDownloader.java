package unnamed;

import java.util.List;

import owt.base.ActionCallback;

/**
 * Fetches the named native libraries (RaceSoLoader's race libraries; P2PVideoEffectService checks
 * them through DynamicSoManager) and answers when they can be loaded.
 */
public interface SoDownloader {
    void download(List<String> soList, ActionCallback<Void> callback);
}
