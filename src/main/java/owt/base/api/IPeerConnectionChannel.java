package owt.base.api;

/** A client's peer connection channel as its stream listeners see it: its settings. */
public interface IPeerConnectionChannel {
    void setConfigProperty(String key, boolean value);
}
