package com.mibetra.fs.pluginapi.cloudctrl;

/**
 * Stand-in for the host's plugin API: the host's cloud config service.
 */
public interface ICloudCtrl {
    String getStringConfig(String key, String defaultValue);

    int getIntConfig(String key, int defaultValue);

    void registerConfigChangedListener(OnConfigChangeListener listener);
}
