package com.miletix.filesgo.ui.result;

import android.content.Intent;
import android.view.View;

/** A result page that shows the title and text the transition page hands on, over the common cards. */
public abstract class SimpleResultActivity extends CommonResultNewActivity {
    private String bottomTitle;
    private String bottomContent;

    @Override
    public void readIntent(Intent intent) {
        bottomTitle = intent.getStringExtra("commontransition_bottomtitle_text");
        bottomContent = intent.getStringExtra("commontransition_bottomcontent_text");
        fromSource = intent.getStringExtra("AD_FROM_SOURCE");
    }

    @Override
    public void initViews() {
        titleText.setText(bottomTitle);
        contentText.setText(bottomContent);
        contentText.setVisibility(bottomContent == null ? View.GONE : View.VISIBLE);
    }
}
