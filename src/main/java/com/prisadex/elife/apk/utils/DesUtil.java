/*
 * Turns request text into Base64 3DES ciphertext and back with one fixed key and IV for both
 * directions. encodeThreeDes goes from UTF-8 bytes through encryption to unwrapped Base64;
 * decodeThreeDes trims, decodes Base64, decrypts and reads UTF-8. Both build a fresh Cipher per
 * call and pass any failure to the caller as an exception.
 */
package com.prisadex.elife.apk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding, Base64 text) of the request envelope and of the server's replies.
 */
public class DesUtil {

    /**
     * DESedeKeySpec takes the first 24 bytes of this text as the key and throws if there are
     * fewer.
     */
    private static final String SECRET_KEY = "elifeProtocolKey20161101";
    private static final String IV = "01234567";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encodeThreeDes(String plainText) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static String decodeThreeDes(String encryptText) throws Exception {
        // Trimming and DEFAULT decoding let a reply with surrounding whitespace or line-wrapped
        // Base64 still decode.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText.trim(), Base64.DEFAULT));
        return new String(data, UTF8);
    }

    private static Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(UTF8))),
                new IvParameterSpec(IV.getBytes(UTF8)));
        return cipher;
    }
}
