package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

final class ReadMeContextActivity$33$1 implements View.OnClickListener
{

    ReadMeContextActivity$33$1(ReadMeContextActivityCommentPageTask readmecontextactivity_33)
    {
        outer = readmecontextactivity_33;
    }

    /**
     * Opens the full comment list for the static readMeId; the outer task supplies the activity.
     */
    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(outer.activity, ReadmeContextDialogCommmdActivity.class);
        intent.putExtra("id", ReadMeContextActivity.readMeId);
        outer.activity.startActivity(intent);
    }

    final ReadMeContextActivityCommentPageTask outer;
}
