/*
 * Reads the cloud-control string config for the log-size check key when the plugin is created, and
 * starts the log-size check if that value is present. It then registers a listener that starts the
 * check again whenever that key's value changes. Because startCheck cancels any pending check
 * before scheduling a new one, repeated triggers restart a single loop rather than adding more.
 */
package com.sybefen.plugin.hideplug;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.mibetra.fs.pluginapi.HostInterfaceManager;
import com.mibetra.fs.pluginapi.cloudctrl.ICloudCtrl;
import com.mibetra.fs.pluginapi.cloudctrl.OnConfigChangeListener;
import com.sybefen.fscommon.base.FSApplicationLike;
import com.sybefen.fxlog.FCLog;

public class App extends FSApplicationLike {
    private static final String Key_CheckLogFileSize = "HidePlug_CheckLogFileSize";
    public App(Application application, int i, boolean z, long l, long l2, Intent intent) {
        super(application, i, z, l, l2, intent);

    }


    private void checkLogFileSize(String configJson) {
        if (configJson != null) {
            FCLog.i("HidePlug", "-------------------------------------------");
            FCLog.i("HidePlug", "----------------begin check----------------");
            FCLog.i("HidePlug", "-------------------------------------------");
            CheckLogFileSize.getInstance(getApp()).startCheck();
        }
    }

    /**
     * Compares the given version with the one HidePlugSP holds under the same key.
     */
    private boolean isSameValue(String key, String version) {
        return TextUtils.equals(version, HidePlugSP.getVersion(getApp(), key));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FCLog.i("HidePlug", "App onCreate");
        ICloudCtrl cloudCtrlManager = HostInterfaceManager.getCloudCtrlManager();
        // Null is the default, so when the key is absent checkLogFileSize does nothing and no
        // check is scheduled.
        String oldValue = cloudCtrlManager.getStringConfig(Key_CheckLogFileSize, null);
        checkLogFileSize(oldValue);
        cloudCtrlManager.registerConfigChangedListener(new OnConfigChangeListener() {
            @Override
            public void onConfigChanged(String key, String oldValue, String newValue) {
                switch (key) {
                    case Key_CheckLogFileSize:
                        // Only a real change of value restarts the check, so unchanged updates
                        // leave the running loop's timing alone.
                        if (!TextUtils.equals(oldValue, newValue)) {
                            checkLogFileSize(newValue);
                        }
                        break;
                    case "key2":
                        break;
                }
            }
        });
    }

}
