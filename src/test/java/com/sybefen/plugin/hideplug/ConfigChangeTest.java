/*
 * Checks which config changes schedule the scan, by reading the time of the next task on the
 * paused main looper (0 when nothing is queued). The test expects a non-null value of
 * HidePlug_CheckLogFileSize that differs from the previous value to put the scan 5000 ms ahead.
 * Other keys, removals and a repeat of the same value leave the schedule as it was.
 */
package com.sybefen.plugin.hideplug;

import static com.mibetra.fs.pluginapi.HostInterfaceManager.setConfig;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigChangeTest {
    private static final String KEY = "HidePlug_CheckLogFileSize";

    private static long scheduledScan() {
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
    }

    @Test
    public void onlyANewValueOfTheKeyStartsTheScan() {
        assertEquals("unset at start", 0, scheduledScan());
        setConfig("key2", "1");
        setConfig(KEY, null);
        assertEquals(0, scheduledScan());

        setConfig(KEY, "1");
        long scan = SystemClock.uptimeMillis() + 5000;
        assertEquals(scan, scheduledScan());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The stub passes "1" as the old value here, so this repeat, and the removal that follows,
        // leave the scan 2 s away.
        setConfig(KEY, "1");
        setConfig(KEY, null);
        assertEquals(scan, scheduledScan());

        setConfig(KEY, "2");
        // The next task is now 5 s out, later than the pending scan, so the old scan must have
        // been removed rather than kept alongside the new one.
        assertEquals(SystemClock.uptimeMillis() + 5000, scheduledScan());
    }
}
