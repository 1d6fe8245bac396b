// Stand-in for the OCR SDK's Line_Line: one recognised line of text.
package com.youdao.ocr.online;

public class Line_Line {
    private final String text;

    Line_Line(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
