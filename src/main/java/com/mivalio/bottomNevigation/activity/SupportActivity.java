/*
 * Shows the support screen by inflating activity_support and handing all of its content to a
 * SupportFragment hosted in flContainer.
 */
package com.mivalio.bottomNevigation.activity;

import android.os.Bundle;

import com.mivalio.BaseActivity;
import com.mivalio.bottomNevigation.fragments.SupportFragment;

import app.resource.LayoutRes;
import app.resource.ViewIds;

public class SupportActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_support);
        // A new SupportFragment is placed in flContainer on first creation only.
        if (savedInstanceState == null) {
            SupportFragment supportFragment = new SupportFragment();
            getSupportFragmentManager().beginTransaction().add(ViewIds.flContainer, supportFragment).commit();
        }

    }


}
