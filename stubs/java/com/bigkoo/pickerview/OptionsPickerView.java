// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): a linked picker
// with up to three wheels (e.g. province, city, district) in a dialog under the caller's custom
// layout; turning a wheel refills the wheels after it; returnData hands the positions to the listener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder b;
    private final Dialog dialog;
    private final WheelView w1, w2, w3;
    private final View custom;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(Builder b) {
        this.b = b;
        Context c = b.context;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // The caller's layout sits above wheels built here; in the library the custom layout must
        // hold the picker's wheel area itself.
        custom = LayoutInflater.from(c).inflate(b.layoutRes, root, false);
        root.addView(custom);
        LinearLayout wheels = new LinearLayout(c);
        w1 = wheel(c, wheels, b.cyclic1);
        w2 = wheel(c, wheels, b.cyclic2);
        w3 = wheel(c, wheels, b.cyclic3);
        root.addView(wheels);
        // Later wheels refill on a click here; the library refills them when a wheel's selection
        // changes by scrolling.
        w1.setOnClickListener(v -> fill2(0));
        w2.setOnClickListener(v -> fill3(0));
        // Always a Dialog here; the library by default attaches the picker to the activity's decor
        // view.
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (b.customListener != null) b.customListener.customLayout(custom);
    }

    private static WheelView wheel(Context c, LinearLayout parent, boolean cyclic) {
        WheelView w = new WheelView(c);
        w.setCyclic(cyclic);
        parent.addView(w, new LinearLayout.LayoutParams(0, -2, 1));
        return w;
    }

    private static List<String> texts(List<?> items) {
        List<String> l = new ArrayList<>();
        if (items != null) {
            for (Object o : items) {
                l.add(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o));
            }
        }
        return l;
    }

    private static <E> E at(List<E> l, int i) {
        return l != null && i >= 0 && i < l.size() ? l.get(i) : null;
    }

    private void fill2(int option2) {
        w2.setAdapter(new ArrayWheelAdapter<>(texts(at(items2, w1.getCurrentItem()))));
        w2.setCurrentItem(option2);
        w2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        fill3(0);
    }

    private void fill3(int option3) {
        w3.setAdapter(new ArrayWheelAdapter<>(texts(at(at(items3, w1.getCurrentItem()), w2.getCurrentItem()))));
        w3.setCurrentItem(option3);
        w3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        w1.setAdapter(new ArrayWheelAdapter<>(texts(items1)));
        fill2(0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        w1.setCurrentItem(option1);
        fill2(option2);
        fill3(option3);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Hands the wheels' positions to the listener and closes the picker. */
    public void returnData() {
        if (b.listener != null) {
            b.listener.onOptionsSelect(w1.getCurrentItem(), w2.getCurrentItem(), w3.getCurrentItem(), custom);
        }
        // Closes the picker too, unlike the library's returnData, which only calls the listener
        // and leaves dismiss to the caller.
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean cyclic1, cyclic2, cyclic3, outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            layoutRes = res;
            customListener = listener;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
