package owt.base.ipc;

/**
 * An argument that wraps the object to send: the wrapped object is serialized in its place.
 */
public interface IPCWrapperInterface {
    Object getWrappedObject();
}
