/*
 * Drives the oversized-log scan through the stub config and FCLog's log path, advancing the paused
 * main looper by minutes and counting the ExceptionLog entries, which accumulate over the whole
 * test. The expected sequence is: no report for a missing directory; then a report labelled
 * "_first" that lists every file in the directory at or over the limit; silence within the hour;
 * after the hour, only files in FCLogManager's current list; nothing with a limit of 0; and a
 * fresh "_first" report once the limit is set to a positive value again.
 */
package com.sybefen.plugin.hideplug;

import static com.mibetra.fs.pluginapi.HostInterfaceManager.setConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.Formatter;

import com.sybefen.fxlog.FCLog;
import com.sybefen.fxlog.FCLogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CheckLogFileSizeTest {
    /**
     * 1 << 20 = 1,048,576 bytes, the size one unit of ExceptionLogFileSize stands for in these
     * assertions.
     */
    private static final int MB = 1 << 20;

    /**
     * Mode "rw" creates the file if it is absent, and setLength grows or truncates it to the exact
     * byte count. The method is package-private so that AppTest can reuse it.
     */
    static void setLength(File file, long length) throws IOException {
        try (RandomAccessFile access = new RandomAccessFile(file, "rw")) {
            access.setLength(length);
        }
    }

    /**
     * ShadowLog keeps every entry for the whole test, so callers compare the list's size or index
     * into it.
     */
    private static List<ShadowLog.LogItem> reportsAfter(long minutes) {
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
        return ShadowLog.getLogsForTag("ExceptionLog");
    }

    @Test
    public void reportsOversizedFilesAtMostHourlyAndAfterAResetAsFirst() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File dir = app.getFilesDir();
        setLength(new File(dir, "at_limit.log"), MB);
        setLength(new File(dir, "small.log"), MB - 1);
        // A directory that does not exist must yield no report rather than an error.
        FCLog.setLogPath(new File(dir, "missing").getPath());
        setConfig("ExceptionLogFileSize", "1");
        setConfig("HidePlug_CheckLogFileSize", "on");
        assertTrue("missing log directory", reportsAfter(1).isEmpty());

        FCLog.setLogPath(dir.getPath());
        String first = reportsAfter(10).get(0).msg;
        assertTrue(first.startsWith("ExceptionLogFileSize_first:\n"));
        assertTrue(first.contains("at_limit.log = " + Formatter.formatFileSize(app, MB) + "\n"));
        // MB - 1 is one byte under the limit, so the limit is inclusive: only files of 1,048,576
        // bytes or more are listed.
        assertFalse(first.contains("small.log"));

        // Past the hour, only oversized files that FCLog writes in this run are reported.
        File current = new File(dir, FCLogManager.getInstance().getCurrFileNameList().get(0));
        // The test expects FCLogManager's list to name a file by now. At 2 MB it is the only
        // listed file over the limit, while at_limit.log, though oversized, is not in the list and
        // must drop out of later reports.
        setLength(current, 2 * MB);
        // Still one entry: within an hour of the first report, no new report is written.
        assertEquals("within the hour", 1, reportsAfter(10).size());
        CheckLogFileSize checker = CheckLogFileSize.getInstance(app);
        // Moving the last check time back 61 minutes puts it past the hour without idling the
        // looper for an hour.
        checker.setExFileCheckTime(System.currentTimeMillis() - 61 * 60 * 1000);
        assertEquals("ExceptionLogFileSize:\n" + current.getName() + " = " + Formatter.formatFileSize(app, 2 * MB) + "\n",
                reportsAfter(10).get(1).msg);

        // A limit of 0 turns the report off, so the count stays at 2 even though the check time is
        // past the hour.
        setConfig("ExceptionLogFileSize", "0");
        checker.setExFileCheckTime(System.currentTimeMillis() - 61 * 60 * 1000);
        assertEquals(2, reportsAfter(10).size());
        // With a limit of 4096 MB, no file here (2 MB at most) is over the limit.
        setConfig("ExceptionLogFileSize", "4096");
        assertEquals(2, reportsAfter(10).size());
        setConfig("ExceptionLogFileSize", "1");
        // Going back to a limit of 1 after 0 brings another report labelled "_first".
        assertTrue(reportsAfter(10).get(2).msg.startsWith("ExceptionLogFileSize_first:\n"));
    }
}
