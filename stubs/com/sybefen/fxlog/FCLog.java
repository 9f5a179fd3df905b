package com.sybefen.fxlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the maker's log library: writes each line to android.util.Log and appends it, with
 * its level and tag, to the day's file in the log directory.
 */
public class FCLog {
    private static volatile String logPath;

    public static String getLogPath() {
        return logPath;
    }

    /** The host's part: the log directory; while it is null, lines go to android.util.Log alone. */
    public static void setLogPath(String path) {
        logPath = path;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.e(tag, msg);
        write("F", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        String path = logPath;
        if (path == null) {
            return;
        }
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log";
        try (FileWriter out = new FileWriter(new File(path, name), true)) {
            out.write(level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("FCLog", e);
            return;
        }
        List<String> names = FCLogManager.getInstance().getCurrFileNameList();
        if (!names.contains(name)) {
            names.add(name);
        }
    }
}
