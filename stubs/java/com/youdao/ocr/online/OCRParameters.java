// Stand-in for the OCR SDK's OCRParameters: recognition settings (the timeout is used).
package com.youdao.ocr.online;

/**
 * Holds settings made by Builder; the recogniser here reads only timeout and leaves source, type
 * and lanType unread, whereas the SDK uses them for its request.
 */
public class OCRParameters {
    public static final String TYPE_LINE = "line";

    final String source;
    final int timeout;
    final String type;
    final String lanType;

    private OCRParameters(Builder builder) {
        source = builder.source;
        timeout = builder.timeout;
        type = builder.type;
        lanType = builder.lanType;
    }

    public static class Builder {
        private String source;
        private int timeout = 30000;
        private String type = TYPE_LINE;
        private String lanType = RecognizeLanguage.LINE_CHINESE_ENGLISH.getCode();

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        /** Milliseconds. */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder lanType(String lanType) {
            this.lanType = lanType;
            return this;
        }

        public OCRParameters build() {
            return new OCRParameters(this);
        }
    }
}
