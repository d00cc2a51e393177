package com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.new_zoom;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * PKCE for the OAuth sign-in: a new verifier per sign-in, its S256 challenge sent with the
 * authorisation request and the verifier with the token request.
 */
public class CodeChallengeHelper {
    private static String verifier;

    /** Makes a new verifier and returns its challenge. */
    public static synchronized String newChallenge() {
        // 32 random bytes give a 43-character verifier once padding is dropped, within the 43 to
        // 128 characters PKCE allows.
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        // Every call replaces the verifier, so the token request has to follow the most recently
        // started sign-in.
        verifier = encode(bytes);
        try {
            return encode(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The verifier of the last challenge, or null when no sign-in was started in this process. */
    public static synchronized String getVerifier() {
        return verifier;
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
