/*
 * Supplies the pages of a welcome ViewPager: each page shows an image from imageIds and two texts
 * whose string resource ids come from the matching pageTexts map under keys one_a and one_b. The
 * page count follows imageIds, so pageTexts needs an entry for each image. Pages 0 and 3 show an
 * extra layout, and page 3 adds two buttons that move on to WelcomeActivity or
 * TouristHomeListActivity. Every page carries Chinese and English toggles highlighted from the
 * stored language; tapping one stores the new language and restarts at IntroduceActivity in a
 * fresh task.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.WelcomeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.IntroduceActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.TouristHomeListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WelcomePagerAdapter extends PagerAdapter {

    List<Integer> imageIds;
    ArrayList<HashMap<String, Integer>> pageTexts;
    Context context;

    public WelcomePagerAdapter(final Context _context, final List<Integer> _imageIds, final ArrayList<HashMap<String, Integer>> _pageTexts) {
        super();
        this.context = _context;
        this.imageIds = _imageIds;
        this.pageTexts = _pageTexts;
    }

    @Override
    public final int getCount() {
        // Sized by imageIds alone; pageTexts is indexed by the same position in instantiateItem.
        return this.imageIds.size();
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Works because the object returned by instantiateItem is the page view itself, matched by
        // identity in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public final int getItemPosition(final Object newObj) {
        // The inherited PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged does
        // not rebuild pages that already exist.
        return super.getItemPosition(newObj);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == (View) object;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final View welcomePage = LayoutInflater.from(this.context).inflate(R.layout.welcome_page_item, null);
        // Read again for every page; values other than zh or en leave both toggles with their
        // layout styling.
        final String langStr = PrefStore.open(null).get("language", "").toString();
        final ImageView imageView = (ImageView) welcomePage.findViewById(R.id.welcome_image);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this.context).load(this.imageIds.get(position)).into(imageView);
        final TextView titleView = (TextView) welcomePage.findViewById(R.id.welcome_page_text);
        final TextView versionView = (TextView) welcomePage.findViewById(R.id.welcome_page_texts);
        final HashMap<String, Integer> item = this.pageTexts.get(position);
        Log.e("ViewPagerAdapter", "" + item.get("one_a"));
        // setText with an int treats it as a string resource id; a missing key yields null and
        // intValue throws.
        titleView.setText(item.get("one_a").intValue());
        versionView.setText(item.get("one_b").intValue());
        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(welcomePage);
        // Hidden first so that only pages 0 and 3 end up showing it.
        welcomePage.findViewById(R.id.welcome_page_layout).setVisibility(View.GONE);
        if (position == 0) {
            welcomePage.findViewById(R.id.welcome_page_layout).setVisibility(View.VISIBLE);
        }
        // Position 3 is fixed as the page with the entry buttons, so they appear only when
        // imageIds has at least four entries.
        if (position == 3) {
            welcomePage.findViewById(R.id.welcome_page_layout).setVisibility(View.VISIBLE);
            welcomePage.findViewById(R.id.welcome_layout_view).setVisibility(View.VISIBLE);
            // The cast requires the context to be a TalkeerBaseActivity; any other context throws
            // ClassCastException on tap.
            welcomePage.findViewById(R.id.welcome_page_items_btn).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    ((TalkeerBaseActivity) WelcomePagerAdapter.this.context).startActivityWithFlag(WelcomeActivity.class, true);
                }
            });
            welcomePage.findViewById(R.id.welcome_page_items_yk).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    ((TalkeerBaseActivity) WelcomePagerAdapter.this.context).startActivityWithFlag(TouristHomeListActivity.class, true);
                }
            });
        }

        if (langStr.equals("zh")) {
            ((TextView) welcomePage.findViewById(R.id.welcome_english)).setTextColor(this.context.getResources().getColor(R.color.text_color));
            ((TextView) welcomePage.findViewById(R.id.welcome_chinese)).setTextColor(this.context.getResources().getColor(R.color.white));
            ((TextView) welcomePage.findViewById(R.id.welcome_chinese)).setBackgroundResource(R.drawable.transparent_rounded_blue_on);
            ((TextView) welcomePage.findViewById(R.id.welcome_english)).setBackgroundResource(R.drawable.transparent_rounded_blue_off);
        } else if (langStr.equals("en")) {
            ((TextView) welcomePage.findViewById(R.id.welcome_english)).setTextColor(this.context.getResources().getColor(R.color.white));
            ((TextView) welcomePage.findViewById(R.id.welcome_chinese)).setTextColor(this.context.getResources().getColor(R.color.text_color));
            ((TextView) welcomePage.findViewById(R.id.welcome_chinese)).setBackgroundResource(R.drawable.transparent_rounded_blue_off);
            ((TextView) welcomePage.findViewById(R.id.welcome_english)).setBackgroundResource(R.drawable.transparent_rounded_blue_on);
        }

        // Every page has working toggles, so the language can be changed from any page, not only
        // the current selection page.
        welcomePage.findViewById(R.id.welcome_chinese).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                changeLanguage("zh");
            }
        });
        welcomePage.findViewById(R.id.welcome_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                changeLanguage("en");
            }
        });

        return welcomePage;
    }
    
    /**
     * Stores the value returned by AppUtils.setLanguage, not the raw code, under the language key
     * that instantiateItem reads. CLEAR_TASK with NEW_TASK finishes the current task's activities,
     * so IntroduceActivity becomes the root of a new task.
     */
    public final void changeLanguage(String type) {
        String languageStr = AppUtils.setLanguage(type);
        PrefStore.open(null).put("language", languageStr);
        Intent intent = new Intent(context, IntroduceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
