package com.valtavik.payment;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.valtavik.game.GameTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

public class GooglePlayTest extends GameTest {
	private static final String GEMS = "com.valtavik.freepokeren2.gempack";

	/**
	 * Only these tests fill the store, and GooglePlay keeps its prices and path for the process:
	 * after each, the next test starts as in a new process with an empty store.
	 */
	@After
	public void freshProcess() throws Exception {
		BillingClient.resetTestStore();
		setStatic(GooglePlay.class, "prices", "");
		setStatic(GooglePlay.class, "isSupportedNewBuy", true);
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private void startWithProducts(int count) throws Exception {
		for (int i = 1; i <= count; i++) {
			BillingClient.addTestProduct(GEMS + i, "€" + i + ".99");
		}
		start();
		idle();
	}

	/** Buys the first gem pack and checks what the purchase stored. */
	private void buyFirstPack() throws Exception {
		setStatic(BillingClient.class, "approveNextPurchase", true);
		Payment.payFromGooglePlay(GEMS + 1, "uid");
		idle();
		assertEquals(List.of("event 14"), engine.calls);
		String receipt = Payment.getLastPaymentRepcipt();
		assertEquals(GEMS + 1, new JSONObject(receipt).getString("productId"));
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(receipt.getBytes(StandardCharsets.UTF_8));
		assertEquals(Base64.getEncoder().encodeToString(digest), Payment.getExtraPaymentData());
	}

	@Test
	public void pricesComeOnlyWhenAllFiveProductsAreSold() throws Exception {
		startWithProducts(4);
		assertEquals("", GooglePlay.getProducts());
		startWithProducts(5);
		assertEquals("€1.99;€2.99;€3.99;€4.99;€5.99;", GooglePlay.getProducts());
	}

	@Test
	public void aPurchaseStoresItsReceiptAndACancelOrUnknownIdFails() throws Exception {
		startWithProducts(5);
		buyFirstPack();

		engine.calls.clear();
		Payment.payFromGooglePlay(GEMS + 2, "uid");
		Payment.payFromGooglePlay("com.valtavik.freepokeren2.chips", "uid");
		idle();
		// The unknown id fails at once; the cancel comes back from the billing flow.
		assertEquals(List.of("event 15", "event 16"), engine.calls);
	}

	@Test
	public void consumingAPurchaseSendsItsEventAndKeepsTheProductId() throws Exception {
		startWithProducts(5);
		buyFirstPack();
		Payment.consumeGooglePlaySku();
		idle();
		assertEquals(List.of("event 14", "event 14", "event 23"), engine.calls);
		assertEquals(GEMS + 1, Payment.getLastPaymentRepcipt());

		// Nothing is left to consume.
		Payment.consumeGooglePlaySku();
		idle();
		assertEquals(3, engine.calls.size());
	}

	@Test
	public void theLegacyPathUsesSkuDetails() throws Exception {
		BillingClient.setTestFeatureSupported(false);
		startWithProducts(5);
		assertEquals("€1.99;€2.99;€3.99;€4.99;€5.99;", GooglePlay.getProducts());
		buyFirstPack();
		Payment.consumeGooglePlaySku();
		idle();
		assertEquals(List.of("event 14", "event 14", "event 23"), engine.calls);
	}
}
