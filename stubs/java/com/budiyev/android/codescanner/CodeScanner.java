// Stand-in for com.budiyev.android:code-scanner (not served by the registry): the scanner.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Decodes what is typed into its CodeScannerView while the preview runs; in SINGLE mode the preview
 * stops after each code, as the library does.
 */
public class CodeScanner {
    private final CodeScannerView view;
    private DecodeCallback decodeCallback;
    private boolean previewActive;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
        view.useCode.setOnClickListener(v -> decode(view.codeField.getText().toString().trim()));
    }

    private void decode(String text) {
        if (!previewActive || text.isEmpty() || decodeCallback == null || scanMode == ScanMode.PREVIEW) {
            return;
        }
        if (scanMode == ScanMode.SINGLE) {
            previewActive = false;
        }
        view.codeField.setText("");
        // The callback runs on the main thread, inside the "Use code" click, whereas the library
        // calls it from a background decoding thread.
        decodeCallback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void stopPreview() {
        previewActive = false;
    }

    public void releaseResources() {
        previewActive = false;
    }

    public AutoFocusMode getAutoFocusMode() {
        return autoFocusMode;
    }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
        this.autoFocusMode = autoFocusMode;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    /**
     * The value is only stored and no light is switched, unlike the library, which turns the
     * camera flash on or off.
     */
    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }
}
