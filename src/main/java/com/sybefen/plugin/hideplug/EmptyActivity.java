/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package com.sybefen.plugin.hideplug;

import android.app.Activity;
import android.os.Bundle;

public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
