/*
 * Starts practice on the shown post. If the activity was opened with types "HiddenbyyouActivity",
 * it shows a toast instead. Otherwise it opens PronunciatioPnracticeListActivity when hasRecord is
 * true, or CreateReadMeComments when it is false. Both receive the same six extras from post: id,
 * langName, images, second, record and text.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

final class ReadMeContextActivityPracticeClick implements View.OnClickListener
{

    ReadMeContextActivityPracticeClick(ReadMeContextActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        String types = "";
        try
        {
            types = activity.getIntent().getStringExtra("types");
        }
        catch (NullPointerException nullpointerexception)
        {
            // no "types" extra: treat as not hidden
        }
        // The isUsableString check runs first, so a null types value never reaches equals.
        if (StringUtil.isUsableString(types) && types.equals("HiddenbyyouActivity"))
        {
            ToastUtils.showShortToast(activity.getString(R.string.Cantpracticebecauseitshidden));
            return;
        }
        // hasRecord decides between the two screens. The extras are the same for both, so changing
        // one branch usually means changing the other.
        if (activity.hasRecord)
        {
            Intent intent = new Intent(activity, PronunciatioPnracticeListActivity.class);
            intent.putExtra("id", activity.post.get("id").toString());
            intent.putExtra("langName", activity.post.get("langName").toString());
            intent.putExtra("images", activity.post.get("images").toString());
            intent.putExtra("second", activity.post.get("second").toString());
            intent.putExtra("record", activity.post.get("record").toString());
            intent.putExtra("text", activity.post.get("text").toString());
            activity.startActivity(intent);
            return;
        }
        // Every post value passes through toString, so a missing key throws NullPointerException
        // before anything starts.
        Intent intent = new Intent(activity, CreateReadMeComments.class);
        intent.putExtra("id", activity.post.get("id").toString());
        intent.putExtra("langName", activity.post.get("langName").toString());
        intent.putExtra("images", activity.post.get("images").toString());
        intent.putExtra("second", activity.post.get("second").toString());
        intent.putExtra("record", activity.post.get("record").toString());
        intent.putExtra("text", activity.post.get("text").toString());
        activity.startActivity(intent);
    }

    final ReadMeContextActivity activity;
}
