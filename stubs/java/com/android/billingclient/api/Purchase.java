/*
 * Stand-in for Google Play Billing, which the registries here do not serve: only the members that
 * com.valtavik.payment.GooglePlay calls. The store is not rebuilt and answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

public class Purchase {
	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	Purchase(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;
		this.signature = signature;
		this.json = new JSONObject(originalJson);
	}

	/**
	 * A completed purchase of one product. It is signed with a digest of its JSON, not with a
	 * store key: the stand-in has none.
	 */
	static Purchase make(String packageName, String productId) {
		try {
			JSONObject json = new JSONObject()
					.put("orderId", "GPA." + UUID.randomUUID())
					.put("packageName", packageName)
					.put("productId", productId)
					.put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", 0)
					.put("purchaseToken", UUID.randomUUID().toString());
			String text = json.toString();
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return new Purchase(text, Base64.getEncoder().encodeToString(digest));
		} catch (JSONException | NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stand-in's billing flows end complete or cancelled, never pending. */
	public int getPurchaseState() {
		return PurchaseState.PURCHASED;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public List<String> getProducts() {
		return List.of(json.optString("productId"));
	}
}
