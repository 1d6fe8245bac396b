package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

/**
 * Reply of getCustomersLineToDayByPhone; no caller reads a payload.
 */
public class ToDayLineData extends Result {
}
