/*
 * Passes the fully qualified name of App to the FSApp base constructor.
 */
package com.sybefen.plugin.hideplug;

import com.sybefen.fscommon.base.FSApp;

public class HidePlugApp extends FSApp {
    public HidePlugApp() {
        super("com.sybefen.plugin.hideplug.App");
    }
}
