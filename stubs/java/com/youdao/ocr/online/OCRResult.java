// Stand-in for the OCR SDK's OCRResult: the recognised text as regions of lines.
package com.youdao.ocr.online;

import java.util.List;

public class OCRResult {
    private final List<Region_Line> regions;

    OCRResult(List<Region_Line> regions) {
        this.regions = regions;
    }

    public List<Region_Line> getRegions_Line() {
        return regions;
    }
}
