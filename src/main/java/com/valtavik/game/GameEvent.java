/*
 * Numeric event codes passed from Java to the native engine through one static renderer reference.
 * send forwards a code to GameRenderer.onEvent. When no renderer has been set, it logs an error
 * and drops the code, so events raised before the GL view exists are lost.
 */
package com.valtavik.game;

import android.util.Log;

public class GameEvent {
    public static final int LOCATION_CHANGED = 1;
    public static final int EDITOR_IS_DONE = 2;
    public static final int IMAGE_PICKER_CANCELED = 3;
    public static final int IMAGE_PICKER_DONE = 4;
    public static final int EDITOR_TEXT_IS_CHANGED = 5;
    public static final int SNS_LOGIN_OK = 6;
    public static final int SNS_LOGIN_CANCELLED = 7;
    public static final int SNS_NEED_LOGIN = 8;
    public static final int SNS_SHARE_OK = 9;                // 分享成功
    public static final int SNS_GET_INFO_OK = 10;            // 获取用户信息返回成功
    public static final int SNS_REQUEST_FAILED = 11;        // 请求失败或者取消登陆或者取消分享
    public static final int WEBVIEW_LOAD_SUCCESS = 12;
    public static final int WEBVIEW_LOAD_FAILED = 13;
    public static final int PURCHASE_SUCCESS = 14;            // 充值成功
    public static final int PURCHASE_FAILED = 15;            // 充值失败
    public static final int PURCHASE_CANCEL = 16;            // 取消充值
    public static final int PURCHASE_UNIFORM_MOBILE = 17;    // mobile充值成功
    public static final int PURCHASE_UNIFORM_UNICOM = 18;    // unicom充值成功
    public static final int PURCHASE_UNIFORM_TELECOM = 19;    // telecom充值成功
    public static final int PURCHASE_UNIFORM_ALIPAY = 20;    // 支付宝充值成功
    public static final int CONFIRM_BOX_YES = 21;
    public static final int CONFIRM_BOX_NO = 22;
    public static final int CONSUME_SUCCESS = 23;
    public static final int CONSUME_FAILED = 24;
    public static final int PURCHASE_SUCCESS_NO_TIPS = 25;
    public static final int BACK_TO_PREVIOUS = 26;

    /**
     * Assigned when GameGLSurfaceView builds its renderer and null until then.
     */
    public static GameRenderer gameRenderer = null;

    /**
     * Calls onEvent on whichever thread raises the event, such as the avatar lookup thread or a
     * location callback, without posting to the GL thread.
     */
    public static void send(int event) {
        if (gameRenderer == null) {
            Log.e("GameEvent", "Can't send event before game renderer is initialized!");
        } else {
            gameRenderer.onEvent(event);
        }
    }
}
