/*
 * Shows the about screen with a toolbar and the app's version name. Both the system back action
 * and the toolbar's up arrow show an interstitial ad first. The activity finishes only once the ad
 * manager reports the ad closed.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.leftmenu;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.adsmodule.AdsManager;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.BuildInfo;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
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
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.about_us));
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title string is set, but showing it is turned off, so the action bar does not
            // draw it.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView tv = findViewById(R.id.tvVersionValue);
        // The version shown is BuildInfo's, not read from package info.
        tv.setText(BuildInfo.VERSION_NAME);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow is sent through onBackPressed so it takes the same ad path as
            // back; other items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
