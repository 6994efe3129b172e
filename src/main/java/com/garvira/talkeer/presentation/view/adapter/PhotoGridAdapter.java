/*
 * Shows a grid of images loaded from each LanguageItem's videoPath, each with a check box. The
 * adapter keeps the set of checked paths itself, so check marks survive cell recycling and
 * scrolling. A check change updates that set first and then notifies an optional listener; an
 * image tap only notifies. Because the set is keyed by path, items that share a path also share
 * one check state.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.LanguageItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LanguageItem> items;
    /**
     * Paths of checked cells. Only the check box listener in getView fills and empties this set,
     * and it is not exposed.
     */
    private final Set<String> checkedUrls = new HashSet<>();
    public OnPhotoSelectListener listener;

    public PhotoGridAdapter(final Context context, final List<LanguageItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        // The item for a position is its path string, not the LanguageItem.
        return getPhotoUrl(position);
    }

    public String getPhotoUrl(int position) {
        return items.get(position).videoPath;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View root, final ViewGroup parent) {// 获取控件，优化listview只需加载一次控件
        // A recycled cell already carries its ViewHolder in the tag, so the child views are looked
        // up only when a cell is first inflated.
        ViewHolder vh;
        if (root == null) {
            root = inflater.inflate(R.layout.grid_item_photo, parent, false);
            vh = new ViewHolder();
            vh.checkBox = (CheckBox) root.findViewById(R.id.ch_photo_select);
            vh.image = (ImageView) root.findViewById(R.id.img_photo);
            root.setTag(vh);

        } else {
            vh = (ViewHolder) root.getTag();
        }
        vh.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener is cleared before setChecked. Otherwise, restoring a recycled cell's state
        // would run the old listener and add or remove the path of the position the cell showed
        // before.
        vh.checkBox.setOnCheckedChangeListener(null);

        // For example, checking position 3 adds its path. When that cell is reused for position 9,
        // the box shows position 9's own state from the set.
        if (checkedUrls.contains(getPhotoUrl(position))) {
            vh.checkBox.setChecked(true);
        } else {
            vh.checkBox.setChecked(false);
        }
        Glide.with(context).load(getPhotoUrl(position)).into(vh.image);
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView,
                                         final boolean isChecked) {
                if (isChecked) {
                    // The set is updated before the listener is called, so the listener sees the
                    // new state. Adding a path already present, or removing one that is absent,
                    // changes nothing.
                    checkedUrls.add(getPhotoUrl(position));
                } else {
                    checkedUrls.remove(getPhotoUrl(position));
                }
                if (listener != null) {
                    listener.onItemChecked(buttonView, isChecked, getPhotoUrl(position));
                }
            }
        });
        vh.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    // An image tap reports the path without changing the check state.
                    listener.onItemClicked(getPhotoUrl(position));
                }
            }
        });
        return root;
    }

    static final class ViewHolder {
        ImageView image;
        CheckBox checkBox;

        private ViewHolder() {}
    }

    public interface OnPhotoSelectListener {
        public void onItemClicked(String url);

        public void onItemChecked(CompoundButton triggerView,
                                  boolean checkState, final String url);
    }
}
