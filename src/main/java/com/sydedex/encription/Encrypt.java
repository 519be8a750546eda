/*
 * Passes a string and key to the JavaScript encryptor and reports the outcome to the activity
 * interface. Both the result and the error are logged and then go to setMessage.
 */
package com.sydedex.encription;

import android.util.Log;

public class Encrypt {

    private final JsEncryptorInterface mJsEncryptor;
    private final MainActivityInterface mActivity;

    public Encrypt(MainActivityInterface mainActivity, JsEncryptorInterface encryption) {
        this.mActivity = mainActivity;
        this.mJsEncryptor = encryption;
    }

    public void encryptAndUpdate(String toEncrypt, String insertKey) {
        mJsEncryptor.encrypt(toEncrypt, insertKey, new JsCallback() {
            @Override
            public void onResult(final String result) {
                // Logs at error level even for a successful result.
                Log.e("onResult", "onResult = " + result);
                mActivity.setMessage(result);
            }

            @Override
            public void onError(final String error) {
                Log.e("onError", "onError = " + error);
                mActivity.setMessage(error);
            }
        });
    }
}
