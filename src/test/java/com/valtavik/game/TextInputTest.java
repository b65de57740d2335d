/*
 * Checks TextInput's editor: it is added to the activity layout over the game, reports edits and
 * the done action to the engine, shows and hides the soft keyboard, and places itself by frame.
 * Its length limits reject an insert whole rather than cutting it short.
 */
package com.valtavik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import org.junit.Test;

import java.util.List;

public class TextInputTest extends GameTest {
	@Test
	public void theEditorStandsOverTheGameAndSendsItsEvents() throws Exception {
		start();
		TextInput input = new TextInput(false, false, false);
		// idle lets the editor's setup on the main thread finish, and clearing then drops what it
		// sent.
		idle();
		engine.calls.clear();
		input.setText("abc");
		idle();
		assertSame(activity.layout, input.editor.getParent());
		assertEquals("abc", input.getText());

		input.editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The done action sends event 5, then event 2.
		assertEquals(List.of("event 5", "event 2"), engine.calls);

		InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
		input.open();
		idle();
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		input.close();
		idle();
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		// setFrame(10, 100, 200, 40) gives margins of 10 and 75 and a size of 200x90. The top is
		// placed 25 above the given y (100 - 25 = 75), and the height grows by 50 (40 + 50 = 90).
		input.setFrame(10, 100, 200, 40);
		input.setVisible(false);
		idle();
		RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) input.editor.getLayoutParams();
		assertEquals(List.of(10, 75, 200, 90), List.of(frame.leftMargin, frame.topMargin, frame.width, frame.height));
		assertEquals(View.GONE, input.editor.getVisibility());
	}

	@Test
	public void aNumberPasswordIsANumericPasswordAndMasked() throws Exception {
		start();
		TextInput input = new TextInput(false, true, true);
		idle();
		// These constructor flags give a numeric password input, and the text is shown masked.
		assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, input.editor.getInputType());
		assertTrue(input.editor.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void anInsertOverEitherLimitIsRejectedWhole() throws Exception {
		start();
		TextInput input = new TextInput(false, false, false);
		input.setMaxTextLength(5);
		input.setText("abc");
		idle();
		engine.calls.clear();
		// With a limit of 5 and "abc" in place, "xyz" would make 6 characters, so it is refused.
		// "de" makes exactly 5 and is kept.
		input.editor.append("xyz");
		input.editor.append("de");
		assertEquals("abcde", input.getText());

		// Seven UTF-8 bytes: "é" takes two.
		input.setMaxTextLength(-1);
		input.setMaxCharLength(7);
		input.editor.append("é");
		// "abcde" is 5 bytes, so the first "é" reaches 7 and is kept, while the second would make
		// 9 and is refused.
		input.editor.append("é");
		assertEquals("abcdeé", input.getText());
		// Only the two accepted inserts send event 5.
		assertEquals(List.of("event 5", "event 5"), engine.calls);
	}
}
