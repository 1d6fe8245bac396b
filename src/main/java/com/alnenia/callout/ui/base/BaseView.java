/*
 * Lets a view receive its presenter, whose type is given by T.
 */
package com.alnenia.callout.ui.base;

/**
 * 父View
 */

public interface BaseView<T> {

    void setPresenter(T presenter);
}
