/*
 * Lets the user set filters for a user search and stores them in static fields of
 * UserHomeActivity, which the home screen reads after this activity finishes. Pickers, toggles and
 * the label dialog write those statics and the matching bound views as the user makes each choice.
 * onResume copies any usable static values back into the views. OnSelectResuts sets every filter
 * back to "no limit". OnSelectSubmit copies the view texts into the statics and closes the screen,
 * unless a distance sort is chosen; in that case it only shows progress, and the
 * MSG_LOCATION_FINISH broadcast dismisses it.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ScreeningBindingBase;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.presenter.teacher.ScreeningPresenter;
import com.garvira.talkeer.presentation.view.activity.My.work.MylabelActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.SelectLableActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * The presenter and binding types are fixed by the generic arguments; onCreate must assign both
 * fields before anything uses getViewModel() or binding.
 */
public class ScreeningActivity extends TalkeerBaseActivity<ScreeningPresenter,ScreeningBindingBase> {
    TextView labelView;
    /**
     * Id and name of the label chosen in a picker screen; empty means none, and OnSelectSubmit
     * copies them into keyword and interests.
     */
    public String lableId = "", lableName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout is bound because the next two lines hand it
        // to the binding as the screening model.
        viewModel = new ScreeningPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_screening);
        getBinding().setScreeningModel(getViewModel());
        setTitle(R.string.filter);
        StringUtil.setHintWithSize(binding.homeDialogEdit, getString(R.string.Thekeyword));
        // Runs after setContentView, since findViewById can only find the label view once the
        // layout is inflated.
        findView();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ScreeningActivity");
        MobclickAgent.onPause(this);
    }

    private void findView() {
        labelView = (TextView) findViewById(R.id.screeing_lable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code returned by the label picker screens
        if (resultCode == 1199) {
            // Both picker screens must return these two extras, because toString is called on each
            // and a missing one throws.
            lableName = data.getStringExtra("lable_name").toString();
            lableId = data.getStringExtra("lable_id").toString();
            labelView.setText(lableName);
            // The gray background shows that a label is now set; OnSelectResuts swaps it back to
            // tm_img.
            labelView.setBackgroundResource(R.drawable.gray_text_view_bg);
        }
    }

    public void OnSelectLearning(View view) {
        // Passes the id of the text view the presenter should fill, so one presenter method serves
        // the learning, professor and mother-tongue rows.
        getViewModel().showScreeningField(R.id.screening_learning_text);
    }

    public void OnSelectProfessor(View v) {
        getViewModel().showScreeningField(R.id.screening_professor_text);
    }

    public void OnNearly(View v) {
        // Toggles the "near" sort: tapping while sortOrder is "near" clears it and shows
        // chan_che_on on both icons; tapping from "", "far" or null sets "near", with cha_chek_off
        // on the right icon.
        if (StringUtil.isUsableString(UserHomeActivity.sortOrder)) {
            if (UserHomeActivity.sortOrder.equals("near")) {
                binding.rightIcon.setImageResource(R.drawable.chan_che_on);
                binding.leftIcon.setImageResource(R.drawable.chan_che_on);
                UserHomeActivity.sortOrder="";
            } else {
                binding.rightIcon.setImageResource(R.drawable.cha_chek_off);
                binding.leftIcon.setImageResource(R.drawable.chan_che_on);
                UserHomeActivity.sortOrder = "near";
            }

        } else {
            binding.rightIcon.setImageResource(R.drawable.cha_chek_off);
            binding.leftIcon.setImageResource(R.drawable.chan_che_on);
            UserHomeActivity.sortOrder = "near";

        }

    }


    public void OnFar(View v) {
        // Mirror of OnNearly for "far", except that the left icon gets cha_chek_off, which matches
        // the icons onResume shows for any non-"near" value.
        if (StringUtil.isUsableString(UserHomeActivity.sortOrder)) {
            if (UserHomeActivity.sortOrder.equals("far")) {
                binding.rightIcon.setImageResource(R.drawable.chan_che_on);
                binding.leftIcon.setImageResource(R.drawable.chan_che_on);
                UserHomeActivity.sortOrder="";

            } else {
                binding.rightIcon.setImageResource(R.drawable.chan_che_on);
                binding.leftIcon.setImageResource(R.drawable.cha_chek_off);
                UserHomeActivity.sortOrder = "far";
            }

        } else {
            binding.rightIcon.setImageResource(R.drawable.chan_che_on);
            binding.leftIcon.setImageResource(R.drawable.cha_chek_off);
            UserHomeActivity.sortOrder = "far";
        }
    }

    public void OnSelectMothertongues(View view) {

        getViewModel().showScreeningField(R.id.screening_Mothertongues_text);
    }

    public void OnSelectResuts(View view) {
        // Reset every filter back to "no limit"
        binding.rightIcon.setImageResource(R.drawable.chan_che_on);
        binding.leftIcon.setImageResource(R.drawable.chan_che_on);
        binding.resultsView.setText(R.string.nolimit);
        binding.submitView.setText(R.string.nolimit);
        binding.countriesView.setText(R.string.nolimit);
        binding.cancelView.setText(R.string.nolimit);
        binding.nearlyView.setText(R.string.nolimit);
        binding.homeDialogEdit.setText("");
        UserHomeActivity.learnLanguage = "";
        UserHomeActivity.tutorLanguage = "";
        UserHomeActivity.motherTongue = "";
        UserHomeActivity.onlineFilter = "";
        UserHomeActivity.level = "";
        UserHomeActivity.gender = "";
        UserHomeActivity.minAge = "";
        UserHomeActivity.maxAge = "";
        UserHomeActivity.sortOrder = "";
        binding.labelView.setText(R.string.Chooseoneprofessionorhobbytopic);
        lableName = "";
        lableId = "";
        binding.labelView.setBackgroundResource(R.drawable.tm_img);
        // All views now show the "no limit" string, so these six statics receive that text rather
        // than staying empty.
        UserHomeActivity.learnLanguage = binding.nearlyView.getText().toString();
        UserHomeActivity.tutorLanguage = binding.cancelView.getText().toString();
        UserHomeActivity.motherTongue = binding.submitView.getText().toString();
        UserHomeActivity.fromLocation = binding.countriesView.getText().toString();
        UserHomeActivity.homeCountry = binding.resultsView.getText().toString();
        UserHomeActivity.topics = binding.homeDialogEdit.getText().toString();
    }

    @Override
    public final void handleBroadcast(String action, Serializable serializable) {
        super.handleBroadcast(action, serializable);
        // Only the location-finished broadcast ends the progress dialog that OnSelectSubmit opens
        // when a distance sort is set.
        if (action.equals("MSG_LOCATION_FINISH")) {
            dismissProgress();
        }
    }

    public void OnSelectCountries(View view) {

        showRegionPickerWithTitle(getString(R.string.from), new ParamMap() {
            @Override
            public final void reset() {
                // The picker hands back its choice as an ItemDto stored under "data": value is the
                // text to display, key is the value stored in the filter.
                ItemDto data = (ItemDto) get("data");
                binding.countriesView.setText(data.value);
                UserHomeActivity.onlineFilter = data.key;
            }
        });
    }

    public void OnSelectFormhome(View view) {

        showRegionPickerWithTitle(getString(R.string.formhome), new ParamMap() {
            @Override
            public final void reset() {
                ItemDto data = (ItemDto) get("data");
                binding.resultsView.setText(data.value);
                // As in OnSelectCountries, the display text goes to the view and only the key goes
                // into the static filter.
                UserHomeActivity.level = data.key;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each view is overwritten only when its static holds a usable string, so after a reset or
        // a fresh start the layout's default text stays.
        if (StringUtil.isUsableString(UserHomeActivity.homeCountry)) {
            binding.resultsView.setText(UserHomeActivity.homeCountry);
        }
        if (StringUtil.isUsableString(UserHomeActivity.motherTongue)) {
            binding.submitView.setText(UserHomeActivity.motherTongue);
        }
        if (StringUtil.isUsableString(UserHomeActivity.fromLocation)) {
            binding.countriesView.setText(UserHomeActivity.fromLocation);
        }
        if (StringUtil.isUsableString(UserHomeActivity.tutorLanguage)) {
            binding.cancelView.setText(UserHomeActivity.tutorLanguage);
        }
        if (StringUtil.isUsableString(UserHomeActivity.learnLanguage)) {
            binding.nearlyView.setText(UserHomeActivity.learnLanguage);
        }
        if (StringUtil.isUsableString(UserHomeActivity.topics)) {
            binding.homeDialogEdit.setText(UserHomeActivity.topics);
        }
        if (StringUtil.isUsableString(UserHomeActivity.interests)) {
            // The interests static, which OnSelectSubmit fills from lableName, restores the label
            // text and the gray "label set" background.
            binding.labelView.setText(UserHomeActivity.interests);
            binding.labelView.setBackgroundResource(R.drawable.gray_text_view_bg);
        }

        if (StringUtil.isUsableString(UserHomeActivity.sortOrder)) {
            // Same icon mapping as the toggles: "near" shows cha_chek_off on the right icon, and
            // any other usable value, such as "far", shows it on the left.
            if (UserHomeActivity.sortOrder.equals("near")) {
                binding.rightIcon.setImageResource(R.drawable.cha_chek_off);
                binding.leftIcon.setImageResource(R.drawable.chan_che_on);
            } else {
                binding.rightIcon.setImageResource(R.drawable.chan_che_on);
                binding.leftIcon.setImageResource(R.drawable.cha_chek_off);
            }

        }
        MobclickAgent.onPageStart("ScreeningActivity");
        MobclickAgent.onResume(this);
        // A label picked in this session is restored onto the view found in findView, which holds
        // it across a return from another screen.
        if (StringUtil.isUsableString(lableName)) {
            labelView.setText(lableName);
        }
    }

    public void OnSelectLable(View view) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        // The content view is set after show() so the dialog's own layout doesn't replace it.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.select_label_activity);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScreeningActivity.this, MylabelActivity.class);
                // Both dialog buttons open a picker for result; onActivityResult looks only at the
                // result code, so request codes 56 and 99 are handled the same way.
                startActivityForResult(intent, 56);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScreeningActivity.this, SelectLableActivity.class);
                startActivityForResult(intent, 99);
                dialog.dismiss();
            }
        });
    }

    public void OnSelectSubmit(View view) {
        // With a distance sort set, the screen stays open and only shows progress; the filters
        // below are copied only when sortOrder is empty.
        if (StringUtil.isUsableString(UserHomeActivity.sortOrder)) {
            showProgress(getString(R.string.load_more_text));
        } else {
            UserHomeActivity.learnLanguage = "";
            UserHomeActivity.tutorLanguage = "";
            UserHomeActivity.motherTongue = "";
            UserHomeActivity.fromLocation = "";
            UserHomeActivity.homeCountry = "";
            // The label id and name go out unchanged, even when both are empty.
            UserHomeActivity.keyword = lableId;
            UserHomeActivity.interests = lableName;
            // A view still showing the "no limit" text leaves its static empty; for example,
            // countriesView at "no limit" leaves fromLocation as "".
            if (!binding.nearlyView.getText().toString().equals(getString(R.string.nolimit))) {
                UserHomeActivity.learnLanguage = binding.nearlyView.getText().toString();
            }
            if (!binding.cancelView.getText().toString().equals(getString(R.string.nolimit))) {
                UserHomeActivity.tutorLanguage = binding.cancelView.getText().toString();
            }
            if (!binding.submitView.getText().toString().equals(getString(R.string.nolimit))) {
                UserHomeActivity.motherTongue = binding.submitView.getText().toString();
            }
            if (!binding.countriesView.getText().toString().equals(getString(R.string.nolimit))) {
                UserHomeActivity.fromLocation = binding.countriesView.getText().toString();
            }

            if (!binding.resultsView.getText().toString().equals(getString(R.string.nolimit))) {
                UserHomeActivity.homeCountry = binding.resultsView.getText().toString();
            }
            if (!binding.homeDialogEdit.getText().toString().equals(getString(R.string.nolimit))) {
                // topics is not cleared above, so when the keyword box shows "no limit" the
                // previous topics value is kept; otherwise the text is trimmed.
                UserHomeActivity.topics = binding.homeDialogEdit.getText().toString().trim();
            }
            // The flag is cleared just before finishing, so the home screen can tell these filters
            // were submitted.
            UserHomeActivity.pendingFilterReset = false;
            finish();
        }


    }
}
