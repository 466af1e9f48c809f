package owt.base.ipc;

/**
 * Settings of one IPCContext: the name both processes derive their socket channel from, and the
 * debug checks and logs.
 */
public class Configuration {
    public String ipcRandomUuid;
    public boolean debug;
    public boolean printIPCLog;
    public boolean printSerializeLog;
}
