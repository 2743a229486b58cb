/*
 * Offers the premium product. The buy button asks the store for the product's details, then
 * launches the billing flow with them. Results come through the inherited onPurchasesUpdated, and
 * this screen ends with RESULT_OK once BillingCache holds the premium purchase.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.ui.purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.R;
import com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.common.IntentKeys;

import java.util.Collections;
import java.util.List;

import app.billing.BillingCache;
import toast.styled.lib.StyledToast;

/**
 * The Pro offer. Buying starts the store's billing flow for the premium product; a completed
 * purchase returns RESULT_OK, and a store that can't sell returns RESULT_CANCELED.
 */
public class PurchaseActivity extends BaseBillingActivity {

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_purchase, null);
        view.findViewById(R.id.btnBuy).setOnClickListener(v -> buyPremium());
        return view;
    }

    private void buyPremium() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(IntentKeys.PREMIUM_KEY))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // The details answer is moved to the main thread, where the toast, finish and
        // launchBillingFlow run.
        billingClient.querySkuDetailsAsync(params, (result, details) -> runOnUiThread(() -> launchPurchase(result, details)));
    }

    private void launchPurchase(BillingResult result, List<SkuDetails> details) {
        // A failed query, or an answer without details, closes the screen as RESULT_CANCELED.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
            StyledToast.error(this, getString(R.string.billing_unavailable), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        BillingCache.getInstance().putSkuDetails(details);
        // Only one product was asked for, so the first details entry is the premium one.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
        // super runs first so the cache is refreshed before hasAnyPremium reads it. Because the
        // startup purchase query also ends here, a user who already owns premium sees the screen
        // close with RESULT_OK.
        super.onPurchasesUpdated(result, purchases);
        if (hasAnyPremium()) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
