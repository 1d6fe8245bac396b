// Stand-in for the OCR SDK's OcrErrorCode: why a recognition failed.
package com.youdao.ocr.online;

public enum OcrErrorCode {
    INPUT_PARAM_ILLEGAL(101),
    RECOGNIZE_FAILED(102),
    TIMEOUT(103);

    private final int code;

    OcrErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
