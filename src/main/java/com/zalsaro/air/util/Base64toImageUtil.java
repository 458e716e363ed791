package com.zalsaro.air.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Images the server sends as Base64 text, such as a ticket's barcode.
 */
public class Base64toImageUtil {

    /**
     * The decoded image, or null if the text is not Base64 of an image.
     */
    public static Bitmap convertBase64toImage(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            AppLogger.e("Base64toImageUtil", "" + e);
            return null;
        }
    }
}
