/*
 * A clickable text span that opens IntroductionActivity for the row's author, taking the id extra
 * from the map's memberId entry. updateDrawState keeps the base class link colour but drops the
 * underline and shadow.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import java.util.HashMap;

final class DynamicAdapterProfileSpan extends ClickableSpan {
    final DynamicAdapter adapter;
    final HashMap map;

    DynamicAdapterProfileSpan(DynamicAdapter adapter, HashMap map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(this.adapter.context, IntroductionActivity.class);
        // memberId must be present; toString on a missing entry throws.
        intent.putExtra("id", this.map.get("memberId").toString());
        this.adapter.context.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
        textpaint.clearShadowLayer();
    }
}
