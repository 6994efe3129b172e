package com.garvira.talkeer.im.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.DataBootstrap;
import com.garvira.talkeer.presentation.mapper.ItemMapper;
import com.garvira.talkeer.presentation.model.ItemDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

/**
 * Loads language groups in the background, then shows a picker. The chosen item is stored in
 * params under "data".
 */
final class DialogActivity$3 extends RxTask {
    final DialogActivity activity;

    final ParamMap params;
    final boolean withNoLimit;

    DialogActivity$3(final DialogActivity activity, final ParamMap paramMap) {
        super();
        this.activity = activity;
        // withNoLimit is final and always false, so the "no limit" entry is never added.
        this.withNoLimit = false;
        this.params = paramMap;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(
                ItemMapper.toItems((List) SingletonCache.getInstance(DataBootstrap.class).getRemoteGroups().data));
    }

    @Override
    public void onResult(Object data) {
        final List<ItemDto> groups = (List<ItemDto>) data;
        ItemDto str = new ItemDto();
        str.value = activity.getString(R.string.nolimit);
        str.key = "";
        if (withNoLimit) {
            // An entry added at index 0 would shift which items land in the 12 pinned ones below.
            groups.add(0, str);
        }
        final android.app.AlertDialog alertDialogs = new AlertDialog.Builder(activity, R.style.Transparent).create();
        alertDialogs.show();
        final Window windows = alertDialogs.getWindow();
        windows.setContentView(R.layout.selectthelanguage_layout);
        // On EMUI the title bar gets 70 extra pixels of top padding. Its height grows by the same
        // amount so the content keeps its space.
        if (CommonUtils.isHuaweiEmui()) {
            windows.findViewById(R.id.selecat_language_title_view).setPadding(
                    windows.findViewById(R.id.selecat_language_title_view).getPaddingLeft(),
                    windows.findViewById(R.id.selecat_language_title_view).getPaddingTop() + 70,
                    windows.findViewById(R.id.selecat_language_title_view).getPaddingRight(),
                    windows.findViewById(R.id.selecat_language_title_view).getPaddingBottom());
            ViewGroup.LayoutParams params = windows.findViewById(R.id.selecat_language_title_view).getLayoutParams();
            params.height = params.height + 70;
            windows.findViewById(R.id.selecat_language_title_view).setLayoutParams(params);

        }
        ((TextView) windows.findViewById(R.id.title_text)).setText(R.string.Selectthelanguage);
        windows.findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogs.dismiss();
            }
        });
        ListView languageRecy = ((ListView) windows.findViewById(R.id.professor_recysview));
        // The list is re-sorted only when the stored language is "en" and there are more than 12
        // groups. Otherwise the server order is kept.
        String systemLan = PrefStore.open(null).get2("language", "").toString();
        if (CommonUtils.isUsableString(systemLan)) {
            if (systemLan.equals("en")) {
                if (groups.size() > 12) {
                    List<ItemDto> itemDtos = new ArrayList<>();
                    // The first 12 keep the server order. The rest are sorted by initial, e.g. 20
                    // groups gives 12 fixed and 8 sorted.
                    for (int i = 0; i < 12; i++) {
                        itemDtos.add(groups.get(i));
                    }
                    List<ShieldingItem> languageName = new ArrayList<>();
                    for (int i = 12; i < groups.size(); i++) {
                        ShieldingItem shieldingItem = new ShieldingItem();
                        ItemDto item = groups.get(i);
                        shieldingItem.id = item.key;
                        shieldingItem.name = item.value;
                        String pinyin = ((DialogActivity) activity).languageHelper.toPinyin(item.value
                        );
                        // Pinyin initials outside A–Z are grouped under "#".
                        String sortString = pinyin.substring(0, 1).toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            shieldingItem.catalog = sortString.toUpperCase();
                        } else {
                            shieldingItem.catalog = "#";
                        }
                        languageName.add(shieldingItem);
                    }
                    Collections.sort(languageName, ((DialogActivity) activity).pinyinComparator);
                    for (int i = 0; i < languageName.size(); i++) {
                        ShieldingItem shieldingItem = languageName.get(i);
                        ItemDto temp = new ItemDto();
                        temp.value = shieldingItem.name;
                        temp.key = shieldingItem.id;
                        itemDtos.add(temp);
                    }
                    // groups is refilled in place, because the click listener reads this same
                    // final list. Positions then match what the adapter shows.
                    groups.clear();
                    for (int i = 0; i < itemDtos.size(); i++) {
                        groups.add(itemDtos.get(i));
                    }
                    // LanguageAdapter is an inner class, so it needs an enclosing DialogActivity
                    // instance.
                    DialogActivity.LanguageAdapter LanguageAdapter = activity.new LanguageAdapter(groups);
                    languageRecy.setAdapter(LanguageAdapter);
                } else {
                    DialogActivity.LanguageAdapter LanguageAdapter = activity.new LanguageAdapter(groups);
                    languageRecy.setAdapter(LanguageAdapter);
                }
            } else {
                DialogActivity.LanguageAdapter LanguageAdapter = activity.new LanguageAdapter(groups);
                languageRecy.setAdapter(LanguageAdapter);
            }
        } else {
            DialogActivity.LanguageAdapter LanguageAdapter = activity.new LanguageAdapter(groups);
            languageRecy.setAdapter(LanguageAdapter);
        }

        languageRecy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ItemDto bean = groups.get(position);
                // The selection is stored before the dialog closes.
                params.put("data", bean);
                params.reset();
                alertDialogs.dismiss();
            }
        });
    }
}
