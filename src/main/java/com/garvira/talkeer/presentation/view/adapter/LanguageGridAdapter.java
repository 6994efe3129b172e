/*
 * Shows a grid of images, one per string in the source's tags list, and gives each image a check
 * box. The check state comes from a second list of selected strings. The adapter only reads that
 * list. It passes taps and check changes to an optional listener, so the owner must update the
 * list and refresh the grid before check marks change. Every tag lookup goes through
 * getSelectedItem, which also writes the tag to the error log.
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
import com.garvira.talkeer.presentation.view.activity.languageshow.model.MediaMeta;
import com.garvira.talkeer.util.LogUtil;

import java.util.List;

public final class LanguageGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Selected tags. A cell is checked when this list contains its tag string, compared with
     * equals.
     */
    private List<String> items;
    /**
     * Optional. When null, image taps and check changes are simply ignored.
     */
    public OnItemSelectListener listener;
    public MediaMeta source;

    public LanguageGridAdapter(final Context context, MediaMeta source, List<String> items) {
        this.source = source;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count follows source.tags, not items. So items may be shorter than the grid, or
        // hold strings that match no cell.
        return source.tags.size();
    }

    @Override
    public Object getItem(final int position) {
        return getSelectedItem(position);
    }

    public String getSelectedItem(int position) {
        // This is logged on every call. getView calls it twice per bind and once more per tap or
        // check change.
        LogUtil.logError("___getItem____", source.tags.get(position));
        return source.tags.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View root, final ViewGroup parent) {// 获取控件，优化listview只需加载一次控件
        ViewHolder vp;
        // A recycled cell already carries its ViewHolder in the tag, so the child views are looked
        // up only when a cell is first inflated.
        if (root == null) {
            root = inflater.inflate(R.layout.grid_item_photo, parent, false);
            vp = new ViewHolder();
            vp.checkBox = (CheckBox) root.findViewById(R.id.ch_photo_select);
            vp.image = (ImageView) root.findViewById(R.id.img_photo);
            root.setTag(vp);

        } else {
            vp = (ViewHolder) root.getTag();
        }
        vp.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener is cleared before setChecked. Otherwise, restoring the state of a recycled
        // cell would fire the listener left over from the position that cell showed before.
        vp.checkBox.setOnCheckedChangeListener(null);

        if (items.contains(getSelectedItem(position))) {
            vp.checkBox.setChecked(true);
        } else {
            vp.checkBox.setChecked(false);
        }
        // The tag string itself is given to Glide as the image source.
        Glide.with(context).load(getSelectedItem(position)).into(vp.image);
        vp.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (listener != null) {
                    // position is captured at bind time, so the callback reports the tag this cell
                    // was last bound to.
                    listener.onItemChecked(buttonView, isChecked, getSelectedItem(position));
                }
            }
        });
        vp.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onItemClicked(getSelectedItem(position));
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

    public interface OnItemSelectListener {
        public void onItemClicked(String item);
        public void onItemChecked(CompoundButton triggerView, boolean checkState, final String item);
    }
}
