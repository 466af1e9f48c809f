/*
 * Callback contract that delivers batches of messages, with a separate completion callback.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.List;

public interface MessageListener2 {
    public void onMessages(List<Message> msgs);

    public static interface Completion {
        public void onComplete();
    }
}
