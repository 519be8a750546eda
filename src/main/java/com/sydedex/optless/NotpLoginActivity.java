package com.sydedex.optless;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sydedex.R;
import com.sydedex.databinding.HippoActivityNotpLoginBinding;
import com.sydedex.langs.Restring;

/**
 * The sign-in without OTP: opens the sign-in link in the app that handles it and waits for the
 * link back, which names the session ("waId"); that session is the result, whether the link comes
 * to the waiting screen or opens a new one. Cancel gives none.
 */
public class NotpLoginActivity extends AppCompatActivity {
    static final String RESULT_RESPONSE = "notp_response";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HippoActivityNotpLoginBinding binding = HippoActivityNotpLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.notpMsgTv.setText(Restring.getString(this, R.string.fugu_loading));
        binding.cancelTv.setText(Restring.getString(this, R.string.fugu_cancel));
        binding.cancelTv.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        if (savedInstanceState == null && getIntent().getData() != null && !readSession(getIntent())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, getIntent().getData()));
            } catch (ActivityNotFoundException e) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    /** The link back from the sign-in, to the waiting screen. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readSession(intent);
    }

    /** Takes the session the link back names as the result; false when the link names none. */
    private boolean readSession(Intent intent) {
        Uri link = intent.getData();
        String waId = link == null ? null : link.getQueryParameter("waId");
        if (waId != null) {
            NotpResponse response = new NotpResponse();
            response.setWaId(waId);
            setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_RESPONSE, response));
            finish();
        }
        return waId != null;
    }
}
