/*
 * Lets the user set teacher-search filters, which are stored in static fields of
 * TeacherListActivity as each choice is made. Two language pickers fill an area filter and a
 * mother-tongue filter, each as a key/value pair. The label dialog opens a picker screen whose
 * result goes into filterGender and filterLevel. A checkbox toggles filterSubject between "1" and
 * "0". OnResout clears the filters and sets needRefresh to true; OnSubmit clears the area filter
 * if its text is empty or "no limit", sets needRefresh to false and finishes.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ScreeningTeacherBindingBase;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.presenter.teacher.ScreeningTeacherPresenter;
import com.garvira.talkeer.presentation.view.activity.My.work.MylabelActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.SelectLableActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

public class ScreeningTeacherActivity extends TalkeerBaseActivity<ScreeningTeacherPresenter,ScreeningTeacherBindingBase> {
    String labelName;
    /**
     * Starts true, so the first OnCheck sets filterSubject to "0"; each later tap flips it.
     */
    boolean checked = true;
    String labelId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ScreeningTeacherPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_screening_teacher);
        getBinding().setTeacherModel(getViewModel());
        setTitle(R.string.Findteacher);
        // The area view is restored from filterSummary, but only when the key filterArea is
        // usable; the mother tongue is restored the same way from its code and name.
        if (StringUtil.isUsableString(TeacherListActivity.filterArea)) {
            binding.lableText.setText(TeacherListActivity.filterSummary);
        }
        if (StringUtil.isUsableString(TeacherListActivity.motherTongueCode)) {
            binding.mothertonguesText.setText(TeacherListActivity.motherTongueName);
        }
    }


    public void OnCheck(View v) {
        if (checked) {
            TeacherListActivity.filterSubject = "0";
            // The image view is looked up again on each tap, and its picture is swapped to show
            // the new state.
            ImageView imageView = (ImageView) findViewById(R.id.ha_chek_off);
            imageView.setImageResource(R.drawable.chan_che_on);
            checked = false;

        } else {
            TeacherListActivity.filterSubject = "1";
            ImageView imageView = (ImageView) findViewById(R.id.ha_chek_off);
            imageView.setImageResource(R.drawable.cha_chek_off);
            checked = true;
        }

    }

    public void OnResout(View view) {
        binding.lableText.setText(R.string.nolimit);
        // A reset asks the list to refresh, while OnSubmit sets this to false.
        TeacherListActivity.needRefresh = true;
        binding.professorText.setText(R.string.Chooseoneprofessionorhobbytopic);
        labelName = "";
        labelId = "";
        // labelId and labelName were just emptied, so this clears the two label filters.
        TeacherListActivity.filterGender = labelId;
        TeacherListActivity.filterLevel = labelName;
        TeacherListActivity.motherTongueCode = "";
        TeacherListActivity.motherTongueName = "";
        // This resets the view only; filterArea and filterSummary are still set until OnSubmit
        // sees the "no limit" text and clears them.
        binding.mothertonguesText.setText(R.string.nolimit);
        binding.professorText.setBackgroundResource(R.drawable.tm_img);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code returned by the label picker screens
        if (resultCode == 1199) {
            labelName = data.getStringExtra("lable_name");
            labelId = data.getStringExtra("lable_id");
            // The label id goes into filterGender and the name into filterLevel, the same pairing
            // OnResout clears.
            TeacherListActivity.filterGender = labelId;
            TeacherListActivity.filterLevel = labelName;
            binding.professorText.setText(labelName);
            binding.professorText.setBackgroundResource(R.drawable.gray_text_view_bg);
        }
        // The base class gets the result only after the label fields are updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void OnSubmit(View view) {
        // Either an empty area text or the "no limit" text clears both area statics, so the list
        // is not filtered by a stale key.
        if (binding.lableText.getText().toString().length() <= 0) {
            TeacherListActivity.filterArea = "";
            TeacherListActivity.filterSummary = "";
        }
        if (binding.lableText.getText().toString().equals(getString(R.string.nolimit))) {
            TeacherListActivity.filterArea = "";
            TeacherListActivity.filterSummary = "";
        }

        TeacherListActivity.needRefresh = false;
        finish();
    }

    public void OnNolimit(View view) {

        showLanguagePicker(true, new ParamMap() {
            @Override
            public final void reset() {
                ItemDto data = (ItemDto) get("data");
                binding.lableText.setText(data.value);
                // Stores the key as the filter and keeps the display value so onCreate can show it
                // again next time.
                TeacherListActivity.filterArea = data.key;
                TeacherListActivity.filterSummary = data.value;
            }
        });
    }

    public void OnNative(View view) {

        showLanguagePicker(true, new ParamMap() {
            @Override
            public final void reset() {
                ItemDto data = (ItemDto) get("data");
                binding.mothertonguesText.setText(data.value);
                // The code and name are stored together; onCreate restores the name only when the
                // code is usable.
                TeacherListActivity.motherTongueCode = data.key;
                TeacherListActivity.motherTongueName = data.value;
            }
        });
    }

    public void OnSelectLable(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.select_label_activity);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScreeningTeacherActivity.this, MylabelActivity.class);
                // Both dialog buttons use request code 99, and onActivityResult does not check it
                // anyway.
                startActivityForResult(intent, 99);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScreeningTeacherActivity.this, SelectLableActivity.class);
                startActivityForResult(intent, 99);
                dialog.dismiss();
            }
        });
    }
}
