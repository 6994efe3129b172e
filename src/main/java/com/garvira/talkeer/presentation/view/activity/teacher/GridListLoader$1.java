package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.util.ToastUtils;

import java.util.List;

/**
 * Handles album grid taps. A what of 0 adds a photo, and any other value opens the photo at that
 * index.
 */
final class GridListLoader$1
  extends Handler
{
  final GridListLoader this$0;
  final List val$list;
  
  GridListLoader$1(GridListLoader paramGridListLoader, List paramList)
  {
    this.this$0 = paramGridListLoader;
    this.val$list = paramList;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 0)
    {
      // Adding is allowed while size minus one is below 100. For example, a list of 101 entries
      // gives 100 and shows the limit toast.
      if (this.val$list.size() - 1 < 100)
      {
        // pendingAction is set before the picker opens so it is in place when the result returns.
        this.this$0.fragment.pendingAction = 2;
        this.this$0.fragment.openImagePicker(true);
        return;
      }
      ToastUtils.showToastFromResource(R.string.Hasreachedthephotosonline);
      return;
    }
    Intent intent = new Intent(this.this$0.fragment.getActivity(), PhotoActivity.class);
    // The index is sent as a String, so what 3 becomes "3".
    intent.putExtra("index", "" + paramMessage.what);
    intent.putExtra("tag", "PhotoalbumFM");
    this.this$0.fragment.startActivity(intent);
  }
}
