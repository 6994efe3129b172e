/*
 * Opens the picker for one screening field of a ScreeningActivity and, when an item is chosen,
 * shows its value in that field and stores its key in a static field of UserHomeActivity.
 */
package com.garvira.talkeer.presentation.presenter.teacher;

import android.widget.TextView;

import com.garvira.framework.util.ParamMap;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.User.ScreeningActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;

public final class ScreeningPresenter extends ActivityPresenter
{
    public ScreeningActivity activity;

    public ScreeningPresenter(ScreeningActivity activity)
    {
        super(activity);
        this.activity = activity;
    }

    public final void showScreeningField(final int fieldId)
    {
        activity.showLanguagePicker(true, new ParamMap() {

            @Override
            public final void reset()
            {
                // reset is the picker's callback; the chosen ItemDto arrives under the key data.
                ItemDto itemdto = (ItemDto)get("data");
                ((TextView)ScreeningPresenter.this.activity.findViewById(fieldId)).setText(itemdto.value);
                // Each of the three field ids writes its own static, as mapped here to gender,
                // minAge and maxAge; any other id only updates the text.
                if(fieldId == R.id.screening_learning_text)
                    UserHomeActivity.gender = itemdto.key;
                else
                if(fieldId == R.id.screening_professor_text)
                    UserHomeActivity.minAge = itemdto.key;
                else
                if(fieldId == R.id.screening_Mothertongues_text)
                    UserHomeActivity.maxAge = itemdto.key;
            }
        });
    }
}
