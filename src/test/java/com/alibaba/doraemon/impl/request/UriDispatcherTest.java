/*
 * Runs the thumbnail and video-thumbnail dispatchers directly on the test's thread against a
 * request that carries only a URL. Each time, a recording delivery notes what the dispatcher posts
 * back. The delivery adds one word per call, "error" for postError and "response" for each
 * postResponse overload, so a list holding just "error" proves there was one error and no response
 * as well.
 */
package com.alibaba.doraemon.impl.request;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A local thumbnail request that has no cache client is answered once, with an error, by the
 * image and the video dispatcher alike.
 */
@RunWith(RobolectricTestRunner.class)
public class UriDispatcherTest {

    /** Records every outcome posted, in order. */
    static class RecordingDelivery implements ResponseDelivery {
        final List<String> posts = new ArrayList<>();

        /**
         * All three postResponse overloads add the same word, so the tests cannot tell which
         * overload was used, only that one was.
         */
        @Override
        public void postResponse(VolleyRequest<?> request, VolleyResponse<?> response) {
            posts.add("response");
        }

        @Override
        public void postResponse(VolleyRequest<?> request, VolleyResponse<?> response, Runnable runnable) {
            posts.add("response");
        }

        @Override
        public void postResponse(VolleyRequest<?> request, Runnable runnable) {
            posts.add("response");
        }

        @Override
        public void postError(VolleyRequest<?> request, VolleyError error) {
            posts.add("error");
        }
    }

    /**
     * Only the URL is set and nothing else on the request is configured, which gives the
     * dispatchers no cache client to use.
     */
    private static InputStreamRequest requestWithoutCacheClient(String url) {
        InputStreamRequest request = new InputStreamRequest();
        request.setUrl(url);
        return request;
    }

    @Test
    public void aThumbnailRequestWithoutCacheClientGetsOnlyAnError() {
        RecordingDelivery delivery = new RecordingDelivery();
        // The URL has a file path after the scheme and ends in ":42"; run() is called directly, so
        // every post has been made before the assertion reads the list.
        new ThumbUriDispatcher(requestWithoutCacheClient("thumb:/sdcard/DCIM/a.jpg:42"), delivery).run();
        assertEquals(List.of("error"), delivery.posts);
    }

    @Test
    public void aVideoThumbnailRequestWithoutCacheClientGetsOnlyAnError() {
        RecordingDelivery delivery = new RecordingDelivery();
        new VideoUriDispatcher(requestWithoutCacheClient("video:/sdcard/DCIM/a.mp4:42"), delivery).run();
        assertEquals(List.of("error"), delivery.posts);
    }
}
