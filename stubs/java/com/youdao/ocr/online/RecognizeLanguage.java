// Stand-in for the OCR SDK's RecognizeLanguage: the language code handed to OCRParameters.
package com.youdao.ocr.online;

public enum RecognizeLanguage {
    LINE_CHINESE_ENGLISH("zh-en");

    private final String code;

    RecognizeLanguage(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
