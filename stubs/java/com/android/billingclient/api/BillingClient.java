/*
 * Stand-in for Google Play Billing, which the registries here do not serve: only the members that
 * com.valtavik.payment.GooglePlay calls. The store is not rebuilt and answers unpaid: it has no
 * products and no purchases, and a billing flow ends as cancelled by the user. Only a test's own
 * call may change that (addTestProduct, setTestFeatureSupported). No method here lets a purchase
 * through: only a test's own code sets the private flag approveNextPurchase.
 * Answers come back through the listeners on the main looper, as the real client gives them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
	public static final class BillingResponseCode {
		public static final int FEATURE_NOT_SUPPORTED = -2;
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_NOT_OWNED = 8;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	public static final class ProductType {
		public static final String INAPP = "inapp";
	}

	// The store: product id to formatted price, and the purchases not yet consumed.
	private static final Map<String, String> products = new LinkedHashMap<>();
	private static final List<Purchase> owned = new ArrayList<>();
	private static boolean featureSupported = true;
	private static boolean approveNextPurchase = false;

	public static void addTestProduct(String productId, String formattedPrice) {
		products.put(productId, formattedPrice);
	}

	/** Empties the store and gives back its unpaid answers. */
	public static void resetTestStore() {
		products.clear();
		owned.clear();
		featureSupported = true;
		approveNextPurchase = false;
	}

	public static void setTestFeatureSupported(boolean supported) {
		featureSupported = supported;
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder enablePendingPurchases() {
			return this;
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public void startConnection(final BillingClientStateListener stateListener) {
		main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
	}

	public BillingResult isFeatureSupported(String feature) {
		return new BillingResult(featureSupported ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener detailsListener) {
		final List<ProductDetails> found = new ArrayList<>();
		for (QueryProductDetailsParams.Product product : params.products) {
			if (products.containsKey(product.productId)) {
				found.add(new ProductDetails(product.productId, products.get(product.productId)));
			}
		}
		main.post(() -> detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
		final List<SkuDetails> found = new ArrayList<>();
		for (String sku : params.skus) {
			if (products.containsKey(sku)) {
				found.add(new SkuDetails(sku, products.get(sku)));
			}
		}
		main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		if (!approveNextPurchase) {
			main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
			return new BillingResult(BillingResponseCode.OK);
		}
		approveNextPurchase = false;
		final Purchase purchase = Purchase.make(activity.getPackageName(), params.productId);
		owned.add(purchase);
		main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), List.of(purchase)));
		return new BillingResult(BillingResponseCode.OK);
	}

	public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
		final List<Purchase> list = new ArrayList<>(owned);
		main.post(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list));
	}

	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
		queryPurchasesAsync(ProductType.INAPP, purchasesListener);
	}

	public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
		boolean consumed = owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
		final int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
		main.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
	}
}
