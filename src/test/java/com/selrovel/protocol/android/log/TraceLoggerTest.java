package com.selrovel.protocol.android.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The long link's trace log: the lines it keeps for its log file. */
@RunWith(RobolectricTestRunner.class)
public class TraceLoggerTest {

    @Test
    public void formattedLinesKeepTheirTextAtTheDefaultLevel() {
        // Before the file logger starts, the lines wait in pendingLogs for the file.
        TraceLogger.pendingLogs.clear();

        TraceLogger.debugFormatted("[lwp] ping %d", 1);
        TraceLogger.infoFormatted("[lwp] %s connected", "nio_1");
        TraceLogger.warnFormatted("[lwp] retry in %d ms", 2000);

        List<String> lines = new ArrayList<>(TraceLogger.pendingLogs);
        assertEquals(lines.toString(), 3, lines.size());
        assertTrue(lines.get(0), lines.get(0).trim().endsWith(" DEBUG [lwp] ping 1"));
        assertTrue(lines.get(1), lines.get(1).trim().endsWith(" [lwp] nio_1 connected"));
        assertTrue(lines.get(2), lines.get(2).trim().endsWith(" WARN [lwp] retry in 2000 ms"));
    }
}
