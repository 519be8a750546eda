package com.mivalio;

import android.os.Bundle;
import android.widget.EditText;

import app.resource.LayoutRes;
import app.resource.ViewIds;

/**
 * Where a signed-out user signs in: with a phone number and a one-time code, or as a guest where
 * the marketplace allows it. Started for a result by the screens that need a signed-in user.
 */
public class SignInActivity extends BaseActivity {
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sign_in);
        etPhone = findViewById(ViewIds.etPhone);
    }
}
