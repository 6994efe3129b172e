/*
 * Shows a popup list of media groups taken from the directories map, one row per MediaMeta with a
 * cover image, the title and the entry's tag count. The caller fills directories, builds a
 * DirectoryAdapter through this popup and sets it on directoryList; the adapter copies and sorts
 * the map's values when it is built. A row tap stores the row's MediaMeta as the view tag and
 * passes that view to itemClickListener.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.MediaMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class DirectoryPopup extends PopupWindow {
    public LayoutInflater inflater;
    public Context context;
    /**
     * Must be set before any row is tapped; the view it receives has the tapped MediaMeta as its
     * plain tag.
     */
    public View.OnClickListener itemClickListener;
    /**
     * Must be filled before a DirectoryAdapter is constructed, because only its values are read
     * then; the keys are not used here.
     */
    public HashMap<String, MediaMeta> directories;

    /**
     * Focusable and outside-touchable with a background drawable, so a tap outside the window
     * closes the popup.
     */
    public DirectoryPopup(Context context, int width, int height) {
        this.inflater = LayoutInflater.from(context);
        final View content = inflater.inflate(R.layout.popwindow_list, null);
        directoryList = content.findViewById(R.id.lv_img_dir);
        setContentView(content);
        setHeight(height);
        setWidth(width);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.context = context;
    }

    public ListView directoryList;

    /**
     * Inner class, so it reads the enclosing popup's directories, inflater, context and
     * itemClickListener.
     */
    public final class DirectoryAdapter extends BaseAdapter {
        private List<MediaMeta> items = new ArrayList<>();

        public DirectoryAdapter() {
            // Takes a snapshot of the values, so entries added to the map later do not show until
            // a new adapter is built.
            items.addAll(directories.values());
            // largest entries first
            Collections.sort(items, new Comparator<MediaMeta>() {
                @Override
                public int compare(MediaMeta first, MediaMeta second) {
                    // Sorts by tag count, largest first: with five tags on first and three on
                    // second this returns 3 - 5 = -2, so first comes earlier.
                    return second.tags.size() - first.tags.size();
                }
            });
        }

        @Override
        public int getCount() {
            return items.size();
        }

        private MediaMeta getEntry(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; they are not stable across a rebuilt adapter.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MediaMeta entry = getEntry(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pop_list_item, parent, false);
                holder = new ViewHolder();
                holder.header = convertView.findViewById(R.id.img_dir_header);
                holder.title = convertView.findViewById(R.id.tv_dir_title);
                holder.dot = convertView.findViewById(R.id.img_dir_dot);
                // The holder is stored under a keyed tag, so it does not clash with the plain tag
                // that a click writes on the same view.
                convertView.setTag(R.id.tv_dir_title, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tv_dir_title);
            }
            // Gives text such as "Camera (12)", the title followed by the tag count.
            holder.title.setText(String.format(Locale.CHINA, "%s (%d)", entry.title, entry.tags.size()));
            // The first tag is loaded as the cover; an empty entry falls back to the bundled
            // default image.
            if (entry.tags.size() != 0) {
                Glide.with(context).load(entry.tags.get(0)).into(holder.header);
            } else {
                Glide.with(context).load(R.drawable.default_image).into(holder.header);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is written at click time, so a recycled row always reports the entry
                    // it shows now.
                    v.setTag(entry);
                    itemClickListener.onClick(v);
                }
            });
            return convertView;
        }

        final class ViewHolder {
            ImageView header;
            TextView title;
            ImageView dot;
        }

    }
}
