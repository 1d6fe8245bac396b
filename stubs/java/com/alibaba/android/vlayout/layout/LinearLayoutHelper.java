package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** Stand-in for the vlayout library (not served): rows stacked vertically, one per item. */
public class LinearLayoutHelper extends LayoutHelper {
}
