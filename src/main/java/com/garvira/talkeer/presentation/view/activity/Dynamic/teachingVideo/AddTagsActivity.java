/*
 * Lets the user pick up to five video tags and returns the choice to the caller. The incoming
 * "list" extra fills selectedTags. loadTags then fetches every tag from MemberInteractor and
 * builds the lower flow layout through addTagView, and showSelectedTags draws the chosen tags as
 * removable chips in the upper one. The two layouts and two lists are shared by all the click
 * handlers, which keep them in step: a tag shown grey below is one that is in selectedTags.
 * Creating or editing a tag goes through EditTagsActivity, which clears upToDate so onResume
 * fetches the list again.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * [添加 标签] Add label
 */
public class AddTagsActivity extends TalkeerBaseActivity {
    /**
     * 为false的时候需要重新加载
     */
    public static boolean upToDate = true;
    /**
     * Upper layout, holding one removable chip for each selected tag.
     */
    FlowLayout selectedTagsLayout;
    /**
     * Lower layout. Index 0 holds the add-tag button, so the view of allTags entry i sits at index
     * i + 1.
     */
    FlowLayout allTagsLayout;
    /**
     * allTags mirrors the last server list in order. selectedTags holds the chosen tag objects,
     * which are matched against server tags by their "id" strings.
     */
    List<JSONObject> allTags = new ArrayList<>(),selectedTags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tags);
        setTitle(R.string.Tags);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_layout_save)).setText(R.string.DONE);
        ((TextView)findViewById(R.id.title_layout_save)).setTextColor(getResources().getColor(R.color.startblue_bg));
        ((TextView)findViewById(R.id.title_layout_save)).setBackgroundResource(R.drawable.btn_send_green_bg);
        selectedTagsLayout = (FlowLayout) findViewById(R.id.Profession1);
        allTagsLayout = (FlowLayout) findViewById(R.id.Profession2);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回结果集
                Intent intent = new Intent();
                // List.toString joins each JSONObject's JSON text inside brackets, so the caller
                // receives the selected tags as a JSON array string.
                intent.putExtra("list", "" + selectedTags.toString());
                // Result code 19 is the code the caller receives along with the selection.
                setResult(19, intent);
                finish();
            }
        });
        //已经选择的内容

        try {
            // The caller passes its current selection as a JSON array string. If parsing fails
            // partway, the tags read before the error stay selected.
            JSONArray selected = new JSONArray(getIntent().getStringExtra("list"));
            if (selected.length() > 0) {
                for (int i = 0; i < selected.length(); i++) {
                    final JSONObject tag = selected.getJSONObject(i);
                    selectedTags.add(tag);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The selection must be in place first, because the server list is drawn against it to
        // decide which tags show as already picked.
        loadTags();
    }

    @Override
    public void onResume() {
        super.onResume();
        // EditTagsActivity sets the flag to false after a successful add or edit. This method does
        // not reset it, so each resume reloads while it stays false.
        if (!upToDate) {
            loadTags();
        }
    }

    /**
     * Rebuilds the upper layout from selectedTags. Each chip's remove button drops the tag from
     * the list and the layout, then replaces the tag's view in the lower layout with a fresh one.
     * addTagView styles that fresh view as unselected, since the tag is no longer in selectedTags.
     */
    public final void showSelectedTags() {
        selectedTagsLayout.removeAllViews();
        for (int i = 0; i < selectedTags.size(); i++) {
            final JSONObject tag = selectedTags.get(i);
            final View tagView = LayoutInflater.from(AddTagsActivity.this).inflate(R.layout.text_view_layout_read, null);
            try {
                ((TextView) tagView.findViewById(R.id.text_view_layout_s)).setText(tag.getString("tagName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tagView.findViewById(R.id.text_viewread_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //移除已选择中
                    selectedTags.remove(tag);
                    selectedTagsLayout.removeView(tagView);
                    //更改下面显示
                    for (int i = 0; i < allTags.size(); i++) {
                        try {
                            if (allTags.get(i).getString("id").equals(tag.getString("id"))) {
                                // The offset of one skips the add-tag button at index 0. For
                                // example, allTags entry 2 is the view at index 3.
                                allTagsLayout.removeViewAt(i+1);
                                addTagView(tag,i+1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Stores the tag's JSON text on the chip under a resource-id key.
            tagView.setTag(R.string.about, tag.toString());
            selectedTagsLayout.addView(tagView);
        }

    }

    /**
     * Fetches all tags in work, then rebuilds the lower layout in onResult. When the result is not
     * a success, nothing on screen changes.
     */
    private void loadTags() {
        new RxTask<Result>() {

            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.showVideoTags();
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Result result) {
                if (result.success) {
                    // Clearing first keeps repeated loads from stacking duplicate views.
                    allTagsLayout.removeAllViews();
                    //添加标签按钮
                    View addTag = LayoutInflater.from(AddTagsActivity.this).inflate(R.layout.send_teacher_video_addtag_view_layout, null);
                    addTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the editor in add mode. A successful add clears upToDate, so
                            // this screen reloads on resume.
                            Intent intent = new Intent(AddTagsActivity.this, EditTagsActivity.class);
                            intent.putExtra("type", "add");
                            startActivity(intent);
                        }
                    });
                    allTagsLayout.addView(addTag);
                    try {
                        JSONArray allTagsArray = new JSONArray(result.data.toString());
                        // Cleared just before refilling, so allTags index i keeps matching view
                        // index i + 1.
                        allTags.clear();
                        for (int i = 0; i < allTagsArray.length(); i++) {
                            JSONObject tag = allTagsArray.getJSONObject(i);
                            // Passing -1 appends, so the views follow server order after the
                            // add-tag button.
                            addTagView(tag,-1);
                            for (int j = 0; j < selectedTags.size(); j++) {
                                JSONObject tag1 = selectedTags.get(j);
                                // A selected tag with the same id takes the server's current name,
                                // so a renamed tag shows its new name on its chip. The entry is
                                // put back at the same index, which keeps the selection order.
                                if(tag.getString("id").equals(tag1.getString("id"))){
                                    tag1.put("tagName",tag.getString("tagName"));
                                    selectedTags.remove(j);
                                    selectedTags.add(j,tag1);
                                }
                            }
                            allTags.add(tag);
                        }
                        // The chips are redrawn after the loop so they show the refreshed names.
                        showSelectedTags();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Creates one tag view for the lower layout. It is styled grey when its id is already in
     * selectedTags and blue otherwise, then inserted at position, or appended when position is
     * negative. Tapping the view selects the tag; long-pressing opens it for editing.
     */
    public final void addTagView(final JSONObject tag,int position) {
        //所有标签
        final View tagView = LayoutInflater.from(AddTagsActivity.this).inflate(R.layout.text_view_layout, null);
        final TextView tagText = (TextView) tagView.findViewById(R.id.text_view_layout_s);
        try {
            tagText.setText(tag.getString("tagName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once five tags are selected, any tap only shows the limit alert, even a tap on a
                // tag that is already picked.
                if (selectedTags.size() < 5) {
                    boolean isExit = false;
                    for (int i = 0; i < selectedTags.size(); i++) {
                        try {
                            JSONObject tagobj = selectedTags.get(i);
                            if (tagobj.getString("id").equals(tag.getString("id"))) {
                                isExit = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Selecting greys this view and adds a chip. The chip's remove button turns
                    // this view blue again and drops the tag from the list.
                    if (!isExit) {
                        tagText.setBackgroundResource(R.drawable.gray_text_vie);
                        tagText.setTextColor(getResources().getColor(R.color.text_color));
                        final View tagView = LayoutInflater.from(AddTagsActivity.this).inflate(R.layout.text_view_layout_read, null);
                        try {
                            ((TextView) tagView.findViewById(R.id.text_view_layout_s)).setText(tag.getString("tagName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tagView.findViewById(R.id.text_viewread_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //移除已选择中
                                tagText.setBackgroundResource(R.drawable.gray_text_vie_bule);
                                tagText.setTextColor(getResources().getColor(R.color.white));
                                // This is the same identity removal as in showSelectedTags: it
                                // removes the exact object added below.
                                selectedTags.remove(tag);
                                selectedTagsLayout.removeView(tagView);
                            }
                        });
                        selectedTags.add(tag);
                        tagView.setTag(R.string.about, tag.toString());
                        selectedTagsLayout.addView(tagView);
                    }
                }else {
                    showAlertDialog(getString(R.string.Max5tags));
                }
            }
        });
        tagText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(AddTagsActivity.this, EditTagsActivity.class);
                intent.putExtra("type", "edit");
                // The editor needs the whole tag JSON to read its id and current name.
                intent.putExtra("cont", tag.toString());
                startActivity(intent);
                // Returning true consumes the long press, so no click follows.
                return true;
            }
        });
        // The check goes by id rather than by object identity, because selected tags come from the
        // intent while loadTags passes in new objects parsed from the server.
        boolean selectedFlag = false;
        for (int i = 0; i < selectedTags.size(); i++) {
            JSONObject tagobj1 = selectedTags.get(i);
            try {
                if (tagobj1.getString("id").equals(tag.getString("id"))) {
                    selectedFlag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (selectedFlag) {
            tagText.setBackgroundResource(R.drawable.gray_text_vie);
            tagText.setTextColor(getResources().getColor(R.color.text_color));
        } else {
            tagText.setBackgroundResource(R.drawable.gray_text_vie_bule);
            tagText.setTextColor(getResources().getColor(R.color.white));
        }
        // A negative position appends. showSelectedTags passes i + 1 to put a rebuilt view back in
        // its place.
        if(position >= 0){
            allTagsLayout.addView(tagView,position);
        }else {
            allTagsLayout.addView(tagView);
        }
    }
}
