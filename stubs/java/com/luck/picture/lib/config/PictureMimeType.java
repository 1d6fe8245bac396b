// Stand-in for PictureSelector (not served): the media kinds the gallery can open.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
