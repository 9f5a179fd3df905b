/*
 * A runnable demo rather than a test with assertions. It prints Robolectric's log to standard
 * output, points FCLog at a directory given by the logDir system property (by default "log" under
 * the app's files directory), applies the sizeMb property as the limit if one is given, turns the
 * scan on, idles past its 5 s delay and then starts EmptyActivity.
 */
package com.sybefen.plugin.hideplug;

import static com.mibetra.fs.pluginapi.HostInterfaceManager.setConfig;

import com.sybefen.fxlog.FCLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Robolectric starts HidePlugApp from the manifest; this does the host's part. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        File logDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log");
        logDir = new File(System.getProperty("logDir", logDir.getPath()));
        // mkdirs ensures the directory exists, since the scan reports nothing for a missing one.
        logDir.mkdirs();
        FCLog.setLogPath(logDir.getPath());
        // Without sizeMb, ExceptionLogFileSize stays unset and the plug-in uses its own default.
        if (System.getProperty("sizeMb") != null) {
            setConfig("ExceptionLogFileSize", System.getProperty("sizeMb"));
        }
        setConfig("HidePlug_CheckLogFileSize", "on");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Robolectric.buildActivity(EmptyActivity.class).setup();
    }
}
