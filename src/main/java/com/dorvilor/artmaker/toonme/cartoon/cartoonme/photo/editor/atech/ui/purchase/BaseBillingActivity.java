/*
 * Base for screens that sell in-app products. onCreate sets the subclass's view and connects a
 * BillingClient; once setup succeeds, it asks for owned in-app purchases through
 * onPurchasesUpdated, the same handler the store calls after a purchase flow. That handler
 * refreshes BillingCache and the app-wide adsHidden flag, so subclasses that override it should
 * call super first. The connection is ended in onDestroy.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.purchase;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.App;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.BaseActivity;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.IntentKeys;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingCache;

/**
 * Sets createContentView() as the content and connects to the store. The purchases the store
 * reports go into BillingCache; holding the premium product hides the ads.
 */
public abstract class BaseBillingActivity extends BaseActivity implements PurchasesUpdatedListener {

    protected BillingClient billingClient;

    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Owned purchases are routed to the same handler as new ones, so a subclass's
                    // override also runs on this startup answer.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, BaseBillingActivity.this::onPurchasesUpdated);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
        // A failed answer leaves BillingCache and adsHidden as they were.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        // Only completed purchases count; pending ones are kept apart until the store confirms them.
        List<Purchase> purchased = new ArrayList<>();
        List<Purchase> pending = new ArrayList<>();
        for (Purchase purchase : purchases) {
            (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED ? purchased : pending).add(purchase);
        }
        BillingCache.getInstance().setPurchases(purchased);
        BillingCache.getInstance().setPendingPurchases(pending);
        // Recomputed on each successful answer, so it turns false again if the premium product is
        // no longer among the purchased ones.
        App.getInstance().adsHidden = hasAnyPremium();
    }

    public boolean hasAnyPremium() {
        // Looks only for IntentKeys.PREMIUM_KEY among the purchases that the last successful
        // onPurchasesUpdated stored as purchased.
        return BillingCache.getInstance().hasPurchase(IntentKeys.PREMIUM_KEY);
    }

    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }
}
