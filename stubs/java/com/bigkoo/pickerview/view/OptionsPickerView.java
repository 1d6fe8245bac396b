package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Stand-in for the Android-PickerView library (not served): one, two or three linked wheels
 * (NumberPickers) of options; an item shows its getPickerViewText() if it has one, else toString().
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int textSizeSp;
    private final Integer textColorCenter;
    private final int[] select;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int textSizeSp, Integer textColorCenter, int[] select) {
        super(context, title);
        this.listener = listener;
        this.textSizeSp = textSizeSp;
        this.textColorCenter = textColorCenter;
        this.select = select;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker p1 = addWheel(row);
        final NumberPicker p2 = items2 != null ? addWheel(row) : null;
        final NumberPicker p3 = items3 != null ? addWheel(row) : null;
        fill(p1, items1, select[0]);
        if (p2 != null) fill(p2, at(items2, p1.getValue()), select[1]);
        if (p3 != null) fill(p3, at(at(items3, p1.getValue()), p2.getValue()), select[2]);
        p1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (p2 != null) fill(p2, at(items2, newVal), 0);
            if (p3 != null) fill(p3, at(at(items3, newVal), p2.getValue()), 0);
        });
        if (p2 != null) {
            p2.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (p3 != null) fill(p3, at(at(items3, p1.getValue()), newVal), 0);
            });
        }
        row.setTag(new NumberPicker[]{p1, p2, p3});
        return row;
    }

    @Override
    protected void onConfirm(View content) {
        NumberPicker[] pickers = (NumberPicker[]) content.getTag();
        if (items1 == null || items1.isEmpty()) {
            return;
        }
        listener.onOptionsSelect(pickers[0].getValue(), pickers[1] != null ? pickers[1].getValue() : 0,
                pickers[2] != null ? pickers[2].getValue() : 0, content);
    }

    private NumberPicker addWheel(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Text size and centre colour take effect only from API 29, when NumberPicker gained those
        // setters, so on older devices both are ignored; the library's own wheels apply them on
        // every version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (textSizeSp > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        context.getResources().getDisplayMetrics()));
            }
            if (textColorCenter != null) picker.setTextColor(textColorCenter);
        }
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        int n = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        for (int i = 0; i < n; i++) {
            texts[i] = textOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        picker.setWrapSelectorWheel(false);
    }

    private static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            m.setAccessible(true);
            return String.valueOf(m.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
