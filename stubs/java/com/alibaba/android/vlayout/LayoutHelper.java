package com.alibaba.android.vlayout;

/**
 * Stand-in for the vlayout library (not served): names how a sub-adapter's rows are laid out.
 * Here every helper lays its rows out one below the other (see VirtualLayoutManager).
 */
public abstract class LayoutHelper {
}
