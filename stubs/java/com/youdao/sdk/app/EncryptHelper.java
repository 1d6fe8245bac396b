// Stand-in for the OCR SDK's EncryptHelper: Base64 text of image bytes.
package com.youdao.sdk.app;

import android.util.Base64;

public final class EncryptHelper {

    private EncryptHelper() {
    }

    public static String getBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
