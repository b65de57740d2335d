/*
 * Stand-in for Google Play Billing, which the registries here do not serve: only the members that
 * com.valtavik.payment.GooglePlay calls. The store is not rebuilt and answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult billingResult);

	void onBillingServiceDisconnected();
}
