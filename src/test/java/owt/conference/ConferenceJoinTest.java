/*
 * Holds two tests. The first builds a one-PC client and a base64 JSON token naming a room, a token
 * id, a non-secure host and a signature, with the host pointing at a local port nothing listens
 * on. Its failure callback immediately connects again, and both failures must reach the outcome
 * queue. The second fills a ConferenceInfo from JSON, adds a remote stream with two SSRC groups,
 * and checks lookup by SSRC before and after removing the stream.
 */
package owt.conference;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.mozi.McsConfigHelper;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.conference.api.ExtendedClientInterface;
import unnamed.ConferenceInfo;

/**
 * Joining a meeting whose signaling server cannot be reached: the single-PC client that MCS has
 * the factory make for a video conference takes the room token, sets up its media configuration,
 * statistics and signaling, and reports the failed connection through the join callback; a join
 * tried again from that callback gets its own answer. A stream the room drops is found by none
 * of its SSRCs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceJoinTest {

    @Test
    public void aJoinWhoseSignalingServerIsUnreachableFailsThroughTheJoinCallback() throws Exception {
        OwtClientFactory.CreateOptions options = new OwtClientFactory.CreateOptions();
        options.onePc = true;
        options.sessionConfig = new OwtSessionConfig();
        ExtendedClientInterface client = OwtClientFactory.createClientSync(RuntimeEnvironment.getApplication(), options);
        int closedPort;
        // Binding to port 0 gets a free port; closing the socket afterwards leaves a port with no
        // listener for the token's host.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // NO_WRAP keeps the encoded token on a single line.
        String token = Base64.encodeToString(("{\"room\":\"r1\",\"tokenId\":\"t1\",\"host\":\"127.0.0.1:" + closedPort
                + "\",\"secure\":false,\"signature\":\"s\"}").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The capacity of two fits one answer from each connect.
        BlockingQueue<String> outcome = new ArrayBlockingQueue<>(2);
        ActionCallback<ConferenceInfo> retry = new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo info) {
                outcome.add("joined");
            }

            @Override
            public void onFailure(OwtError error) {
                outcome.add("failed again: " + error.errorMessage);
            }
        };

        client.connect(token, "{}", new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo info) {
                outcome.add("joined");
            }

            @Override
            public void onFailure(OwtError error) {
                outcome.add("failed: " + error.errorMessage);
                // The retry is issued from inside the first failure callback, so the client must
                // accept a new connect while it is still reporting the old one.
                client.connect(token, "{}", retry);
            }
        });

        String first = outcome.poll(30, TimeUnit.SECONDS);
        assertNotNull(first);
        // The outcome string is also the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(first, first.startsWith("failed: socket connect error"));
        String second = outcome.poll(30, TimeUnit.SECONDS);
        assertNotNull(second);
        assertTrue(second, second.startsWith("failed again: socket connect error"));
    }

    @Test
    public void aRemovedStreamIsFoundByNoneOfItsSsrcs() throws Exception {
        ConferenceInfo info = new ConferenceInfo(new JSONObject("{\"id\":\"me\",\"room\":{\"id\":\"r1\","
                + "\"participants\":[],\"streams\":[]}}"), true, false, false, false, false, true, new McsConfigHelper(0));
        // The stream's SSRC groups are 11/12 and 21/22, listed under audio, and
        // getVideoStreamBySsrc still finds the stream by 21.
        info.addStream(new OwtRemoteStream(new JSONObject("{\"id\":\"s1\",\"type\":\"forward\",\"info\":{\"owner\":\"p1\"},"
                + "\"media\":{\"audio\":{\"ssrcGroup\":[{\"ssrc\":11,\"rtxSsrc\":12},{\"ssrc\":21,\"rtxSsrc\":22}]}}}"), false));
        assertNotNull(info.getVideoStreamBySsrc(21));

        info.removeStream("s1");

        // After removal, lookups by the primary SSRC of each group must fail, not just by the one
        // checked earlier.
        assertNull(info.getVideoStreamBySsrc(11));
        assertNull(info.getVideoStreamBySsrc(21));
    }
}
