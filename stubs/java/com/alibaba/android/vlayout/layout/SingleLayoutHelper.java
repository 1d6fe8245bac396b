package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** Stand-in for the vlayout library (not served): a single full-width row. */
public class SingleLayoutHelper extends LayoutHelper {
}
