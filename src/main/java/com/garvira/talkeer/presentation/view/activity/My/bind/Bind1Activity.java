/*
 * Shows the first screen of the contact-binding flow. Tapping the phone or email icon opens
 * Bind2Activity with "type" set to "phone" or "email", and "nexttime" closes this screen. The
 * static bindFinished flag ties the screens together: Bind2Activity clears it, Bind4Activity sets
 * it after a successful submission, and every screen that checks it in onResume then finishes
 * itself.
 */
package com.garvira.talkeer.presentation.view.activity.My.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;

public class Bind1Activity extends TranslationActivity {

    /**
     * The flag is static, so one value is shared across all binding screens.
     */
    public static boolean bindFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind1);
        // Touches outside the window do not close it, so the user leaves only through "nexttime"
        // or the flag.
        setFinishOnTouchOutside(false);

        findViewById(R.id.nexttime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.phont_bule_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Bind1Activity.this,Bind2Activity.class).putExtra("type","phone"));
            }
        });
        findViewById(R.id.email_bule_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Bind1Activity.this,Bind2Activity.class).putExtra("type","email"));
            }
        });
}

    /**
     * The empty override means the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back here after Bind4Activity succeeds, this screen closes as well.
        if(bindFinished){
            finish();
        }
    }
}
