// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a date picker
// dialog with year, month and day wheels inside the given range; the submit button hands the
// picked date to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder b;
    private Calendar date = Calendar.getInstance();
    private Dialog dialog;
    private WheelView year, month, day;
    private TextView submit;

    private TimePickerView(Builder b) {
        this.b = b;
    }

    public void setDate(Calendar date) {
        if (date != null) this.date = (Calendar) date.clone();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void show() {
        Context c = b.context;
        int startYear = b.start != null ? b.start.get(Calendar.YEAR) : 1900;
        int endYear = b.end != null ? b.end.get(Calendar.YEAR) : 2100;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = text(c, b.cancelText, b.cancelColor);
        submit = text(c, b.submitText, b.submitColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(c);
        year = wheel(c, wheels, range(startYear, endYear), date.get(Calendar.YEAR) - startYear);
        month = wheel(c, wheels, range(1, 12), date.get(Calendar.MONTH));
        // Days always run 1 to 31 and months 1 to 12, whatever the month or range; the library
        // sizes its wheels to the month and to the start and end dates.
        day = wheel(c, wheels, range(1, 31), date.get(Calendar.DAY_OF_MONTH) - 1);
        root.addView(wheels);
        // Always a Dialog here; the library by default attaches the picker to the activity's decor
        // view.
        dialog = new Dialog(c);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(Calendar.YEAR, (Integer) year.getAdapter().getItem(year.getCurrentItem()));
            picked.set(Calendar.MONTH, month.getCurrentItem());
            picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getCurrentItem() + 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (b.end != null && picked.after(b.end)) picked = (Calendar) b.end.clone();
            if (b.start != null && picked.before(b.start)) picked = (Calendar) b.start.clone();
            dialog.dismiss();
            if (b.listener != null) b.listener.onTimeSelect(picked.getTime(), v);
        });
        dialog.show();
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> l = new ArrayList<>();
        for (int i = from; i <= to; i++) l.add(i);
        return l;
    }

    private static TextView text(Context c, String s, int color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 24, 0, 24);
        return t;
    }

    private static WheelView wheel(Context c, LinearLayout parent, List<Integer> items, int current) {
        WheelView w = new WheelView(c);
        w.setCyclic(false);
        w.setAdapter(new ArrayWheelAdapter<>(items));
        w.setCurrentItem(current);
        parent.addView(w, new LinearLayout.LayoutParams(0, -2, 1));
        return w;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText = "Cancel", submitText = "OK";
        private int cancelColor = 0xff999999, submitColor = 0xff007bfa, titleBgColor = 0xFFFFFFFF;
        private Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Ignored here: the wheels stay year, month and day, while the library picks its wheels by
         * type.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setCancelText(String s) {
            cancelText = s;
            return this;
        }

        public Builder setCancelColor(int c) {
            cancelColor = c;
            return this;
        }

        public Builder setSubmitText(String s) {
            submitText = s;
            return this;
        }

        public Builder setSubmitColor(int c) {
            submitColor = c;
            return this;
        }

        /**
         * Ignored here; the library sets the cancel and submit text size from it.
         */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * Ignored here, like setTextColorCenter; the library uses both for how the wheels draw
         * their centre row.
         */
        public Builder isCenterLabel(boolean center) {
            return this;
        }

        public Builder setTextColorCenter(int c) {
            return this;
        }

        public Builder setTitleBgColor(int c) {
            titleBgColor = c;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
