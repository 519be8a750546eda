package com.mivalio;

import android.content.Intent;
import android.os.Bundle;

import com.mivalio.bottomNevigation.fragments.CustomCheckoutFragment;
import com.mivalio.checkoutTemplate.model.Template;

/**
 * Custom-order checkout as a screen of its own: it hosts CustomCheckoutFragment, which reads its
 * input from this screen's extras.
 */
public class CheckOutCustomActivity extends BaseActivity {

    private CustomCheckoutFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        mActivity = this;
        if (savedInstanceState == null) {
            fragment = new CustomCheckoutFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
        } else {
            fragment = (CustomCheckoutFragment) getSupportFragmentManager().findFragmentById(R.id.flContainer);
        }
    }

    /**
     * The template field that starts a file pick, whose result is on its way.
     */
    public void setSelectedTemplate(Template template) {
        fragment.setSelectedTemplate(template);
    }

    /**
     * The template fields start their pickers from this screen: the results and permission answers
     * go on to the checkout, which hands them to the field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
