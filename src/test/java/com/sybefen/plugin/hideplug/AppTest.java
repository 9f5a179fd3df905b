/*
 * Robolectric tests of the plug-in's start-up as a host would drive it: a subclass of HidePlugApp
 * stores config before the plug-in's own onCreate runs, and the first test then advances the
 * paused main looper to see when the oversized-log report appears under the ExceptionLog tag. The
 * other two tests check that HidePlugSP returns a saved version at once and that EmptyActivity
 * comes up titled "HidePlug".
 */
package com.sybefen.plugin.hideplug;

import static com.mibetra.fs.pluginapi.HostInterfaceManager.setConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sybefen.fxlog.FCLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /** The host's part: the config is set before the host starts the plug-in. */
    public static class ConfiguredHostApp extends HidePlugApp {
        @Override
        public void onCreate() {
            // The stub's setConfig tells only listeners already registered, so these values reach
            // the plug-in only if it reads them while starting.
            setConfig("ExceptionLogFileSize", "1");
            setConfig("HidePlug_CheckLogFileSize", "on");
            super.onCreate();
        }
    }

    @Test
    @Config(application = ConfiguredHostApp.class)
    public void configSetAtStartReportsFiveSecondsLater() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // 1 << 20 bytes equals the limit of "1" set above, and CheckLogFileSizeTest shows that a
        // file of exactly that size counts as oversized.
        CheckLogFileSizeTest.setLength(new File(dir, "big.log"), 1 << 20);
        // The path is set after start-up, so the test expects the scan to read the log directory
        // when it runs, not when the app starts.
        FCLog.setLogPath(dir.getPath());
        // Four seconds in, nothing is logged yet; the next second reaches the 5 s delay and brings
        // the report.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("ExceptionLog").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("ExceptionLog").get(0).msg.contains("big.log = "));
    }

    @Test
    public void savedVersionReadsBackAtOnceAndUnsavedKeyReadsEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        HidePlugSP.saveVersion(app, "a", "2");
        assertEquals("2", HidePlugSP.getVersion(app, "a"));
        // A key that was never saved reads as an empty string, not null.
        assertEquals("", HidePlugSP.getVersion(app, "b"));
    }

    @Test
    public void emptyActivityStartsUnderTheAppLabel() {
        Activity activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertEquals("HidePlug", activity.getTitle().toString());
    }
}
