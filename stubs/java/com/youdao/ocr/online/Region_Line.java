// Stand-in for the OCR SDK's Region_Line: one block of text lines.
package com.youdao.ocr.online;

import java.util.ArrayList;
import java.util.List;

public class Region_Line {
    private final List<Line_Line> lines = new ArrayList<>();

    public List<Line_Line> getLines() {
        return lines;
    }
}
