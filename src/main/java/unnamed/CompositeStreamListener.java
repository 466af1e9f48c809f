package unnamed;

import owt.base.api.ILocalStream;

/**
 * Hears a remote stream get its composite local stream (the stream its picture is composed into).
 */
public interface CompositeStreamListener {
    void onCompositeStream(ILocalStream compositeStream);
}
