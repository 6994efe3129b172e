/*
 * Backs a GridView of media picked for upload, where each entry is a JSONObject describing either
 * a video or an image file. getView builds every cell from scratch. A video shows a Bitmap stored
 * in the object plus a play overlay, and an image is loaded from a local file path through Glide.
 * Every cell has a close button that removes its entry from the shared list and refreshes the
 * grid, so the caller's list shrinks directly.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageGridAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, which the close buttons
     * then change in place.
     */
    private List<JSONObject> items = new ArrayList<>();
    private int itemSize = (ScreenUtils.getScreenWidth() - 40) / 4;
    private Context context;
    private int hiddenPosition = -1;
    private boolean editMode = false;

    public ImageGridAdapter(Context context ,List<JSONObject> items) {
        this.items = items;
        this.context = context;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        // A new view is inflated on every call and convertView is not reused, so each close
        // listener always captures the position of the row it was built for.
        convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_image_layout,null);
        ImageView imageView =(ImageView) convertView.findViewById(R.id.imageView3);
        ImageView videoImage =(ImageView) convertView.findViewById(R.id.video_paly_logo);
        JSONObject item = items.get(position);
        ImageView closeImage = (ImageView) convertView.findViewById(R.id.grid_layout_image_view);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After removal, notifyDataSetChanged rebuilds every row, so the rows that
                // followed get new captured positions; for example, closing position 1 of 3 turns
                // the old position 2 into position 1.
                items.remove(position);
                ImageGridAdapter.this.notifyDataSetChanged();

            }
        });
        videoImage.setVisibility(View.GONE);
        closeImage.setVisibility(View.VISIBLE);
        // Having a "video_src" key alone decides the video branch; its value is read but not used
        // for display.
        if(item.has("video_src")) {
            try {
                String name = item.getString("video_src");
                // "bitmap" must hold an actual Bitmap object put into the JSONObject;
                // JSONObject.get returns it unchanged for the cast.
                imageView.setImageBitmap((Bitmap) item.get("bitmap"));
                videoImage.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
        try {

            // "image_src" is treated as a local file path, not as a URL.
            Glide.with(context).load(new File(item.getString("image_src")
                    .toString())).into(imageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        }
        // hiddenPosition starts at -1, which matches no row, so every row stays visible unless it
        // is changed.
        if(position ==hiddenPosition){
            convertView.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }
}
