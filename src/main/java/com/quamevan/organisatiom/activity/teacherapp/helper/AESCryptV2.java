package com.quamevan.organisatiom.activity.teacherapp.helper;

import java.security.GeneralSecurityException;

/**
 * The current cipher of saved-account passwords ("multiple_users", isNewEncryption = true):
 * AES with a key kept in the app, Base64 text out.
 */
public final class AESCryptV2 {

    /**
     * Changing this key leaves every password saved with it unreadable.
     */
    private static final String KEY = "saved-account-key-v2";

    private AESCryptV2() {
    }

    /**
     * Output must be read back with this class's decrypt, not with AESCrypt, because the keys
     * differ.
     */
    public static String encrypt(String password) throws GeneralSecurityException {
        return com.scottyab.aescrypt.AESCrypt.encrypt(KEY, password);
    }

    public static String decrypt(String encrypted) throws GeneralSecurityException {
        return com.scottyab.aescrypt.AESCrypt.decrypt(KEY, encrypted);
    }
}
