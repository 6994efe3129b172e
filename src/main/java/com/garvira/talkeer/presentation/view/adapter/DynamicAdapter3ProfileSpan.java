/*
 * Clickable text span that opens a user's introduction screen, passing the item's memberId as the
 * id extra. It draws like plain text, without underline or shadow.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import java.util.HashMap;

final class DynamicAdapter3ProfileSpan extends ClickableSpan {

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, IntroductionActivity.class);
        // This sends memberId, not the item's own id that the other listeners send; a missing key
        // throws on toString.
        intent.putExtra("id", item.get("memberId").toString());
        adapter.activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint)
    {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
    }

    final DynamicAdapter3 adapter;
    final HashMap item;

    DynamicAdapter3ProfileSpan(DynamicAdapter3 outer, HashMap hashmap)
    {
        adapter = outer;
        item = hashmap;
    }
}
