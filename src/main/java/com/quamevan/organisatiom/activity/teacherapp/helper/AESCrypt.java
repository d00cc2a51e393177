package com.quamevan.organisatiom.activity.teacherapp.helper;

import java.security.GeneralSecurityException;

/**
 * The first cipher of saved-account passwords ("multiple_users"). Passwords are only read back
 * with it, then moved to AESCryptV2.
 */
public final class AESCrypt {

    private static final String KEY = "saved-account-key-v1";

    private AESCrypt() {
    }

    /**
     * Throws on text that was not made with this key. KEY must stay unchanged while any old
     * password may still be saved.
     */
    public static String decrypt(String encrypted) throws GeneralSecurityException {
        return com.scottyab.aescrypt.AESCrypt.decrypt(KEY, encrypted);
    }
}
