/*
 * Exercises DingerLocalFileRepository against the database. Two saves of one fid for device 10001
 * collapse into one entry that holds the second save's fields and the audio file's size. Another
 * device id sees nothing, and deleteLocalFile removes both the audio and the entry. A second test
 * saves two merged records back to back, normally within one second, and checks that they get two
 * distinct fids, each pointing at its own file.
 */
package com.obtaren.qwnote.dinger.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.bee.DBManager;
import com.obtaren.qwnote.dinger.DingerRecordType;
import com.obtaren.qwnote.dinger.DingerSyncedFile;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A recording synced from the note device, kept by the account's local file repository (as the
 * device file service makes it): it is listed as the device's local file, a second sync of the
 * same recording updates that one record, and deleting it removes the audio and the record.
 */
@RunWith(RobolectricTestRunner.class)
public class DingerLocalFileRepositoryTest {

    @Test
    public void aSyncedRecordingIsListedUpdatedInPlaceAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBManager.getInstance().init(context);
        DingerLocalFileRepository files = new DingerLocalFileRepository(context, "user-1");
        // The audio is placed inside the repository's own audio folder, the file that deleting the
        // record is expected to remove.
        File audio = new File(files.recordAudioDir(), "00001700000000.ogg");
        // Five bytes, matching the file size of 5 the entry must report.
        Files.write(audio.toPath(), new byte[] {1, 2, 3, 4, 5});
        long fid = 1_700_000_000L;

        // The first save carries a zero duration and false as its last argument.
        files.saveSyncedFile("10001", new DingerSyncedFile(fid, audio.getPath(), 0L, 0,
                DingerRecordType.MINUTES, -1, 0L, 0L, -1), false);
        // Saving the same fid again must update the existing record rather than add one; localFids
        // then still holds only that fid.
        files.saveSyncedFile("10001", new DingerSyncedFile(fid, audio.getPath(), 65_000L, -1,
                DingerRecordType.MINUTES, -1, 0L, 0L, 1), true);

        assertEquals(Collections.singleton(fid), files.localFids("10001"));
        DingerFileEntry entry = files.fileEntry("10001", fid);
        assertEquals(65_000L, entry.getDurationMs());
        assertEquals(5L, entry.getFileSize());
        // The entry reflects the second save: 65_000 ms, encrypt 1, and device sync completed.
        assertEquals(1, entry.isEncrypt());
        assertEquals(0, entry.isIncognito());
        assertTrue(entry.isCompletedDeviceSync());
        // Records are kept per device id, so device 10002 has none.
        assertEquals(Collections.emptySet(), files.localFids("10002"));

        // Deletion returns true, and both the audio file and the entry are then gone.
        assertTrue(files.deleteLocalFile("10001", fid));
        assertFalse(audio.exists());
        assertNull(files.fileEntry("10001", fid));
    }

    @Test
    public void aMergeKeepsTheRecordsOfTheSameSecond() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DBManager.getInstance().init(context);
        DingerLocalFileRepository files = new DingerLocalFileRepository(context, "user-1");
        File first = new File(files.recordAudioDir(), "merged-1.ogg");
        File second = new File(files.recordAudioDir(), "merged-2.ogg");
        Files.write(first.toPath(), new byte[] {1, 2, 3});
        Files.write(second.toPath(), new byte[] {4, 5, 6});

        // The two saves run back to back, normally within the same second, and still must give two
        // entries with different fids.
        DingerFileEntry one = files.saveMergedRecord("10003", first, 3_000L);
        DingerFileEntry two = files.saveMergedRecord("10003", second, 4_000L);

        // Two fids, and each entry's path points at its own file, so neither save overwrote the
        // other.
        assertEquals(2, files.localFids("10003").size());
        assertEquals(first.getAbsolutePath(), files.fileEntry("10003", one.getFid()).getFilePath());
        assertEquals(second.getAbsolutePath(), files.fileEntry("10003", two.getFid()).getFilePath());
    }
}
