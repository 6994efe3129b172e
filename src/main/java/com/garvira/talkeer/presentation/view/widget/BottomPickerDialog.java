/*
 * Builds a full-width dialog anchored to the bottom of the window, with a wheel picker and confirm
 * and cancel buttons, through the nested Builder. setItems turns each item into a display label
 * with a Formatter and keeps items and labels in two parallel lists. build reads those lists and
 * the public tag once. It stores the tag on the confirm button. Each wheel selection writes
 * "index" and "data" into that tag. Confirm dismisses the dialog and then calls reset on the tag.
 */
package com.garvira.talkeer.presentation.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.garvira.framework.util.ParamMap;
import com.garvira.talkeer.R;

import java.util.ArrayList;
import java.util.List;

public final class BottomPickerDialog extends Dialog {

	protected BottomPickerDialog(Context context) {
		super(context, R.style.Dialog_FS);
	}

	public final static class Builder {

		/**
		 * Read only once, inside build, so it must be assigned before build is called; changing it
		 * afterwards does not affect an already built dialog.
		 */
		public ParamMap tag;
		private Context context;
		private List<Object> items;
		private List<String> labels;

		public Builder(final Context context) {
			this.context = context;
		}

		/**
		 * 设置滑选内容
		 * 
		 * @param items
		 * @param formatter
		 */
		public final <T> Builder setItems(final List<T> items, final Formatter<T> formatter) {
			// Each call replaces both lists with fresh ones. A dialog that was already built keeps
			// the lists it captured.
			this.items = new ArrayList<>();
			this.labels = new ArrayList<>();
			// Items and labels are added in the same order, so a wheel position is also a valid
			// index into items.
			for (T item : items) {
				this.items.add(item);
				this.labels.add(formatter.format(item));
			}
			return this;
		}

		/**
		 * 生成BottomPickerDialog
		 */
		public final BottomPickerDialog build() {

			final BottomPickerDialog dialog = new BottomPickerDialog(this.context);

			dialog.setContentView(R.layout.buttom_wheel_picker);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.setCanceledOnTouchOutside(true);

			// 确定按钮携带回调参数
			final Button button = (Button) dialog.findViewById(R.id.wheel_confirm);
			// The button carries the tag, and both listeners below read it back from the button
			// rather than from the Builder.
			button.setTag(this.tag);
			Button button2 = (Button) dialog.findViewById(R.id.wheel_cancel);
			button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(final View v) {
					dialog.dismiss();
				}
			});

			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(final View view) {
					ParamMap param = (ParamMap) view.getTag();
					dialog.dismiss();
					// Dismissing happens first; the tag is reset only when one was supplied.
					if (param != null)
						param.reset();
				}
			});

			WheelStraightPicker wheel = (WheelStraightPicker) dialog.findViewById(R.id.wheelStraightPicker);

			wheel.setData(this.labels);
			// Captures the current list reference for the listener, since setItems may later swap
			// this.items for a new list.
			final List<Object> items = this.items;
			wheel.setOnWheelChangeListener(new com.aigestudio.wheelpicker.core.AbstractWheelPicker.SimpleWheelChangeListener() {

				@Override
				public void onWheelSelected(int position, String data) {
					ParamMap tag = (ParamMap) button.getTag();
					if (tag != null) {
						tag.put("index", position);
						// The wheel reports a label position; for example, position 2 maps back to
						// items.get(2), the object whose label was third.
						tag.put("data", items.get(position));
					}
					
				}

				@Override
				public void onWheelScrollStateChanged(int state) {
					// Any non-zero scroll state disables confirm, so it can only be pressed once
					// the wheel has stopped.
					if(state!=0){
						button.setEnabled(false);
					}else{
						button.setEnabled(true);
					}
					
				}
			});
			
			return dialog;

			}

		public interface Formatter<T> {

			String format(T item);

				}

			}

		}
