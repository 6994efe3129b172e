/*
 * Opens the detail screen that fits a feed item's type. The item's dynamictype string, compared
 * case-sensitively, selects one of six target activities, and the item's id plus any extras that
 * screen reads are packed into the Intent before the adapter's activity starts it. Types outside
 * the six branches fall through and the tap does nothing.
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

/**
 * Holds the adapter, for its activity, and the row's map; both are read only at click time.
 */
final  class OpenDynamicClickListener implements View.OnClickListener {
   final DynamicAdapter3 adapter;
   final HashMap item;

    OpenDynamicClickListener(DynamicAdapter3 newdynamicAdpter, HashMap item) {
        this.adapter = newdynamicAdpter;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
       DynamicAdapter3 newdynamicAdpter=this.adapter;
       HashMap item=this.item;
        // dynamictype and id are read on every tap, so both keys must be present whichever branch
        // runs; a missing one makes toString throw.
        final String dynamictype1 = item.get("dynamictype").toString();
        String dynamicId = item.get("id").toString();
        if (dynamictype1.equals("ARTICLECORRECTION")) {
            Intent intent=new Intent(newdynamicAdpter.activity, NewCorrectingActivity.class);
            intent.putExtra("id",dynamicId);
            // The correction, dynamic and translation branches each add the same start_type value
            // NewdynamicAdpter; the QA and language-show branches send only the id.
            intent.putExtra("start_type","NewdynamicAdpter");
            newdynamicAdpter.activity.startActivity(intent);
        } else if (dynamictype1.equals("DYNAMIC")) {
            Intent intent=new Intent(newdynamicAdpter.activity, DynamicDetailedActivity.class);
            intent.putExtra("max","0");
            intent.putExtra("progress","0");
            intent.putExtra("id",dynamicId);
            intent.putExtra("start_type","NewdynamicAdpter");
            newdynamicAdpter.activity.startActivity(intent);
        } else if (dynamictype1.equals("TRANSLATION")) {
            Intent intent=new Intent(newdynamicAdpter.activity, UpdateTanslationActivity.class);
            intent.putExtra("id",dynamicId);
            intent.putExtra("start_type","NewdynamicAdpter");
            newdynamicAdpter.activity.startActivity(intent);

        } else if (dynamictype1.equals("FOLLOWMEREAD")) {
            // recordCount decides which of two screens opens. An unusable string counts as 0;
            // otherwise parseInt runs, so a non-numeric value throws. Example: "0" opens
            // CreateReadMeComments, "3" opens the practice list.
            String recordCount = item.get("recordCount").toString();
            int anInt = CommonUtils.isUsableString(recordCount) ? Integer.parseInt(recordCount) : 0;
            if (anInt<=0){
                Intent intent=new Intent(newdynamicAdpter.activity, CreateReadMeComments.class);
                intent.putExtra("id",item.get("id").toString());
                intent.putExtra("langName",item.get("langName").toString());
                intent.putExtra("images",item.get("images").toString());
                // On this path second and record are constants rather than item values, so only
                // id, langName, images and text must be present.
                intent.putExtra("second","0");
                intent.putExtra("record","");
                intent.putExtra("text",item.get("text").toString());
                newdynamicAdpter.activity.startActivity(intent);
            }else {
                Intent intent=new Intent(newdynamicAdpter.activity, PronunciatioPnracticeListActivity.class);
                intent.putExtra("id",item.get("id").toString());
                intent.putExtra("langName",item.get("langName").toString());
                intent.putExtra("images",item.get("images").toString());
                // Here second and record come from the item, so all six keys must be present.
                intent.putExtra("second",item.get("second").toString());
                intent.putExtra("record",item.get("record").toString());
                intent.putExtra("text",item.get("text").toString());
                newdynamicAdpter.activity.startActivity(intent);
            }
        }else if (dynamictype1.equals("QA")) {
            Intent intent=new Intent(newdynamicAdpter.activity,AnswerActivity.class);
            intent.putExtra("id",dynamicId);
            newdynamicAdpter.activity.startActivity(intent);

        }  else if (dynamictype1.equals("LANGUAGE_SHOW")) {
            Intent intent=new Intent(newdynamicAdpter.activity, LSDetailActivity.class);
            intent.putExtra("id",dynamicId);
            newdynamicAdpter.activity.startActivity(intent);
        }
    }
}
