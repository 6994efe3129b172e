/*
 * Shows a dialog-style screen about a member the user cannot chat with, picked by the "type" and
 * "id" intent extras, and lets the user either close it or lift the block. onCreate chooses which
 * of two layouts is visible from the type and then wires three buttons. Two of the buttons just
 * finish. The unblock button calls unblockMember on a background RxTask; once that emits, it shows
 * a success toast and finishes.
 */
package com.garvira.talkeer.presentation.view.activity.top;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

public class BlockDialogActivity extends TranslationActivity {
    /**
     * These defaults are overwritten in onCreate by the intent extras, which are null when absent,
     * so blockType is checked with isUsableString before equals is called on it.
     */
    String blockType = "";
    String targetId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_dialog);
        blockType  =getIntent().getStringExtra("type");
        // A missing "id" extra leaves targetId null, and that null is passed to unblockMember as
        // is.
        targetId = getIntent().getStringExtra("id");
        if (StringUtil.isUsableString(blockType)) {
            // Type "1" shows only layout_two and type "2" shows only layout_one; any other or
            // unusable value leaves both layouts as the XML inflated them.
            if (blockType.equals("1")) {
                findViewById(R.id.layout_one).setVisibility(View.GONE);
                findViewById(R.id.layout_two).setVisibility(View.VISIBLE);
            }
            else if (blockType.equals("2")) {
                findViewById(R.id.layout_one).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_two).setVisibility(View.GONE);
                try {
                    // Any usable "tag" extra swaps in the stricter message. A NullPointerException
                    // thrown while reading the extra or setting the text is caught and ignored, so
                    // the dialog still opens.
                    if (StringUtil.isUsableString(getIntent().getStringExtra("tag"))) {
                        ((TextView) findViewById(R.id.Sorryyouar)).setText(R.string.Sorryarenotallowedtosendchatinvitationstohimher);//拉黑之后，无法发起聊天了
                    }
                }catch (NullPointerException e){

                }
            }
        }

        findViewById(R.id.Knowthe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });  findViewById(R.id.unblock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解除拉黑
                new RxTask<String>() {
                    @Override
                    public void work(Subscriber<? super String> subscriber) throws Throwable {
                        // If unblockMember throws, onNext is never reached, so the success toast
                        // and finish are skipped and the dialog stays open.
                        SingletonCache.getInstance(MemberInteractor.class).unblockMember(targetId);
                        subscriber.onNext("");
                    }

                    @Override
                    public void onResult(String Msg) {
                        ToastUtils.showLongToastFromResource(R.string.Unblockedsuccessfully);//解除拉黑成功
                        finish();
                    }
                }.execute();
            }
        });  findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
