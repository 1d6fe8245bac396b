// Stand-in for the OCR SDK's OCRListener: receives the recognised text or the error.
package com.youdao.ocr.online;

public interface OCRListener {
    void onResult(OCRResult result, String input);

    void onError(OcrErrorCode error);
}
