/*
 * Scans the log directory for files at or above a size limit set by cloud config, and writes their
 * names and sizes to the exception log. startCheck clears pending messages and posts one after 5
 * seconds. The handler then runs the check and reposts itself every 10 minutes. A private
 * SharedPreferences file stores the last report time and whether the first report is still
 * pending. Reports come at most once an hour, and after the first report only files in the
 * logger's current file list are counted. getInstance keeps one instance built from the first
 * Context it receives.
 */
package com.sybefen.plugin.hideplug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.mibetra.fs.pluginapi.HostInterfaceManager;
import com.sybefen.fxlog.FCLog;
import com.sybefen.fxlog.FCLogManager;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class CheckLogFileSize {
    private static final String KEY_FILE_CHECK_TIME = "ExFileCheckTime";
    private static final String SP_NAME = "sp_exception_log";
    private static CheckLogFileSize instance;
    private Context mContext;
    private static final String KEY_IS_FIRST_CHECK = "isFirstExFileSizeCheck";
    private static final String KEY_CLOUDCTRL_EX_FILE_SIZE = "ExceptionLogFileSize";

    private CheckLogFileSize(Context context) {
        mContext = context;
    }

    private static final int MSG_CHECK_LOG_FILE_SIZE = 1001;
    /*检查一次异常日志文件大小*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_CHECK_LOG_FILE_SIZE == msg.what) {
                checkLogFileSize();
                //检查一次文件大小之后，延时10分钟再检查一次
                sendEmptyMessageDelayed(MSG_CHECK_LOG_FILE_SIZE, 10 * 60 * 1000);
            }
            super.handleMessage(msg);
        }
    };


    /*判断日志目录下的大文件并写入异常日志*/
    private void checkLogFileSize() {
        String exLogPath = FCLog.getLogPath();
        if (exLogPath != null) {
            final long exFileCheckTime = getExFileCheckTime();
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - exFileCheckTime;
            // Hourly throttle: the check time is saved only when a report is written. For example,
            // after a report at time T, the ticks up to T+60min skip the scan, and the first tick
            // after that scans again.
            if (diffTime > 60 * 60 * 1000) {
                int currentLogSize = HostInterfaceManager.getCloudCtrlManager().getIntConfig(KEY_CLOUDCTRL_EX_FILE_SIZE, 50);
                // Zero or a negative size turns the check off. Resetting the time and the
                // first-check flag means that turning it back on later starts like a fresh first
                // check.
                if (currentLogSize <= 0) {
                    setExFileCheckTime(0);
                    setFirstExFileSizeCheck(true);
                    return;
                }
                // The config is in megabytes, so the default 50 gives 52,428,800 bytes. The 1024L
                // keeps the multiplication in long to avoid int overflow.
                final long maxFileSize = currentLogSize * 1024L * 1024;//MB
                File exFile = new File(exLogPath);
                if (exFile.exists()) {
                    final boolean isFirstCheck = isFirstExFileSizeCheck();
                    final List<String> currFileNames = FCLogManager.getInstance().getCurrFileNameList();
                    File[] fileArray = exFile.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            boolean isTooLarge = false;
                            if (!pathname.isDirectory()) {
                                isTooLarge = pathname.length() >= maxFileSize;
                                // After the first report, a file must also appear in the logger's
                                // current file list to count, which leaves out other large files
                                // in the directory.
                                if(!isFirstCheck){
                                    isTooLarge = isTooLarge && currFileNames.contains(pathname.getName());
                                }
                            }
                            return isTooLarge;
                        }
                    });
                    if (fileArray != null && fileArray.length > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // The header uses the "_first" suffix only on the first report, so it can
                        // be told apart from later ones.
                        stringBuilder.append(KEY_CLOUDCTRL_EX_FILE_SIZE).append(isFirstCheck ? "_first:" : ":").append("\n");
                        for (File file : fileArray) {
                            stringBuilder.append(file.getName() + " = " + Formatter.formatFileSize(mContext, file.length())).append("\n");
                        }
                        FCLog.f("ExceptionLog", stringBuilder.toString());
                        // Starts the one-hour wait only when something was reported, so a scan
                        // that finds nothing is repeated on the next 10-minute tick.
                        setExFileCheckTime(System.currentTimeMillis());
                        if(isFirstCheck)
                            setFirstExFileSizeCheck(false);
                    }

                }
            }
        }
    }

    private long getExFileCheckTime() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getLong(KEY_FILE_CHECK_TIME, 0);
    }

    /**
     * Only the first Context is kept. Contexts passed on later calls are ignored.
     */
    public static CheckLogFileSize getInstance(Context context) {
        if (instance == null) {
            instance = new CheckLogFileSize(context);
        }
        return instance;
    }

    private boolean isFirstExFileSizeCheck() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_FIRST_CHECK, true);
    }

    public void setExFileCheckTime(long exFileCheckTime) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit writes the value synchronously before returning.
        sp.edit().putLong(KEY_FILE_CHECK_TIME, exFileCheckTime).commit();
    }

    public void setFirstExFileSizeCheck(boolean isFirst) {
        mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_FIRST_CHECK, isFirst).commit();
    }

    public void startCheck() {
        // Clearing first means a repeated call restarts the 5-second delay instead of starting a
        // second 10-minute loop.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_LOG_FILE_SIZE, 5000);//延时5秒启动检查
    }
}
