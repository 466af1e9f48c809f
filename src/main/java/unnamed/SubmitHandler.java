package unnamed;

import com.alibaba.dingtalk.holmesinterface.HolmesContext;

/**
 * Sends one diagnosis dump: its type, content and size, whether it is the last piece, its Holmes
 * context and whether a receipt is wanted. The result goes to the callback.
 */
public interface SubmitHandler {
    void onSubmit(int type, String content, long contentSize, boolean finish, HolmesContext holmesContext,
                  boolean commit, ResultCallback11 callback);

    /** The submit callback's name for the same call. */
    default void submit(int type, String content, long contentSize, boolean finish, HolmesContext holmesContext,
                        boolean commit, ResultCallback11 callback) {
        onSubmit(type, content, contentSize, finish, holmesContext, commit, callback);
    }
}
