package com.alnenia.callout.ui.base;

/**
 * 不支持滑动返回的Activity使用该类进行继承
 */

public class MySwipeBackActivity extends BaseActivity {

}
