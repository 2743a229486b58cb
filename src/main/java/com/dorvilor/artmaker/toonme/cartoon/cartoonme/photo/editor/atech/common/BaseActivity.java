/*
 * Base activity that makes subclasses calling super.onCreate fullscreen and opens Firebase
 * Analytics for logItemEvent. On each resume it hides the lnAds view when the application's
 * adsHidden flag is set.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.App;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity {

    /**
     * Always the string BaseActivity, even in subclasses, since it is computed from
     * BaseActivity.class.
     */
    public static String TAG = BaseActivity.class.getSimpleName();
    private FirebaseAnalytics analytics;

    /**
     * Requests finalization and then garbage collection; the runtime may ignore both requests.
     */
    public void forceGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Sends the action as the event name, with id and type under item_id and item_name; analytics
     * is set only in onCreate, so call this afterwards.
     */
    public void logItemEvent(String id, String type, String action) {
        Bundle params = new Bundle();
        params.putString("item_id", id);
        params.putString("item_name", type);
        analytics.logEvent(action, params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a flag set while the activity was paused takes effect on
        // return; layouts without lnAds are skipped.
        if (App.getInstance().adsHidden) {
            View adsLayout = findViewById(R.id.lnAds);
            if (adsLayout != null) {
                adsLayout.setVisibility(View.GONE);
            }
        }
    }



    public interface ActivityCallback {

        void onDone();
    }
}
