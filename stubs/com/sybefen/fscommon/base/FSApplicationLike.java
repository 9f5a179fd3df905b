package com.sybefen.fscommon.base;

import android.app.Application;
import android.content.Intent;

/**
 * Stand-in for the maker's base library: the plug-in's application delegate that FSApp starts.
 */
public class FSApplicationLike {
    private final Application application;

    public FSApplicationLike(Application application, int i, boolean z, long l, long l2, Intent intent) {
        this.application = application;
    }

    public Application getApp() {
        return application;
    }

    public void onCreate() {
    }
}
