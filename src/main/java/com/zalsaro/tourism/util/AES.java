package com.zalsaro.tourism.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher for the endpoint resources, the stored login values and the saved passengers:
 * AES/CBC with the app's own key, text in Base64.
 */
public class AES {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "zT7q#Lr2@Wk9vN4e".getBytes(UTF8);
    private static final byte[] IV = "Hp3$xM8cQ1u!Fs6b".getBytes(UTF8);

    public AES(Context context) {
    }

    /**
     * Null or empty text is returned as it is; null if the cipher fails.
     */
    public static String encrypt(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null or empty text is returned as it is; null if the text is not one that encrypt made.
     */
    public static String decrypt(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
