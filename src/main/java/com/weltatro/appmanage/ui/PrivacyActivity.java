package com.weltatro.appmanage.ui;

import app.ui2.ItemBase;

import com.cj888.top.R;

public class PrivacyActivity extends ItemBase {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * The screen only shows its layout and has no behaviour to set up.
     */
    @Override
    public void init() {
    }
}
