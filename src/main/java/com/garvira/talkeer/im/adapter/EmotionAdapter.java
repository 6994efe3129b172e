/*
 * Supplies a fixed grid of 35 emoticons, indexed 0 to 34, to a RecyclerView. Each cell is a square
 * frame holding a centred 30dp image loaded from assets as emotion/<index>.png. Binding attaches a
 * click reporter that passes the cell's item and the shared ResponseCallback.
 */
package com.garvira.talkeer.im.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvira.framework.ui.widget.RichFrameLayout;
import com.garvira.framework.ui.widget.RichImageView;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.framework.util.ResponseCallback;
import com.garvira.talkeer.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the emoticon grid.
 */
public final class EmotionAdapter extends RecyclerView.Adapter<EmotionAdapter.ViewHolder> {

    private List<EmotionClickListener> emotions = new ArrayList<>();
    private ResponseCallback listener;
    
	@Override
	public final void onBindViewHolder(ViewHolder holder, int position) {
		holder.bindingEmotionClickListener(emotions.get(position), listener);
	}

	public EmotionAdapter(ResponseCallback listener) {
		// The list is filled once here and never changed afterwards, so getItemCount is always 35.
		for(int i=0; i<35; i++) {
			emotions.add(new EmotionClickListener(String.valueOf(i)));
		}
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		return emotions.size();
	}

	@Override
	public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RichFrameLayout frameLayout = new RichFrameLayout(parent.getContext());
		// Square cells take their height from the column width set by the layout manager.
		frameLayout.setSquaredAsWidth(true);
    	frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	
    	RichImageView imageView = new RichImageView(parent.getContext());
    	imageView.setLayoutParams(new FrameLayout.LayoutParams(CommonUtils.dpToPx(30), CommonUtils.dpToPx(30), Gravity.CENTER));
    	imageView.setSquaredWithWidth(true);
    	frameLayout.addView(imageView);
    	ViewHolder viewHolder = new ViewHolder(frameLayout);
        return viewHolder;
	}
	
	public static final class ViewHolder extends RecyclerView.ViewHolder {

		public RichImageView image;
		
		public ViewHolder(RichFrameLayout itemView) {
			super(itemView);
			// This relies on onCreateViewHolder adding the image as the frame's only child, at
			// index 0.
			image = (RichImageView) itemView.getChildAt(0);
		}
		
		public void bindingEmotionClickListener(final EmotionClickListener emotionItem, final ResponseCallback callback) {
			// A new reporter is set on each bind, so a recycled cell reports the item it currently
			// shows.
			image.setOnClickListener(new EmotionClickListener.EmotionClickReporter(emotionItem, callback));
			Drawable drawable = BitmapUtils.loadAssetDrawable("emotion/" + emotionItem.index + ".png");
			image.setImageDrawable(drawable);
		}
	}
}
