/*
 * Shows the Twitter layout and keeps the link, title, image address and text handed over by
 * ShareActivity's Twitter entry in fields. onActivityResult only logs the request and result
 * codes.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garvira.talkeer.R;

public class TwitterShareActivity extends Activity {
    private String url;
    private String imageUrl;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);
        Intent it = getIntent();
        // Extra keys match those ShareActivity puts for its Twitter entry, with the image under
        // img_url.
        url = it.getStringExtra("url");
        imageUrl = it.getStringExtra("img_url");
        title = it.getStringExtra("title");
        content = it.getStringExtra("content");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("___aaaaaaaa_____________", requestCode + "_______no______" + resultCode);
    }


}
