/*
 * Opens a practice screen for the post unless the activity was started with types equal to
 * HiddenbyyouActivity, in which case a long toast explains that a hidden post cannot be practised.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

final class NoticeReadMeContextActivityPracticeClick
    implements android.view.View.OnClickListener
{

    final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityPracticeClick(NoticeReadMeContextActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // getStringExtra returns null when the extra is absent, and the empty catch leaves types
        // unchanged if the call throws NullPointerException; CommonUtils.isUsableString is checked
        // before equals is called.
        String types = "";
        try
        {
            types = activity.getIntent().getStringExtra("types");
        }
        catch(NullPointerException nullpointerexception)
        {
        }
        if(CommonUtils.isUsableString(types) && types.equals("HiddenbyyouActivity"))
        {
            ToastUtils.showLongToast(activity.getString(R.string.Cantpracticebecauseitshidden));
            return;
        }
        // hasDuration chooses PronunciatioPnracticeListActivity; otherwise CreateReadMeComments
        // opens. Both branches clear followId first and send the same six extras from detail, so
        // any change to the extras must be made in both.
        if(activity.hasDuration)
        {
            activity.followId = "";
            Intent intent = new Intent(activity, PronunciatioPnracticeListActivity.class);
            // Each value is read with toString, so if id, langName, images, second, record or text
            // is missing from detail, a NullPointerException is thrown before the screen starts.
            intent.putExtra("id", activity.detail.get("id").toString());
            intent.putExtra("langName", activity.detail.get("langName").toString());
            intent.putExtra("images", activity.detail.get("images").toString());
            intent.putExtra("second", activity.detail.get("second").toString());
            intent.putExtra("record", activity.detail.get("record").toString());
            intent.putExtra("text", activity.detail.get("text").toString());
            activity.startActivity(intent);
        } else
        {
            activity.followId = "";
            Intent intent1 = new Intent(activity, CreateReadMeComments.class);
            intent1.putExtra("id", activity.detail.get("id").toString());
            intent1.putExtra("langName", activity.detail.get("langName").toString());
            intent1.putExtra("images", activity.detail.get("images").toString());
            intent1.putExtra("second", activity.detail.get("second").toString());
            intent1.putExtra("record", activity.detail.get("record").toString());
            intent1.putExtra("text", activity.detail.get("text").toString());
            activity.startActivity(intent1);
        }
    }
}
