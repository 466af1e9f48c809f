/*
 * Builds a push model holding one data entry, with topic "calendar" and a one-byte payload, and
 * passes it to the handler. The callback passed to the handler ignores every answer. The listener
 * only records topics, so the check is that the topic reaches onRecvPush once and unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.sync.SyncPushListener;
import com.alibaba.wukong.hulk.idl.HulkPushModel;
import com.alibaba.wukong.hulk.idl.PushDataModel;
import com.selrovel.protocol.core.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hulk push handed on to the sync listener. */
@RunWith(RobolectricTestRunner.class)
public class HulkReceiverMessageHandlerTest {

    @Test
    public void aTopicWithoutASlashIsForwardedWhole() {
        AppInitializer.init(RuntimeEnvironment.getApplication()); // the base context's start: Doraemon
        final List<String> topics = new ArrayList<String>();
        // Only the topic is recorded; the payload, push type, chunk listener and params are
        // ignored.
        HulkReceiverMessageHandler handler = new HulkReceiverMessageHandler(new SyncPushListener() {
            @Override
            public void onRecvPush(String topic, byte[] data, String pushType, ByteChunkListener listener, HashMap<String, String> params) {
                topics.add(topic);
            }
        });
        PushDataModel entry = new PushDataModel();
        entry.topic = "calendar";
        // A non-empty payload makes this a real data entry rather than an empty one.
        entry.data = new byte[]{1};
        HulkPushModel model = new HulkPushModel();
        model.pushDataList = Collections.singletonList(entry);

        // Every callback method is empty and getId returns "1", so only the listener's record is
        // observed.
        handler.handle(model, new TopicMessageHandler.Callback() {
            public void onEmpty() {}
            public void onText(String text) {}
            public void onMessage(IntPayloadDecoder message) {}
            public void onBinary(int opcode, byte[] data) {}
            public void onStatus(Constants.Status status, String message) {}
            public String getId() { return "1"; }
        });

        // Comparing with a singleton list checks both that exactly one push was forwarded and that
        // its topic is the full text.
        assertEquals(Collections.singletonList("calendar"), topics);
    }
}
