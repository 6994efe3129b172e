/*
 * Picks a learning-language filter, plus a target-language filter for translations, for one of
 * several feed screens, and writes the choice back into that screen's static fields. onCreate
 * reads the type extra to find the calling screen, sets the title, and pre-fills the description
 * label from that screen's current static selection, or from the learning and learning_id extras
 * for the two match screens. The picker callbacks update the ids and the two labels. onSubmit
 * turns the labels into names, treats the no-limit label as clearing, copies names and ids plus
 * reload flags into the caller's statics, returns result code 19 and finishes.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.QueryConditionsBaseBinding;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.teachingvideo.detail.QueryConditionsPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionFragment;
import com.garvira.talkeer.presentation.view.activity.match.EndMatchListActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchListFragment;

/**
 * 语言选择Activity
 */
public class QueryConditionsActivity extends TalkeerBaseActivity<QueryConditionsPresenter, QueryConditionsBaseBinding> {

    /**
     * Per-instance learning choice. It starts from the caller's current filter and is cleared
     * whenever the description label reads no limit.
     */
    String learningName = "";//共同学习name
    String learningId = "";//共同学习id
    String  type ="";
    /**
     * Static, so a target chosen before outlives this activity and is shown again by onResume in
     * the next instance.
     */
    public static String targetName = "";//目标语言name
    public static String targetId = "";//目标语言Id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new QueryConditionsPresenter(this);
        binding = DataBindingUtil.setContentView(QueryConditionsActivity.this, R.layout.activity_query_conditions);
        getBinding().setViewModel(getViewModel());
        // The type extra is required: without it type is null and the equals calls below throw.
        type = getIntent().getStringExtra("type");
        if (type.equals(Constants.ShareType.fmr.name())){//跟音
            setTitle(R.string.Pronunciations);
            if (StringUtil.isUsableString(DynamicFragment.selectedIds)){
                learningId = DynamicFragment.selectedIds;
                learningName = DynamicFragment.selectedNames;
                getBinding().descriptionText.setText(learningName);
            }
        }else if (type.equals(Constants.ShareType.article.name())){//作文
            setTitle(R.string.Writings);
            if (StringUtil.isUsableString(EssayFeedFragment.langId)){
                learningId = EssayFeedFragment.langId;
                learningName = EssayFeedFragment.langName;
                getBinding().descriptionText.setText(learningName);
            }
        }else if (type.equals(Constants.ShareType.traslation.name())){//翻译
            // Only the translation type makes rootLayout visible and relabels the two rows as
            // target and original language.
            getBinding().rootLayout.setVisibility(View.VISIBLE);
            setTitle(R.string.Translations);
            getBinding().titleText.setText(R.string.targetlanguage);
            getBinding().subtitleText.setText(R.string.originallanguage);
            if (StringUtil.isUsableString(TranslationFragment.targetLanguageId)){
                learningId = TranslationFragment.targetLanguageId;
                learningName = TranslationFragment.targetLanguageName;
                getBinding().descriptionText.setText(learningName);
            }
        }else if (type.equals(Constants.ShareType.qa.name())){//问答
            setTitle(R.string.Questionsandanswers);
            if (StringUtil.isUsableString(QuestionFragment.lanId)){
                learningId = QuestionFragment.lanId;
                learningName = QuestionFragment.lanName;
                getBinding().descriptionText.setText(learningName);
            }
        }else if (type.equals("MatchListActivity")){
            learningName = getIntent().getStringExtra("learning");
            learningId = getIntent().getStringExtra("learning_id");
            if (StringUtil.isUsableString(learningName)){
                getBinding().descriptionText.setText(learningName);
            }else{
                learningName="";
                learningId ="";
            }
        }else if (type.equals("EndMatchListActivity")){
            learningName = getIntent().getStringExtra("learning");
            learningId = getIntent().getStringExtra("learning_id");
            if (StringUtil.isUsableString(learningName)){
                getBinding().descriptionText.setText(learningName);
            }else{
                learningName="";
                learningId ="";
            }
        }
    }

    /**
     * 点击选择语言按钮
     */
    public void Onselet(View view){
        // The picker returns an ItemDto under the key data. Picking the no-limit entry changes
        // only the label and leaves learningId as it was, until onSubmit sees that label and
        // clears the id.
        showLanguagePicker(true, new ParamMap() {
            @Override
            public void reset() {
                ItemDto data = (ItemDto)get("data");
                if (!data.value.equals(getString(R.string.nolimit))){
                    learningId = data.key;
                }
                getBinding().descriptionText.setText(data.value);
            }
        });
    }
    /**
     * 点击目标语言选择按钮
     */
    public void Onselettarget(View view){
        // Same flow as Onselet, but it writes the static targetId and the footer label.
        showLanguagePicker(true, new ParamMap() {
            @Override
            public void reset() {
                ItemDto data = (ItemDto)get("data");
                if (!data.value.equals(getString(R.string.nolimit))){
                    targetId = data.key;
                }
                getBinding().footerText.setText(data.value);
            }
        });
    }
    public void onSubmit(View view){
        // Names are read back from the visible labels rather than the picker, so a label left
        // unchanged keeps the name pre-filled in onCreate.
        if (!getBinding().descriptionText.getText().toString().equals(getString(R.string.nolimit))){
            learningName = getBinding().descriptionText.getText().toString().trim();
        }else{
            learningName="";
            learningId ="";
        }
        if (!getBinding().footerText.getText().toString().equals(getString(R.string.nolimit))){
            targetName = getBinding().footerText.getText().toString().trim();
        }else{
            targetName="";
            targetId="";
        }
        if (type.equals(Constants.ShareType.fmr.name())){//跟音
            // The four feed types have their reload flag set to false, while the two match screens
            // below have theirs set to true.
            DynamicFragment.needsReload = false;
            DynamicFragment.selectedIds = learningId;
            DynamicFragment.selectedNames = learningName;
        }else if (type.equals(Constants.ShareType.article.name())){//作文
            EssayFeedFragment.needReload = false;
            EssayFeedFragment.langId = learningId;
            EssayFeedFragment.langName = learningName;
        }else if (type.equals(Constants.ShareType.traslation.name())){//翻译
            TranslationFragment.shouldRefresh = false;
            TranslationFragment.targetLanguageId = learningId;
            TranslationFragment.targetLanguageName = learningName;
        }else if (type.equals(Constants.ShareType.qa.name())){//问答
            QuestionFragment.needsReload = false;
            QuestionFragment.lanId = learningId;
            QuestionFragment.lanName = learningName;
        }else if (type.equals("MatchListActivity")){//伙伴
            MatchFramentActivity.learningIds=learningId;
            MatchFramentActivity.needsReload =true;
            MatchFramentActivity.learningNames = learningName;
            MatchListFragment.selectedIds = learningId;
            MatchListFragment.needsRefresh = true;
            MatchListFragment.selectedNames = learningName;
        }else if (type.equals("EndMatchListActivity")){//见面记录
            EndMatchListActivity.learningId=learningId;
            EndMatchListActivity.needsRefresh =true;
            EndMatchListActivity.learningName = learningName;
        }
        // The caller also receives the choice through the result, with code 19, and the id is sent
        // as a string.
        Intent intent =new Intent();
        intent.putExtra("learning",learningName);
        intent.putExtra("learning_id",""+learningId);
        setResult(19,intent);
        finish();
    }

    /**
     * 清空
     */
    public void OnSelectResuts(View view){
        // Clears both choices, including the static target, and resets both labels. Nothing
        // reaches the callers until onSubmit.
        targetName = "";
        targetId = "";
        learningName = "";
        learningId = "";
        getBinding().footerText.setText(R.string.nolimit);
        getBinding().descriptionText.setText(R.string.nolimit);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (StringUtil.isUsableString(learningName)){
            getBinding().descriptionText.setText(learningName);
        }if (StringUtil.isUsableString(targetName)){
            getBinding().footerText.setText(targetName);
        }


    }
}
