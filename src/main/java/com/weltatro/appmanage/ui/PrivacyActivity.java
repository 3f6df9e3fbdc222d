/*
 * Screen that inflates the privacy layout through BaseActivity and needs no setup in init.
 */
package com.weltatro.appmanage.ui;

import app.ui2.BaseActivity;

import com.cj888.top.R;

public class PrivacyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void init() {
    }
}
