package com.mivalio;

import android.os.Bundle;

import com.mivalio.bottomNevigation.fragments.CustomCheckoutFragment;
import com.mivalio.checkoutTemplate.model.Template;

/**
 * Custom-order checkout as a screen of its own: it hosts CustomCheckoutFragment, which reads its
 * input from this screen's extras.
 */
public class CheckOutCustomActivity extends BaseActivity {

    private Template selectedTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        mActivity = this;
        if (savedInstanceState == null) {
            CustomCheckoutFragment fragment = new CustomCheckoutFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
        }
    }

    /**
     * The template field that started a file pick, whose result is on its way.
     */
    public void setSelectedTemplate(Template template) {
        selectedTemplate = template;
    }
}
