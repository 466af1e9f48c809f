/*
 * Checks that Utils.copyUriToFile, given two file URIs whose files share the name photo.txt but
 * hold different text, returns for the second one a copy that holds only the second file's bytes.
 * The helpers write and read whole files as UTF-8, so the copy's content can be compared as a
 * string.
 */
package com.alibaba.wukong.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Copying picked files into the upload folder of the IM SDK. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aSecondFileOfTheSameNameIsCopiedWithOnlyItsOwnBytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Separate temporary folders let both sources carry the same name, photo.txt.
        File first = new File(tmp.newFolder("a"), "photo.txt");
        File second = new File(tmp.newFolder("b"), "photo.txt");
        write(first, "first");
        write(second, "second");

        // The first copy's result is not kept; it only puts a file of that name in the upload
        // folder before the second copy is made.
        Utils.copyUriToFile(context, Uri.fromFile(first));
        File copy = Utils.copyUriToFile(context, Uri.fromFile(second));

        // A copy mixed from both sources, such as "firstsecond", would fail here because the whole
        // file is read.
        assertEquals("second", read(copy));
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static String read(File file) throws Exception {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        // The array is sized to the file's full length, so any bytes past the expected text show
        // up in the comparison.
        byte[] bytes = new byte[(int) in.length()];
        in.readFully(bytes);
        in.close();
        return new String(bytes, "UTF-8");
    }
}
