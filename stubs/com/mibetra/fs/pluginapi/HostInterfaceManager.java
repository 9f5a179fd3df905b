package com.mibetra.fs.pluginapi;

import com.mibetra.fs.pluginapi.cloudctrl.ICloudCtrl;
import com.mibetra.fs.pluginapi.cloudctrl.OnConfigChangeListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host's plugin API: the host's cloud config service, kept in memory.
 */
public class HostInterfaceManager {
    private static final Map<String, String> configs = new ConcurrentHashMap<>();
    private static final List<OnConfigChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static final ICloudCtrl cloudCtrl = new ICloudCtrl() {
        @Override
        public String getStringConfig(String key, String defaultValue) {
            return configs.getOrDefault(key, defaultValue);
        }

        @Override
        public int getIntConfig(String key, int defaultValue) {
            String value = configs.get(key);
            return value != null ? Integer.parseInt(value.trim()) : defaultValue;
        }

        @Override
        public void registerConfigChangedListener(OnConfigChangeListener listener) {
            listeners.add(listener);
        }
    };

    public static ICloudCtrl getCloudCtrlManager() {
        return cloudCtrl;
    }

    /** The host's part: stores the config (null removes it), then tells every listener. */
    public static void setConfig(String key, String value) {
        String oldValue = value == null ? configs.remove(key) : configs.put(key, value);
        for (OnConfigChangeListener listener : listeners) {
            listener.onConfigChanged(key, oldValue, value);
        }
    }
}
