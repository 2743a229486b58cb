/*
 * Keeps one process-wide store of Play Billing purchases in three lists (the main list, pending
 * ones and unspecified ones), plus a map of SKU details keyed by SKU string. Callers reach it
 * through getInstance, which builds the single instance lazily. Each list can be appended to or
 * replaced wholesale, and the pending and unspecified lists can also be cleared. The has* queries
 * scan a list for a product ID among each purchase's SKUs.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.TypeIntrinsics;

public final class BillingCache {

    /**
     * Volatile so a thread that sees a non-null value in the unsynchronized first check also sees
     * the fully constructed cache.
     */
    private static volatile BillingCache INSTANCE;

    public static final Companion Companion = new Companion();

    private final List<Purchase> purchases = new ArrayList<>();

    /**
     * Keyed by SKU string, so storing a second detail under the same key replaces the first.
     */
    private Map<String, SkuDetails> skuDetails = new HashMap<>();

    private final List<Purchase> pendingPurchase = new ArrayList<>();

    private final List<Purchase> unspecifiedPurchase = new ArrayList<>();

    public final boolean addPendingPurchase(@NotNull Purchase purchase) {
        return pendingPurchase.add(purchase);
    }

    public final boolean addPurchase(@NotNull Purchase purchase) {
        return purchases.add(purchase);
    }

    public final boolean addPurchases(@NotNull List<? extends Purchase> data) {
        return purchases.addAll(data);
    }

    public final void putSkuDetail(@NotNull SkuDetails skuDetail) {
        skuDetails.put(skuDetail.getSku(), skuDetail);
    }

    /**
     * Lets the key differ from the detail's own SKU; lookups through getSkuDetail must then use
     * this key rather than the SKU.
     */
    public final void putSkuDetailByKey(@NotNull String key, @NotNull SkuDetails skuDetail) {
        skuDetails.put(key, skuDetail);
    }

    public final void putSkuDetails(@NotNull List<? extends SkuDetails> data) {
        for (SkuDetails it : data) {
            skuDetails.put(it.getSku(), it);
        }
    }

    /**
     * Appends in argument order; calling with no arguments adds nothing.
     */
    public final void addUnspecifiedPurchases(@NotNull Purchase... data) {
        Collections.addAll(unspecifiedPurchase, data);
    }

    public final void setPendingPurchases(@NotNull List<? extends Purchase> data) {
        pendingPurchase.clear();
        pendingPurchase.addAll(data);
    }

    /**
     * Clears before copying, so passing in the very list that getPurchases returned leaves it
     * empty; the other set methods behave the same way.
     */
    public final void setPurchases(@NotNull List<? extends Purchase> data) {
        purchases.clear();
        purchases.addAll(data);
    }

    public final void setUnspecifiedPurchases(@NotNull List<? extends Purchase> data) {
        unspecifiedPurchase.clear();
        unspecifiedPurchase.addAll(data);
    }

    public final void clearPendingPurchases() {
        pendingPurchase.clear();
    }

    public final void clearUnspecifiedPurchases() {
        unspecifiedPurchase.clear();
    }

    @NotNull
    public final List<Purchase> getPendingPurchases() {
        // Returns the backing list itself, so edits made by the caller change the cache directly.
        return pendingPurchase;
    }

    @NotNull
    public final List<Purchase> getPurchases() {
        return purchases;
    }

    @Nullable
    public final SkuDetails getSkuDetail(@NotNull String sku) {
        return skuDetails.get(sku);
    }

    @NotNull
    public final List<Purchase> getUnspecifiedPurchases() {
        return unspecifiedPurchase;
    }

    public final boolean hasPendingPurchase(@NotNull String productId) {
        // True when any pending purchase's SKUs contain productId; an empty list gives false.
        return !pendingPurchase.stream().noneMatch(p -> (p.getSkus().contains(productId)));
    }

    public final boolean hasPurchase(@NotNull String productId) {
        return !purchases.stream().noneMatch(p -> (p.getSkus().contains(productId)));
    }

    /**
     * Returns the given map itself, viewed as a mutable map.
     */
    @NotNull
    public final Map<String, SkuDetails> copySkuDetails(@NotNull Map<String, ? extends SkuDetails> skuDetails) {
        // The parameter shadows the field, so the cache's own SKU map is neither read nor changed
        // here.
        return TypeIntrinsics.asMutableMap(skuDetails);
    }

    @NotNull
    public static final BillingCache getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {

        private Companion() {

        }

        /**
         * Lazily creates the shared instance with double-checked locking.
         */
        @NotNull
        public final BillingCache getInstance() {
            // The first check skips locking once the instance exists; the second, under the lock,
            // stops two threads that both saw null from each building an instance.
            if (INSTANCE == null) {
                synchronized (BillingCache.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new BillingCache();
                    }
                }
            }
            return INSTANCE;
        }
    }
}
