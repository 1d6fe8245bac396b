package com.alnenia.callout.util;

import com.alnenia.callout.app.AppHelper;

/**
 * VIP state kept on the device.
 */
public class VIPUtil {

    /**
     * VIP has run out: the stored VIP flag goes off. Every VIP feature (OCR, random numbers,
     * auto dialling, recording upload, hang-up SMS) checks this flag, so their own switches are
     * kept for a renewal.
     */
    public static void closeVip() {
        AppHelper.getInstance().setIsVIP(false);
    }
}
