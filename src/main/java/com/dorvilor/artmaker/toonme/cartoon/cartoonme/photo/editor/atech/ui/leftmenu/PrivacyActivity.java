/*
 * Shows the privacy policy from an HTML page bundled in the app, under a toolbar whose up arrow,
 * like the back action, shows an interstitial ad before the activity finishes.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.leftmenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.adsmodule.AdsManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // finish is called only from onAdClosed, so the screen stays open until the ad manager
        // calls back.
        AdsManager.getInstance().showInterstitialAd(this, new AdsManager.AdClosedListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.privacy_policy));
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is set but hidden, so the action bar does not draw it.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/policy.html");
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Routes the up arrow through onBackPressed; other items fall through to the
            // superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
