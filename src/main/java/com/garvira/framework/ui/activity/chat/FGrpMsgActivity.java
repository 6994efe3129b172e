/*
 * Shows the group message screen by inflating its layout; the activity holds no other logic.
 */
package com.garvira.framework.ui.activity.chat;

import android.app.Activity;
import android.os.Bundle;

import com.garvira.framework.R;

public class FGrpMsgActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgrp_msg);
    }
}
