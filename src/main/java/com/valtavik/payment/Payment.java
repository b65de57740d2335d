/*
 * Holds static payment state and entry points for the game: the last receipt and its signature,
 * which GooglePlay fills in, and methods that post Google Play purchase and consume requests onto
 * the activity's handler. It also looks up and caches the SIM operator code, and has helpers that
 * pack the first non-loopback IPv4 address into an int and format such an int as digits.
 */
package com.valtavik.payment;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valtavik.freepokeren.GameActivity;
import com.valtavik.game.GameEvent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class Payment {
    /**
     * -1 means not yet looked up; after the first getSimOperator call it holds an accepted code or
     * 0.
     */
    private static int simOperator = -1;

    //payment order record
    private static String lastPaymentRepcipt;
    /**
     * Holds the purchase signature set by GooglePlay.handlePurchases, next to the receipt JSON.
     */
    private static String extraPaymentData;


    private static String staticOrderInfo;

    public static void payFromMOLPointsPin(String openId, String payType, String phoneNum,int itemID) {}
    public static void payFromMOLPointsE2P(String openId, String payType, String phoneNum,int itemID) {}
    public static void payFromMOLPointsWallet(String openId, String payType, String phoneNum,int itemID) {}

    /**
     * Posting to the activity's handler runs the purchase flow on that handler's thread instead of
     * the caller's; ignore_uid is passed through as openId.
     */
    public static void payFromGooglePlay(String itemId,String ignore_uid){
        GameActivity.activity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                GooglePlay.purchaseSku(itemId,ignore_uid);
            }
        });
    }
    /**
     * Posted to the same handler, so it runs in order after any purchase request posted before it.
     */
    public static void consumeGooglePlaySku(){
        GameActivity.activity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                GooglePlay.consumeSku();
            }
        });
    }
    /**
     * GooglePlay stores the receipt JSON here on purchase and overwrites it with the product id
     * once a consume succeeds.
     */
    public static void setLastPaymentRepcipt(String value){
        lastPaymentRepcipt = value;
    }
    public static String getLastPaymentRepcipt(){
        return lastPaymentRepcipt;
    }

    public static void setExtraPaymentData(String value){
        extraPaymentData = value;
    }
    public static String getExtraPaymentData(){
        return extraPaymentData;
    }
    public static void payFromFortumo(String currency) {

    }
    /**
     * The value is computed once and cached; later calls return the stored result.
     */
    protected static int getSimOperator() {
        if (simOperator < 0) {
            TelephonyManager t
                    = (TelephonyManager) GameActivity.context.getSystemService(Context.TELEPHONY_SERVICE);

            // The SIM operator code.
            String code = t.getSimOperator();
            // A missing code is treated as 0.
            if (code == null) {
                simOperator = 0;
            } else {
                try {
                    // A non-numeric code fails to parse and also becomes 0.
                    simOperator = Integer.parseInt(code);
                } catch (Exception e) {
                    simOperator = 0;
                }
            }
            // Only these four codes are kept; for example "46001" yields 46001, while "12345"
            // yields 0.
            if (simOperator != 46000
                    && simOperator != 46002
                    && simOperator != 46001
                    && simOperator != 46003) {
                simOperator = 0;
            }
        }
        return simOperator;
    }

    /**
     * Sends the same event 14 that GooglePlay sends for a completed purchase, but stores the given
     * token as the receipt.
     */
    protected void onPurchaseSuccess( String token){
        lastPaymentRepcipt = token;
        GameEvent.send(14);
    }
    protected void onPurchaseCancel(){
        GameEvent.send(16);
    }
    protected void onPurchaseFailed(){
        GameEvent.send(15);
    }

    public static String getStaticOrderInfo() {
        return "";
    }

    /**
     * Formats each byte from lowest to highest as three zero-padded digits, for example 0x0100A8C0
     * gives "192" + "168" + "000" + "001" = "192168000001". Zero returns "".
     */
    private static String intToIp(int value) {
        if (value == 0) {
            return "";
        }
        String str = String.format("%03d", value & 0xFF) + String.format("%03d", value >> 8 & 0xFF) + String.format("%03d", value >> 16 & 0xFF) + String.format("%03d", value >> 24 & 0xFF);
        return str;
    }

    /**
     * Returns the first non-loopback address that splits into four dot-separated parts, so IPv6
     * addresses are passed over. It returns 0 when none is found or an exception occurs, which is
     * logged.
     */
    private static int getLocalIpAddress() {
        int i = 0;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        String ipTmp = address.getHostAddress().toString();
                        if (ipTmp != null) {
                            String[] strTmp = ipTmp.split("\\.");
                            if(strTmp.length == 4) {
                                for (int m = 0; m < strTmp.length; m++) {
                                    i += (Integer.parseInt(strTmp[m]) << (m * 8));
                                }
                                return i;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Wifi IpAddress", e.toString());
        }
        return 0;
    }

}
