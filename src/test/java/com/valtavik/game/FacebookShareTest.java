/*
 * Drives the Facebook wrapper through sign-in, user info, sharing and logout. The test answers the
 * LoginManager and ShareDialog screens by hand, and a GraphPictureServer started by the test
 * supplies the avatar. It also feeds a fake GL frame to the renderer to check that MobShare saves
 * a screen shot in the cache, shares it through CacheFileProvider and clears its path on release.
 */
package com.valtavik.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import stubs.GraphPictureServer;

public class FacebookShareTest extends GameTest {
	/** Starts the login screen and answers it; a null user id cancels it. */
	private void login(Facebook facebook, String userId, String name) {
		// Logging out first means every login here starts from a signed-out state.
		facebook.logout();
		facebook.login();
		idle();
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LoginManager.ACTION_LOGIN, screen.getAction());
		Intent answer = new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId).putExtra(LoginManager.EXTRA_USER_NAME, name);
		// The answer holds the user id and name, and a null id turns it into a cancelled result.
		shadowOf(activity).receiveResult(screen, userId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
	}

	@Test
	public void aSignedInUserGetsInfoAndAvatarThenSharesLogsOutAndTheNextUserSignsIn() throws Exception {
		GraphPictureServer.start();
		start();
		Facebook facebook = new Facebook();
		login(facebook, "1042", "Ann Lee");
		// await keeps running the main looper with short sleeps, because event 6 arrives only
		// after the user info and avatar have been fetched.
		await(() -> engine.calls.contains("event 6"));
		assertEquals(List.of("1042", "Ann Lee", GraphPictureServer.PICTURE_HOST + "1042.jpg"),
				List.of(facebook.getUID(), facebook.getName(), facebook.getAvatarURL()));
		facebook.sendGetUserInfo();

		facebook.share("Royal flush!");
		idle();
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ShareDialog.ACTION_SHARE, screen.getAction());
		// The share screen gets the app link as "link" and the shared text as "quote".
		assertEquals(List.of(MobShare.K_APP_URL_ANDROID, "Royal flush!"), List.of(screen.getStringExtra("link"), screen.getStringExtra("quote")));
		shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, null);

		facebook.logout();
		assertNull(AccessToken.getCurrentAccessToken());
		facebook.sendGetUserInfo();
		// Of the four calls since sign-in, only two add events: 10, then 9.
		assertEquals(List.of("event 6", "event 10", "event 9"), engine.calls);

		// No share is left pending: the next sign-in fetches its user.
		login(facebook, "2077", "Bo Kim");
		// A list size of 4 means this sign-in added one event, which is checked to be event 6
		// again.
		await(() -> engine.calls.size() == 4);
		assertEquals(List.of("event 6", "2077", "Bo Kim"), List.of(engine.calls.get(3), facebook.getUID(), facebook.getName()));

		// With no picture server to reach, the next sign-in fails.
		String port = System.getProperty("http.proxyPort");
		// The loopback socket is bound and then closed at once, only to get a port with nothing
		// listening on it for the proxy setting.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			login(facebook, "3001", "Cy Park");
			await(() -> engine.calls.size() == 5);
		} finally {
			// The earlier proxy port is put back even when the wait fails.
			System.setProperty("http.proxyPort", port);
		}
		// The failed sign-in ends as event 11, the same as a cancel.
		assertEquals("event 11", engine.calls.get(4));
	}

	@Test
	public void aCancelledLoginFails() throws Exception {
		start();
		login(new Facebook(), null, null);
		// A login answered with a null user id gives only event 11.
		assertEquals(List.of("event 11"), engine.calls);
	}

	@Test
	public void aScreenShotIsSavedSharedAndReleased() throws Exception {
		start();
		// As the GL thread draws: glReadPixels fills the frame with opaque red.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
			IntBuffer pixels = (IntBuffer) args[6];
			while (pixels.hasRemaining()) {
				pixels.put(0xFF0000FF);
			}
			return null;
		});
		// The 8x4 surface sets the frame that the capture reads, so the saved image is 8 pixels
		// wide.
		engine.onSurfaceChanged(gl, 8, 4);
		engine.onDrawFrame(gl);

		MobShare.captureScreenForShare();
		File shot = new File(MobShare.imagePath_);
		assertEquals(activity.getCacheDir(), shot.getParentFile());
		assertEquals(8, BitmapFactory.decodeFile(shot.getPath()).getWidth());

		MobShare.share("Royal flush!");
		// share starts a chooser that wraps an ACTION_SEND. Its stream is a content URI, and
		// reading it back gives the same bytes as the file in the cache.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertArrayEquals(Files.readAllBytes(shot.toPath()), activity.getContentResolver().openInputStream(stream).readAllBytes());
		// The sent text is the message, a space, then the app link.
		assertEquals("Royal flush! " + MobShare.K_APP_URL_ANDROID, send.getStringExtra(Intent.EXTRA_TEXT));

		MobShare.releaseScreenShot();
		// Releasing the shot empties the stored path.
		assertEquals("", MobShare.imagePath_);
	}
}
