/*
 * Declares an empty Activity subclass that adds no behavior.
 */
package com.garvira.framework.ui.activity;

import android.app.Activity;

public class TransparentActivity extends Activity {
}
