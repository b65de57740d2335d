/*
 * Stand-in for the Facebook SDK, which the registries here do not serve: only the members that
 * com.valtavik.game.Facebook calls. Sign-in and sharing are not rebuilt: login and share screens
 * are started for a result, and only the answer that comes back signs a user in or shares.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final String ACTION_LOGIN = "com.facebook.stub.LOGIN";
	/** The login screen's answer: the signed-in user's id and name. */
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_USER_NAME = "user_name";
	public static final int REQUEST_CODE = 64206;

	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * A cancelled screen gives onCancel; an OK answer without a user gives onError; an answer with
	 * a user makes its token current and gives onSuccess.
	 */
	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultCallback() {
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode != Activity.RESULT_OK) {
					callback.onCancel();
				} else if (data == null || data.getStringExtra(EXTRA_USER_ID) == null) {
					callback.onError(new FacebookException("The login screen answered no user"));
				} else {
					AccessToken token = new AccessToken(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_USER_NAME));
					AccessToken.setCurrentAccessToken(token);
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/** The stand-in has one login screen, whatever the behaviour. */
	public void setLoginBehavior(LoginBehavior behavior) {
	}
}
