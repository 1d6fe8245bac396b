/*
 * Receives online OCR callbacks for TaskFragment and turns them into messages on the fragment's
 * handler. Message 1 carries the de-duplicated list of phone numbers found in the recognized text.
 * Message 2 means either that none were found, with obj left null, or that recognition failed,
 * with obj holding the error code.
 */
package com.alnenia.callout.ui.fragment;

import android.os.Message;

import com.alnenia.callout.util.Util;
import com.youdao.ocr.online.OCRListener;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.OcrErrorCode;

import java.util.List;

@SuppressWarnings("all")
class OcrResultListener implements OCRListener {
    final TaskFragment fragment;

    OcrResultListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(OCRResult result, String input) {
        List<String> temp = fragment.getResult(result);
        List<String> phones = Util.getTelNum(temp);
        if (!phones.isEmpty()) {
            phones = Util.removeDuplicate(phones);
            Message message = new Message();
            message.what = 1;
            message.obj = phones;
            fragment.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            fragment.handler.sendMessage(message);
        }
    }

    @Override
    public void onError(OcrErrorCode ocrErrorCode) {
        Message message = new Message();
        message.what = 2;
        message.obj = ocrErrorCode;
        fragment.handler.sendMessage(message);
    }
}
