package com.quamevan.organisatiom.activity.teacherapp.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/**
 * The current cipher of saved-account passwords ("multiple_users", isNewEncryption = true):
 * AES with a random key made on first use and kept in the app's private storage, Base64 text out.
 */
public final class AESCryptV2 {

    /** The key of passwords saved before the key was made per install; only read back with it. */
    private static final String KEY = "saved-account-key-v2";

    private AESCryptV2() {
    }

    public static String encrypt(String password) throws GeneralSecurityException {
        return com.scottyab.aescrypt.AESCrypt.encrypt(installKey(), password);
    }

    public static String decrypt(String encrypted) throws GeneralSecurityException {
        try {
            return com.scottyab.aescrypt.AESCrypt.decrypt(installKey(), encrypted);
        } catch (GeneralSecurityException e) {
            return com.scottyab.aescrypt.AESCrypt.decrypt(KEY, encrypted);
        }
    }

    private static synchronized String installKey() {
        SharedPreferences prefs = AppController.getInstance().getSharedPreferences("saved_account_key", Context.MODE_PRIVATE);
        String key = prefs.getString("key", "");
        if (key.isEmpty()) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("key", key).commit();
        }
        return key;
    }
}
