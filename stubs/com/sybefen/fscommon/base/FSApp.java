package com.sybefen.fscommon.base;

import android.app.Application;
import android.content.Intent;

/**
 * Stand-in for the maker's base library: the Application that creates the named delegate, with
 * itself as its Application, and starts it.
 */
public class FSApp extends Application {
    private final String delegateClassName;

    public FSApp(String delegateClassName) {
        this.delegateClassName = delegateClassName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ((FSApplicationLike) Class.forName(delegateClassName)
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, 0, false, 0L, 0L, null)).onCreate();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + delegateClassName, e);
        }
    }
}
