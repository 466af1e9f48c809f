/*
 * Three separate checks on doraemon utilities: UrlUtil.addParam on a tel: link, ZipUtil.zip with a
 * password over a temporary folder, and the Runnable that a message from
 * MessageUtils.obtainMessage(null) carries. The zip is read back with java.util.zip, and only
 * entry names are compared, along with whether the source files still exist afterwards.
 */
package com.alibaba.doraemon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** URL parameters, password zips and bound messages of the doraemon utilities. */
@RunWith(RobolectricTestRunner.class)
public class DoraemonUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void addParamGivesATelephoneLinkBackUnchanged() {
        // The expected value is the input itself: no from=chat parameter may be appended to a tel:
        // link.
        assertEquals("tel:10086", UrlUtil.addParam("tel:10086", "from", "chat"));
    }

    @Test
    public void aFolderOfTwoFilesZipsWithAPasswordIntoBothEntriesAndStaysInPlace() throws Exception {
        File dir = tmp.newFolder("notes");
        for (String name : new String[]{"a.txt", "b.txt"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(name.getBytes("UTF-8"));
            out.close();
        }
        File zip = new File(tmp.getRoot(), "notes.zip");

        ZipUtil.zip(zip.getPath(), dir, "secret");

        List<String> names = new ArrayList<String>();
        // Only entry headers are walked through getNextEntry; no entry data is read, so the
        // password never comes into play here.
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
            names.add(entry.getName());
        }
        in.close();
        assertTrue(names.toString(), names.contains("a.txt") && names.contains("b.txt"));
        assertTrue(new File(dir, "a.txt").isFile() && new File(dir, "b.txt").isFile());
    }

    @Test
    public void aBoundMessageReachesHandleMessageWhenTheCallbackDeclinesIt() {
        final List<Integer> handled = new ArrayList<Integer>();
        // The Handler.Callback returns false, so dispatch goes on to the overriding handleMessage,
        // which records msg.what.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        }) {
            @Override
            public void handleMessage(Message msg) {
                handled.add(msg.what);
            }
        };
        // The message's callback is run by hand with no looper turn, and message 7 must still
        // reach handleMessage exactly once through the target set below.
        Message message = MessageUtils.obtainMessage(null);
        message.what = 7;
        message.setTarget(handler);

        message.getCallback().run();

        assertEquals(1, handled.size());
        assertEquals(7, (int) handled.get(0));
    }
}
