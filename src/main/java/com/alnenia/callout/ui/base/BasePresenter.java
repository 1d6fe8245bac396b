/*
 * Presenters start their work in subscribe and release it in unsubscribe.
 */
package com.alnenia.callout.ui.base;

/**
 * 父Presenter
 */

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
