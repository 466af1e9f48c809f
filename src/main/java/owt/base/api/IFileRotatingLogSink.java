package owt.base.api;

/**
 * A file log sink the client writes the engine's log into (rotating files under one folder,
 * OwtClientInterface.createLogSink); dispose stops it and closes the files.
 */
public interface IFileRotatingLogSink {
    void dispose();
}
