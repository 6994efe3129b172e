// Stand-in for WheelPicker (com.aigestudio.wheelpicker.widget.curved): a date picker made of a
// year, a month and a day wheel. The day wheel follows the length of the chosen month. It reports
// the date it settles on as yyyy-MM-dd.
package com.aigestudio.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.core.IWheelPicker;
import com.aigestudio.wheelpicker.view.WheelStraightPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class WheelDatePicker extends LinearLayout implements IWheelPicker {
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final WheelStraightPicker yearWheel;
    private final WheelStraightPicker monthWheel;
    private final WheelStraightPicker dayWheel;
    private final TextView[] labels = new TextView[2];
    private final int[] states = new int[3];
    private int reportedState = AbstractWheelPicker.SCROLL_STATE_IDLE;
    private AbstractWheelPicker.OnWheelChangeListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = new WheelStraightPicker(context);
        monthWheel = new WheelStraightPicker(context);
        dayWheel = new WheelStraightPicker(context);
        yearWheel.setData(numbers(FIRST_YEAR, LAST_YEAR, "%04d"));
        monthWheel.setData(numbers(1, 12, "%02d"));
        WheelStraightPicker[] wheels = {yearWheel, monthWheel, dayWheel};
        for (int i = 0; i < wheels.length; i++) {
            if (i > 0) {
                labels[i - 1] = new TextView(context);
                labels[i - 1].setText("-");
                addView(labels[i - 1], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheels[i].setOnWheelChangeListener(new ColumnListener(i));
        }
        setCurrentDate(2000, 1, 1);
    }

    @Override
    public void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the date; a month or day out of range is brought into it. */
    public void setCurrentDate(int year, int month, int day) {
        yearWheel.setCurrentIndex(Math.max(FIRST_YEAR, Math.min(year, LAST_YEAR)) - FIRST_YEAR);
        monthWheel.setCurrentIndex(Math.max(1, Math.min(month, 12)) - 1);
        updateDays();
        dayWheel.setCurrentIndex(day - 1);
    }

    public void setTextColor(int color) {
        yearWheel.setTextColor(color);
        monthWheel.setTextColor(color);
        dayWheel.setTextColor(color);
    }

    public void setCurrentTextColor(int color) {
        yearWheel.setCurrentTextColor(color);
        monthWheel.setCurrentTextColor(color);
        dayWheel.setCurrentTextColor(color);
    }

    /** Colour of the separators between the wheels. */
    public void setLabelColor(int color) {
        for (TextView label : labels) {
            label.setTextColor(color);
        }
    }

    /** In pixels. */
    public void setTextSize(int size) {
        yearWheel.setTextSize(size);
        monthWheel.setTextSize(size);
        dayWheel.setTextSize(size);
        for (TextView label : labels) {
            label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /** Space between items in pixels. */
    public void setItemSpace(int space) {
        yearWheel.setItemSpace(space);
        monthWheel.setItemSpace(space);
        dayWheel.setItemSpace(space);
    }

    private void updateDays() {
        Calendar c = new GregorianCalendar(FIRST_YEAR + yearWheel.getCurrentIndex(), monthWheel.getCurrentIndex(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayWheel.getCurrentIndex();
        dayWheel.setData(numbers(1, days, "%02d"));
        dayWheel.setCurrentIndex(Math.min(day, days - 1));
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            out.add(String.format(Locale.US, format, i));
        }
        return out;
    }

    private final class ColumnListener implements AbstractWheelPicker.OnWheelChangeListener {
        private final int column;

        ColumnListener(int column) {
            this.column = column;
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
            states[column] = state;
            int combined = AbstractWheelPicker.SCROLL_STATE_IDLE;
            for (int s : states) {
                combined = Math.max(combined, s);
            }
            if (combined != reportedState) {
                reportedState = combined;
                if (listener != null) {
                    listener.onWheelScrollStateChanged(combined);
                }
            }
        }

        @Override
        public void onWheelSelected(int index, String data) {
            if (column < 2) {
                updateDays();
            }
            if (listener != null) {
                String date = yearWheel.getCurrentData() + "-" + monthWheel.getCurrentData() + "-" + dayWheel.getCurrentData();
                listener.onWheelSelected(dayWheel.getCurrentIndex(), date);
            }
        }
    }
}
