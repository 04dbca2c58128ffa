// Stands in for the asset-pack library's dialog activity; only its static field is read.
package com.google.android.play.core.common;

import android.app.Activity;

public class PlayCoreDialogWrapperActivity extends Activity {
    public static int t;
}
