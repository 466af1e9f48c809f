/*
 * Feeds FetchFilePageCallback a device reply with three files in falling fid order and haveMore
 * set, and collects the page it passes on. It checks that the page's cursor is the smallest fid,
 * and that the next page request built from that cursor carries it as e_fid in decimal text.
 */
package com.obtaren.qwnote.dinger.file;

import static org.junit.Assert.assertEquals;

import com.obtaren.qwnote.dinger.DingerDeviceFilePage;
import com.obtaren.qwnote.iot.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page of the device's file list, as fetchFilePage hands the device's answer to its caller: the
 * cursor it returns asks the next page for the files older than this page.
 */
@RunWith(RobolectricTestRunner.class)
public class DingerDeviceFilePageTest {

    @Test
    public void theNextPageStartsBelowTheOldestFileOfThisPage() throws Exception {
        JSONArray fileList = new JSONArray();
        // Fids fall from newest to oldest, so the last one, 1_700_000_100, is the oldest file of
        // the page.
        for (long fid : new long[] {1_700_000_300L, 1_700_000_200L, 1_700_000_100L}) {
            fileList.put(new JSONObject().put("fid", fid).put("duration", 60));
        }
        JSONObject reply = new JSONObject()
                .put("body", new JSONObject().put("fileList", fileList).put("haveMore", true));
        List<DingerDeviceFilePage> pages = new ArrayList<>();

        new FetchFilePageCallback(new Callback<DingerDeviceFilePage>() {
            @Override
            public void onSuccess(DingerDeviceFilePage page) {
                pages.add(page);
            }

            // Failures are ignored; a failure leaves pages empty, and pages.get(0) then throws.
            @Override
            public void onException(String errorCode, String errorMessage) {
            }
        }, Collections.emptyMap()).onSuccess(reply);

        long cursor = pages.get(0).getCursor();
        assertEquals(1_700_000_100L, cursor);
        // Only e_fid of the built request is checked: the cursor written out as decimal text.
        assertEquals("1700000100", DingerDeviceFileServiceKt
                .buildDingerDeviceFilePageRequest(cursor, 3, 1_800_000_000L).getString("e_fid"));
    }
}
