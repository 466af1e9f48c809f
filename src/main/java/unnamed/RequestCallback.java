package unnamed;

import java.lang.reflect.Type;

/**
 * The callback of an asynchronous message-channel call (MsgChannelCall): the reply is decoded
 * into getType() and handed to onSuccess; a failed call or decode goes to onFailure with the
 * channel's code (-1 for the call's own failures). LocalRequestCallback takes the type from its
 * subclass's type argument.
 */
public interface RequestCallback<T> {

    Type getType();

    void onSuccess(T result);

    void onFailure(int code, String reason);
}
