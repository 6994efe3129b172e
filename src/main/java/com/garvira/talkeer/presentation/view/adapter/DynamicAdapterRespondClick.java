/*
 * Click listener for a feed item's respond action that opens the screen matching the item's
 * dynamictype. Types are compared as exact, case-sensitive strings in a fixed order, and the first
 * match starts its activity. A type that matches nothing starts nothing. Most targets receive the
 * item id, and some also get a start_type marker. Follow-me-read items choose between two screens
 * by their recordCount.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CreateReadMeComments;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NewCorrectingActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PronunciatioPnracticeListActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.AnswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.UpdateTanslationActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;

import java.util.HashMap;

final class DynamicAdapterRespondClick implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;
    final HashMap item;

    DynamicAdapterRespondClick(final DynamicAdapter dynamicAdapter1, final HashMap dynamicDataMap) {
        dynamicAdapter = dynamicAdapter1;
        item = dynamicDataMap;
    }

    @Override
    public final void onClick(final View v) {
        // Both dynamictype and id are read before any type check, so a missing id throws even for
        // a type that would start nothing.
        final String type = item.get("dynamictype").toString();
        final String id = item.get("id").toString();
        if (type.equals("ARTICLECORRECTION")) {
            final Intent intent = new Intent(dynamicAdapter.context, NewCorrectingActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("start_type", "NewdynamicAdpter");
            dynamicAdapter.context.startActivity(intent);
            return;
        }
        if (type.equals("DYNAMIC")) {
            final Intent intent2 = new Intent(dynamicAdapter.context, DynamicDetailedActivity.class);
            // The detail screen starts with max and progress both set to "0".
            intent2.putExtra("max", "0");
            intent2.putExtra("progress", "0");
            intent2.putExtra("id", id);
            intent2.putExtra("start_type", "NewdynamicAdpter");
            dynamicAdapter.context.startActivity(intent2);
            return;
        }
        if (type.equals("TRANSLATION")) {
            final Intent intent3 = new Intent(dynamicAdapter.context, UpdateTanslationActivity.class);
            intent3.putExtra("id", id);
            intent3.putExtra("start_type", "NewdynamicAdpter");
            dynamicAdapter.context.startActivity(intent3);
            return;
        }
        if (type.equals("FOLLOWMEREAD")) {
            // recordCount picks the target: "3" parses to 3 and opens the recording list. "0", or
            // a string that isUsableString rejects, leaves record at 0 and opens the create
            // screen.
            final String recordCount = item.get("recordCount").toString();
            int record = 0;
            if (CommonUtils.isUsableString(recordCount)) {
                // A count that is usable but not numeric throws NumberFormatException here.
                record = Integer.parseInt(recordCount);
            }
            if (record > 0) {
                // The list screen gets the item's own second and record values along with its id,
                // language name, images and text.
                final Intent intent4 = new Intent(dynamicAdapter.context, PronunciatioPnracticeListActivity.class);
                intent4.putExtra("id", item.get("id").toString());
                intent4.putExtra("langName", item.get("langName").toString());
                intent4.putExtra("images", item.get("images").toString());
                intent4.putExtra("second", item.get("second").toString());
                intent4.putExtra("record", item.get("record").toString());
                intent4.putExtra("text", item.get("text").toString());
                dynamicAdapter.context.startActivity(intent4);
                return;
            }
            // With no recordings, the create screen gets second set to "0" and record set to ""
            // instead of the item's values.
            final Intent intent5 = new Intent(dynamicAdapter.context, CreateReadMeComments.class);
            intent5.putExtra("id", item.get("id").toString());
            intent5.putExtra("langName", item.get("langName").toString());
            intent5.putExtra("images", item.get("images").toString());
            intent5.putExtra("second", "0");
            intent5.putExtra("record", "");
            intent5.putExtra("text", item.get("text").toString());
            dynamicAdapter.context.startActivity(intent5);
            return;

        } else if (type.equals("QA")) {
            // Question items open the answer screen with only the id.
            final Intent intent6 = new Intent(dynamicAdapter.context, AnswerActivity.class);
            intent6.putExtra("id", id);
            dynamicAdapter.context.startActivity(intent6);
            return;
        } else if (type.equals("LANGUAGE_SHOW")) {
            // This is the last branch, so no return is needed after the activity starts.
            final Intent intent7 = new Intent(dynamicAdapter.context, LSDetailActivity.class);
            intent7.putExtra("id", id);
            dynamicAdapter.context.startActivity(intent7);
        }
    }
}
