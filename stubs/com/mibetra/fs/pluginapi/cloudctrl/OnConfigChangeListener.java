package com.mibetra.fs.pluginapi.cloudctrl;

/**
 * Stand-in for the host's plugin API: told by the cloud config service of each config set.
 */
public interface OnConfigChangeListener {
    void onConfigChanged(String key, String oldValue, String newValue);
}
