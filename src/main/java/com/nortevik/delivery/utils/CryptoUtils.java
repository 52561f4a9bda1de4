/*
 * Encrypts text with AES-GCM under a 256-bit key that is generated on first use and held only in a
 * static field, so each process run has its own key. Each result is a fresh random 12-byte IV
 * followed by the ciphertext with its 16-byte tag, Base64 encoded without line breaks.
 */
package com.nortevik.delivery.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * One-way protection of the stored password: an AES key kept only in memory. Nothing decrypts.
 */
public class CryptoUtils {

    /**
     * GCM is a stream mode, so no padding is used and the ciphertext is as long as the UTF-8 input
     * plus the tag.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    /**
     * Shared by every call and null until init runs; each later init call replaces it.
     */
    private static SecretKey secretKey;

    public static void init() throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        secretKey = keyGenerator.generateKey();
    }

    /**
     * Returns Base64 of IV + ciphertext; a null text is taken as empty.
     */
    public static String encrypt(String text) throws GeneralSecurityException {
        if (secretKey == null)
            init();
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV on every call, so the same text gives different output each time; GCM
        // must not repeat an IV under one key.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, iv));
        byte[] cipherText = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        // Example: 8 UTF-8 bytes give 8 + 16 = 24 cipher bytes, so 36 bytes in all, which is 48
        // Base64 characters.
        byte[] result = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(cipherText, 0, result, iv.length, cipherText.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }
}
