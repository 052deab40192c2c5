package com.selrivia.practiceapp.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request bodies and decrypts server replies: AES/CBC/PKCS5Padding with the fixed key
 * and IV below, text as UTF-8, cipher text as URL-safe Base64 without padding (so it can stand in
 * a form body unescaped). Base64 is Android's, which every supported release has; the server side
 * uses this same class with the Android classes on its class path.
 */
public class CipherUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "q7Lm2Xv9Tc4Rb8Wd".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "Hs3Kp6Yn1Fz5Gj0e".getBytes(StandardCharsets.US_ASCII);

    private static CipherUtils mCipherUtils = null;

    private CipherUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. Each
     * encrypt or decrypt builds its own Cipher, so the instance can be used from any thread.
     */
    public static synchronized CipherUtils getInstance() {
        if (mCipherUtils == null) {
            mCipherUtils = new CipherUtils();
        }
        return mCipherUtils;
    }

    /**
     * @param plain text to encrypt
     * @return URL-safe Base64 of the cipher text, or null for null input or a cipher failure
     */
    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = newCipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * @param cipherText URL-safe Base64 (padded or not) made by {@link #encrypt(String)}
     * @return the plain text, or null when the input is null, not Base64 or not decryptable
     */
    public String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(cipherText.trim(), Base64.URL_SAFE);
            return new String(newCipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    private static Cipher newCipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
