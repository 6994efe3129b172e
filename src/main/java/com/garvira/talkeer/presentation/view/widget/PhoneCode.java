package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Entry for a four-character code: one box per character, fed by a hidden EditText lying over
 * them. Once the fourth character is typed, the InputListener gets the whole code.
 */
public class PhoneCode extends RelativeLayout {

    private static final int LENGTH = 4;
    private static final int DEFAULT_COLOR = Color.parseColor("#333333");

    private final TextView[] boxes = new TextView[LENGTH];
    private final EditText et_code;
    private InputListener inputListener;
    private int color = DEFAULT_COLOR;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(color);
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke((int) density, Color.parseColor("#CCCCCC"));
            frame.setCornerRadius(4 * density);
            box.setBackground(frame);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        et_code = new EditText(context);
        et_code.setBackgroundColor(Color.TRANSPARENT);
        et_code.setTextColor(Color.TRANSPARENT);
        et_code.setCursorVisible(false);
        et_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                if (s.length() == LENGTH && inputListener != null) {
                    inputListener.onInput(s.toString());
                }
            }
        });
        addView(et_code, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
    }

    private void showCode(String code) {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            boxes[i].setTextColor(color);
        }
    }

    public void setOnInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * The hidden field the code is typed into.
     */
    public EditText getEt_code() {
        return et_code;
    }

    public void setETtext(String text) {
        et_code.setText(text);
    }

    /**
     * Colour of the characters in the boxes; 0 gives back the normal colour.
     */
    public void setColor(int color) {
        this.color = color == 0 ? DEFAULT_COLOR : color;
        showCode(et_code.getText().toString());
    }

    public interface InputListener {
        void onInput(String code);
    }
}
