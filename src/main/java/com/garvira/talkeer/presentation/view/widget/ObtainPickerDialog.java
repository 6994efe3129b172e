/*
 * A title-less dialog with a transparent background that wraps a caller-supplied view inside the
 * container of the ac_main_dialog layout, above an obtain button. setContentView adds the view and
 * installs the wrapper layout. When the view is a wheel picker, it also records the selected label
 * and disables the button while the wheel scrolls. Clicking the button shows the last recorded
 * label in a short toast.
 */
package com.garvira.talkeer.presentation.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.garvira.talkeer.R;

public final class ObtainPickerDialog extends Dialog implements View.OnClickListener {

	private Button obtainButton;
	private String selected;
	private View contentView;
	private ViewGroup container;
	private com.aigestudio.wheelpicker.core.IWheelPicker wheelPicker;

	public ObtainPickerDialog(Context context) {

		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				// Empties the container so the next setContentView call starts with only the newly
				// added view.
				container.removeAllViews();
			}
		});
		contentView = getLayoutInflater().inflate(R.layout.ac_main_dialog, null);
		container = (ViewGroup) contentView.findViewById(R.id.main_dialog_container);
		obtainButton = (Button) contentView.findViewById(R.id.btn_obtain);
		obtainButton.setOnClickListener(this);
	}

	@Override
	public void setContentView(View view) {

		if (view instanceof com.aigestudio.wheelpicker.core.IWheelPicker) {
			wheelPicker = (com.aigestudio.wheelpicker.core.IWheelPicker) view;
			wheelPicker.setOnWheelChangeListener(new com.aigestudio.wheelpicker.core.AbstractWheelPicker.SimpleWheelChangeListener() {

				@Override
				public void onWheelScrollStateChanged(int i) {
					// A non-zero state counts as scrolling; the button is re-enabled only at state
					// 0.
					if(i!=0){
						obtainButton.setEnabled(false);
					}else
						obtainButton.setEnabled(true);
				}

				@Override
				public void onWheelSelected(int index, String data) {

					// Only the label string is kept; the index is ignored.
					selected = data;
				}
			});
		}

		container.addView(view);
		// The wrapper layout, not the passed view, becomes the dialog content. The passed view
		// sits inside its container.
		super.setContentView(contentView);
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.btn_obtain) {
			Toast.makeText(getContext(), selected, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
}
