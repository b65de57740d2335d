/*
 * Wraps the Google Play Billing client for five in-app gem pack products and reports results to
 * the game through numbered GameEvent messages. initSDK must run first: it builds the client and
 * connects, and the setup callback checks a feature flag, then asks for product details through
 * either the ProductDetails API or the older SkuDetails API. The chosen API is recorded in
 * isSupportedNewBuy, and the details land in skuDetailsMap, which purchaseSku later reads and
 * casts. Purchase results come back through purchaseUpdateListener, and consumeSku re-queries
 * owned purchases and consumes one. Receipts and signatures are handed to Payment, and the price
 * list is kept for getProducts.
 */
package com.valtavik.payment;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.valtavik.freepokeren.GameActivity;
import com.valtavik.game.GameEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GooglePlay {
    private static final String TAG = "GooglePlay";
    /**
     * This runs in the static initializer and dereferences GameActivity.activity, so the activity
     * must exist before this class is first used; the ids are the package name plus ".gempack1" to
     * ".gempack5".
     */
    static final String SKU_PREFIX = GameActivity.activity.getPackageName()+".gempack";
    static final String SKUS[] = new String[]{
            SKU_PREFIX + "1",
            SKU_PREFIX + "2",
            SKU_PREFIX + "3",
            SKU_PREFIX + "4",
            SKU_PREFIX + "5"};

    private static BillingClient billingClient;

    // holds ProductDetails, or SkuDetails when the new purchase flow is not supported
    private static HashMap<String, Object> skuDetailsMap = new HashMap<>();
    /**
     * Holds a semicolon-terminated price list in SKUS order, such as "0.99;1.99;2.99;4.99;9.99;",
     * and stays empty until a complete detail response arrives.
     */
    private static String prices = "";
    /**
     * Starts true and becomes false only when the feature check reports FEATURE_NOT_SUPPORTED. It
     * decides which detail type skuDetailsMap holds and therefore which cast and builder
     * purchaseSku and consumeSku use.
     */
    private static boolean isSupportedNewBuy = true;

    /**
     * Must be called before purchaseSku, consumeSku or consume, which all dereference
     * billingClient. The connection is asynchronous, so product details are only available after
     * billingClientStateListener runs.
     */
    public static void initSDK(){
        billingClient = BillingClient.newBuilder(GameActivity.activity)
                .enablePendingPurchases()
                .setListener(purchaseUpdateListener)
                .build();
        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * An OK result with a non-null list is reported without consuming. A user cancel sends event
     * 16. Every other case, including OK with a null list, sends event 15.
     */
    private static final PurchasesUpdatedListener purchaseUpdateListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases, false);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            GameEvent.send(16);
        } else {
            GameEvent.send(15);
        }
    };

    /**
     * Purchases that are not PURCHASED, such as pending ones, are skipped. Each remaining purchase
     * overwrites Payment's receipt and signature and sends event 14, so after several purchases
     * the last one's data remains.
     */
    private static void handlePurchases(List<Purchase> purchases, boolean needConsume) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            Payment.setLastPaymentRepcipt(purchase.getOriginalJson());
            Payment.setExtraPaymentData(purchase.getSignature());
            GameEvent.send(14);
            // When consuming, only the first purchased item is consumed and the loop stops, so
            // further owned items need another consumeSku call.
            if (needConsume && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                consume(purchase);
                break;
            }
        }
    }

    private static final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            Log.e(TAG,"onBillingSetupFinished||"+ billingResult.toString());
            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                // The response code for the "fff" feature query picks the path:
                // FEATURE_NOT_SUPPORTED selects the SkuDetails query, and any other code selects
                // the ProductDetails query.
                int response = billingClient.isFeatureSupported("fff").getResponseCode();
                if(response == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                    SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                            .setSkusList(Arrays.asList(SKUS))
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
                    billingClient.querySkuDetailsAsync(skuDetailsParams, skuDetailsResponseListener);
                    isSupportedNewBuy = false;
                }else {
                    // One INAPP product entry is built per id in SKUS, in the same order.
                    List<QueryProductDetailsParams.Product> _productList = new ArrayList<>();
                    for (String sku : SKUS) {
                        _productList.add(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(sku)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());
                    }
                    QueryProductDetailsParams _queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(_productList)
                                    .build();
                    billingClient.queryProductDetailsAsync(_queryProductDetailsParams, productDetailsResponseListener);
                }
            }
        }
        @Override
        public void onBillingServiceDisconnected() {
            // Only a toast is shown; nothing here calls startConnection again.
            Toast.makeText(GameActivity.context,"BillingServiceDisconnected",Toast.LENGTH_SHORT).show();
        }
    };

    private static final ProductDetailsResponseListener productDetailsResponseListener =
            new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult,
                                                     List<ProductDetails> productDetailsList) {
                    Log.e(TAG,"onProductDetailsResponse||"+ billingResult.toString()+"||"+productDetailsList.toString());
                    // check billingResult
                    // process returned productDetailsList

                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK  && productDetailsList != null){
                        // Clearing first means the map holds exactly the ids from this response,
                        // with no entries left over from an earlier one.
                        skuDetailsMap.clear();
                        for (ProductDetails productDetails: productDetailsList){
                            skuDetailsMap.put(productDetails.getProductId(), productDetails);
                            Log.e(TAG,"--------------productDetailsResponseListener--"+productDetails.getProductId()+"||"+productDetails.toString());
                        }
                        // Prices are rebuilt only when all five ids came back. Otherwise the
                        // previous string is kept, while purchaseSku still works for the ids that
                        // were returned.
                        if(skuDetailsMap.size() == SKUS.length){
                            prices = "";
                            for (String sku: SKUS){
                                // The cast holds because this path stores only ProductDetails. A
                                // product without a one-time offer is left out, which shortens the
                                // list and shifts later prices to earlier positions.
                                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = ((ProductDetails) skuDetailsMap.get(sku)).getOneTimePurchaseOfferDetails();
                                if(oneTimePurchaseOfferDetails!=null){
                                    prices += oneTimePurchaseOfferDetails.getFormattedPrice() + ";";
                                }
                            }
                        }
                        Log.e(TAG,"new21====prices===="+ prices);

                    }else{
                        // Only FEATURE_NOT_SUPPORTED produces a toast; other failures are silent,
                        // and the map and prices stay as they were.
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                            Toast.makeText(GameActivity.context,"Google Play Services version is outdated",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };

    /**
     * This is the older-API counterpart: it fills skuDetailsMap with SkuDetails keyed by getSku,
     * so later casts in purchaseSku match.
     */
    private static final SkuDetailsResponseListener skuDetailsResponseListener = (billingResult, list) -> {
        Log.e(TAG,"skuDetailsResponseListener||"+billingResult.toString()+"||"+list.toString());
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK  && list != null){
            skuDetailsMap.clear();
            for (SkuDetails skuDetails:list){
                skuDetailsMap.put(skuDetails.getSku(),skuDetails);
            }
            // Each price from getPrice is appended in SKUS order with a ";" after it, but only
            // when all five ids are present.
            if(skuDetailsMap.size() == SKUS.length) {
                for (String sku : SKUS) {
                    prices += ((SkuDetails) skuDetailsMap.get(sku)).getPrice() + ";";
                }
            }
        }
    };


    /**
     * If the id has no stored details, because the query has not finished, failed, or the id is
     * unknown, event 15 is sent and no flow is launched. The outcome of a launched flow arrives
     * later in purchaseUpdateListener.
     */
    public static void purchaseSku(String sku,String openId){
        Log.d(TAG,"purchase button clicked; launching purchase flow for "+sku);
        Object details = skuDetailsMap.get(sku);
        if(details!= null){
            // The cast must match the listener that filled the map, which this flag records.
            if(!isSupportedNewBuy){
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails((SkuDetails)details).build();
                billingClient.launchBillingFlow(GameActivity.activity,billingFlowParams);
            }else {
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails((ProductDetails)details)
                                .build()
                );
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();
                billingClient.launchBillingFlow(GameActivity.activity,billingFlowParams);
            }
        }else{
            GameEvent.send(15);
        }
    }

    /**
     * Queries owned INAPP purchases with the API matching isSupportedNewBuy. handlePurchases then
     * re-sends event 14 for each purchased item and consumes the first. A failed query sends no
     * event.
     */
    public static void consumeSku(){
        if(!isSupportedNewBuy){
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,(billingResult, list) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    handlePurchases(list, true);
                }
            }
            );
        }else {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, list) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    handlePurchases(list, true);
                }
            });
        }
    }

    /**
     * Consumption is asynchronous. On OK, the stored receipt is replaced by the purchase's first
     * product id and event 23 is sent; any other result is only logged.
     */
    public static void consume(Purchase purchase){
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        billingClient.consumeAsync(consumeParams,(billingResult, purchaseToken) -> {
            Log.d(TAG, "onConsumeResponse ResponseCode: " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "onConsumeResponse: " + purchaseToken + " consumed||"+purchase.getProducts().get(0));
                Payment.setLastPaymentRepcipt(purchase.getProducts().get(0));
                GameEvent.send(23);
            }

        });
    }

    /**
     * Returns "" until a complete detail response has been processed.
     */
    public static String getProducts(){
        Log.e(TAG,"new====prices===="+ prices);
        return prices;
    }
}
