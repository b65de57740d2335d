/*
 * Wraps the Facebook SDK for login, profile lookup, avatar lookup and link sharing, and reports
 * results to the game through GameEvent codes rather than return values. initFaceBook must run
 * first, because it creates the CallbackManager that the login and share callbacks register on and
 * that onActivityResult forwards into. A login goes from login() or the LoginManager callback to
 * getUserInfo, which reads id and name. It then goes to getHeadUrl, which resolves the avatar
 * redirect on a new thread and sends SNS_LOGIN_OK. The id, name, avatar URL, login flag and
 * pending share content are static, so every instance shares them.
 */
package com.valtavik.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.valtavik.freepokeren.GameActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	private static String 		TAG = "Facebook";
	private static CallbackManager 	fbCallBackManager = null;
	private static ShareDialog 		fbShareDialog = null;
	private static GameRequestDialog	requestDialog = null;
	private static ShareLinkContent	shareLinkContent = null;
	public static AppEventsLogger fbLogger = null;
	private static AccessToken loginToken = null;
	private static String				facebookId;
	private static boolean			isLogin_ = false;
	private static String 			avatarURL_ = null;
	private static String 			name_;
	/**
	 * No shown code changes this value, so getSex always returns 2.
	 */
	private int 						gender_ = 2;
	private Bitmap 						screenImage_ = null;
	private String 					message = null;

	/**
	 * The id, name and avatar are static values filled by getUserInfo and getHeadUrl, and they
	 * stay null until those requests succeed.
	 */
	public String getUID() {
		return facebookId;
	}

	public String getName() {
		return name_;
	}

	public int getSex() {
		return gender_;
	}

	public String getAvatarURL() {
	     return avatarURL_;
	}

	/**
	 * Reads GameActivity.context and activity, so those must be set first. It must also run before
	 * login, share or onActivityResult, which use the manager and dialog created here.
	 */
	public static void initFaceBook() {

		//设置APP启动应该启动的日志事件
		FacebookSdk.sdkInitialize(GameActivity.context);

		//facebook分析事件
		AppEventsLogger.activateApp(GameActivity.activity.getApplication());
		fbLogger =AppEventsLogger.newLogger(GameActivity.activity);

		// login
	    fbCallBackManager = CallbackManager.Factory.create();

	    // 初始化 GameRequest
	    requestDialog = new GameRequestDialog( GameActivity.activity);

		initfbLogin( fbCallBackManager );
	}

	//接受登录请求的派遣对象
	public static void initfbLogin(final CallbackManager callback) {
		LoginManager.getInstance().registerCallback(callback,
			new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Log.e(TAG, "==onSuccess loginResult== " + loginResult.toString());
					initfbShare(callback); //初始化分享功能,登录成功后使用

					// While a share is pending, a successful login only prepares the share dialog
					// and skips the profile download.
					if (shareLinkContent != null ) return;

					loginToken = loginResult.getAccessToken();
					// 下载获取玩家信息
					getUserInfo();
				}

				@Override
				public void onError(FacebookException error) {
					Log.e(TAG, "" + error.toString());
					GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
				}

				@Override
				public void onCancel() {
					GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
				}
			});
  }

	static void getUserInfo() {
		// With no token, nothing is sent and no event is raised.
		if (loginToken == null) return;
		GraphRequest request = GraphRequest.newMeRequest(loginToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						try {
							Log.e(TAG, "==onSuccess==" + object.toString());
							// Any exception in this block, including one from a null object, is
							// caught below and sent as SNS_REQUEST_FAILED.
							if (response.getConnection().getResponseCode() != 200) {
								GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
								return;
							}

							// 读取信息
							facebookId = object.getString("id");
							name_ = object.getString("name");

							getHeadUrl(facebookId); //获取玩家头像
						} catch (JSONException e) {
							GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
							e.printStackTrace();
						} catch (Exception e) {
							GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
							e.printStackTrace();
						}
					}
				});

		Bundle parameters = new Bundle();
		// Only id and name are read from the reply.
		parameters.putString("fields", "id,name,email,gender, birthday");
		request.setParameters(parameters);
		request.executeAsync();
  }

	/**
	 * The lookup runs on a new thread, so its result event is sent from that thread rather than
	 * the caller's.
	 */
	public static void getHeadUrl(final String fid) {

			new Thread() {
				public void run() {
					try {
						// 定义请求路径
						URL url = new URL( "http://graph.facebook.com/" + fid + "/picture?type=large");
						Log.i(TAG, "" + url);

						// 得到连接对象
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();

						conn.setConnectTimeout(5000);
						// 得到响应后的结果
						conn.connect();
						int responseCode = conn.getResponseCode();
						// 针对不同的响应码做处理
						Log.i(TAG, "responseCode: " + responseCode);
						// Only a 302 is accepted, and its Location header is taken as the avatar
						// address. Any other code, including 200, fails the login.
						if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP) {
							conn.disconnect();
							GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
							return;
						}

						String headUrl = conn.getHeaderField("Location");
						conn.disconnect();
						Log.e(TAG, "====avatarURL_====" + headUrl);

						avatarURL_ = headUrl;
						// The login counts as complete only here, after the avatar is known, and
						// sendGetUserInfo checks this flag.
						isLogin_ = true;
						GameEvent.send(GameEvent.SNS_LOGIN_OK);

						return;
					} catch (Exception e) {
						// A failed lookup, such as no network, fails the login.
						e.printStackTrace();
						GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
					}
				}
			}.start();
  }

	public static void initfbShare(final CallbackManager callback) {
		// The callback is registered once. Later calls reuse the same dialog and callback, even
		// when a different manager is passed.
		if(fbShareDialog == null)
		{
			fbShareDialog = new ShareDialog(GameActivity.activity);

			fbShareDialog.registerCallback(callback, new FacebookCallback<Sharer.Result>() {
					@Override
					public void onCancel() {
						GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
					}

					@Override
					public void onError(FacebookException error) {
						GameEvent.send(GameEvent.SNS_REQUEST_FAILED);
					}

					@Override
					public void onSuccess(Sharer.Result result) {
						GameEvent.send(GameEvent.SNS_SHARE_OK);
					}
				});
		}
	}

	public void login() {
		// A cached unexpired token skips the login UI. With a share pending, only the share dialog
		// is prepared; otherwise the profile is fetched again.
		loginToken = AccessToken.getCurrentAccessToken();
		if (loginToken != null && !loginToken.isExpired()) {

			if ( shareLinkContent != null ) {
				initfbShare( fbCallBackManager );
			} else {
				getUserInfo();
			}

			return;
		}

		// The login UI is started through the activity's handler, and its outcome arrives in the
		// callback registered by initfbLogin.
		GameActivity.activity.getHandler().post(new Runnable() {
				@Override
				public void run() {

					List<String> permissionNeeds = new ArrayList<String>();
					permissionNeeds.add("public_profile");
					permissionNeeds.add("email");

					LoginManager.getInstance().logInWithReadPermissions(GameActivity.activity, permissionNeeds);
					LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
				}
			});
  }

	public void sendGetUserInfo() {
		// Before a full login this sends nothing, so the caller gets no reply.
		if(isLogin_) {
			GameEvent.send(GameEvent.SNS_GET_INFO_OK);
		}
  }

	public void logout() {
		// Clears the SDK token and the flag but keeps the stored id, name and avatar.
		AccessToken.setCurrentAccessToken(null);
		isLogin_ = false;
  }

	public void share(final String postString) {
		message = postString;
		// Stays non-null until the posted task shows the dialog and clears it. In the meantime,
		// the login paths see a pending share and prepare sharing instead of fetching the profile.
		shareLinkContent = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(MobShare.K_APP_URL_ANDROID))
				.setQuote(message)
				.build();
		initfbShare(fbCallBackManager);

		GameActivity.activity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				fbShareDialog.show(shareLinkContent);
				shareLinkContent = null;
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requires initFaceBook to have created the manager.
		fbCallBackManager.onActivityResult(requestCode, resultCode, data);
  }

	public void captureScreenForShare() {
		// screenShot reads pixels with the renderer's saved GL handle, and the stored bitmap is
		// null if that read fails.
		screenImage_ = GameEvent.gameRenderer.screenShot();
  }

	public void releaseScreenShot() {
		screenImage_ = null;
  }
}
