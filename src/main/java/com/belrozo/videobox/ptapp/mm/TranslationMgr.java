package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.TranslationMgrUI;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Thin wrapper over a native translation manager. A handle of 0 turns every method into a no-op
 * that returns null or false, so callers cannot tell "no manager" apart from a native false.
 */
public class TranslationMgr {

    /**
     * Set only in the constructor; 0 means no native object. The value is never freed or cleared
     * here.
     */
    private long mNativeHandle = 0;

    public TranslationMgr(long translationMgrHandle) {
        mNativeHandle = translationMgrHandle;
    }

    /**
     * Get the target language to translate to.
     * @return The language code, or null if there is no native handle.
     */
    @Nullable
    public String getTargetLanguage() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getTargetLanguageImpl(mNativeHandle);
    }

    /**
     * Get the current translation info of the message.
     *
     * @return The parsed translation info, or null if none is available or it can't be parsed.
     */
    @Nullable
    public IMProtos.TranslationInfo getTranslation(@NonNull String sessionId, @NonNull String messageId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Native may return null, meaning there is no translation yet; that case and bytes that
        // cannot be parsed both give null to the caller.
        byte[] data = getMessageTranslationImpl(mNativeHandle, sessionId, messageId);
        IMProtos.TranslationInfo translationInfo = null;
        if (data != null) {
            try {
                translationInfo = IMProtos.TranslationInfo.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                // unparsable data yields null
            }
        }
        return translationInfo;
    }

    /**
     * Get a list of the languages supported for translation.
     *
     * @return List of language codes, or null if there is no native handle.
     */
    @Nullable
    public List<String> getTranslationSupportLanguages() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSupportedTargetLanguagesImpl(mNativeHandle);
    }

    /**
     * Is the message translatable?
     */
    public boolean isMessageTranslatable(@NonNull String sessionId, @NonNull String messageId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMessageTranslatableImpl(mNativeHandle, sessionId, messageId);
    }

    /**
     * Is the message translation feature enabled.
     */
    public boolean isTranslationEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isTranslationEnabledImpl(mNativeHandle);
    }

    /**
     * Register callback for UI events.
     */
    public void registerUICallBack(@Nullable TranslationMgrUI translationMgrUI) {
        // A null callback is ignored, so there is no way through this method to unregister a
        // callback.
        if (mNativeHandle == 0) {
            return;
        }

        if (translationMgrUI != null) {
            // Passes the UI object's native handle, which must stay valid for as long as native
            // code may call back.
            registerUICallbackImpl(mNativeHandle, translationMgrUI.getNativeHandle());
        }
    }

    /**
     * Set translation target language
     * @param language The language code. See {@link #getTranslationSupportLanguages()}.
     * @return Set successfully or failed.
     */
    public boolean setTargetLanguage(@NonNull String language) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setTargetLanguageImpl(mNativeHandle, language);
    }

    /**
     * Translate the message with both source and target languages specified.
     */
    public boolean translateMessage(@NonNull String sessionId, @NonNull String messageId,
                                    @NonNull String sourceLanguage,
                                    @NonNull String targetLanguage) {
        if (mNativeHandle == 0) {
            return false;
        }

        return translateMessageImpl(mNativeHandle, sessionId, messageId, sourceLanguage, targetLanguage);
    }

    /**
     * Translate the message automatically, without specifying languages.
     */
    public boolean translateMessage(@NonNull String sessionId, @NonNull String messageId) {
        if (mNativeHandle == 0) {
            return false;
        }

        return autoTranslateMessageImpl(mNativeHandle, sessionId, messageId);
    }

    private native String getTargetLanguageImpl(long handle);

    private native List<String> getSupportedTargetLanguagesImpl(long handle);

    private native boolean setTargetLanguageImpl(long handle, String targetLanguage);

    private native byte[] getMessageTranslationImpl(long handle, String sessionId, String msgId);

    private native boolean isMessageTranslatableImpl(long handle, String sessionId, String msgId);

    private native boolean isTranslationEnabledImpl(long handle);

    private native boolean translateMessageImpl(long handle, String sessionId, String msgId,
                                                String sourceLanguage, String targetLanguage);

    private native boolean autoTranslateMessageImpl(long handle, String sessionId, String msgId);

    private native void registerUICallbackImpl(long handle, long uiHandle);
}
