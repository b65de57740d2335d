/*
 * Stand-in for Google Play Billing, which the registries here do not serve: only the members that
 * com.valtavik.payment.GooglePlay calls. The store is not rebuilt and answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku;
	private final String price;

	SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}
}
