/*
 * Wraps an EditText laid over the game's layout. Every view change is posted to the activity's
 * handler and runs later on that handler's thread, so editor stays null until the constructor's
 * runnable has run. An input filter enforces optional limits on character count and UTF-8 byte
 * size, and Done presses and accepted edits are reported through GameEvent.
 */
package com.valtavik.game;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavik.freepokeren.GameActivity;

import java.io.UnsupportedEncodingException;

public class TextInput {

	public EditText editor;
	/**
	 * Limits checked by inputFilter, where a negative value means no limit; maxCharLength counts
	 * UTF-8 bytes, so "é" counts as 2.
	 */
	private int maxTextLength = -1;
	private int maxCharLength = -1;

	public TextInput(final boolean multiline, final boolean numberOnly, final boolean password) {
		// The EditText is built inside this runnable, so the constructor returns before editor
		// exists; later methods post their runnables to the same handler, which runs them after
		// this one.
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
            	editor = new EditText(GameActivity.context);
            	editor.setBackgroundColor(Color.TRANSPARENT);
            	editor.setTextColor(Color.WHITE);
            	editor.setFilters(new InputFilter[]{inputFilter});
            	editor.setImeOptions(EditorInfo.IME_ACTION_DONE);
            	editor.setSingleLine(!multiline);
            	if(numberOnly) {
            		editor.setInputType(InputType.TYPE_CLASS_NUMBER);
            	}
            	if(password) {
            		// ORed onto the current type, so with numberOnly it combines with
            		// TYPE_CLASS_NUMBER as a numeric password.
            		editor.setInputType(editor.getInputType() | (numberOnly ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            	}
            	editor.setOnEditorActionListener( new TextView.OnEditorActionListener(){
            	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	        if(actionId == EditorInfo.IME_ACTION_DONE){
							GameEvent.send(GameEvent.EDITOR_IS_DONE);
            	        }
            	        // Returning false lets the editor go on with its default handling of the
            	        // action after the Done event is sent.
            	        return false;
            	    }
            	});
            	// Zero size keeps the editor invisible in the layout until setFrame gives it real
            	// bounds.
            	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
        		GameActivity.activity.layout.addView(editor, lp);
            }  
        });
	}

	public void open() {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
            	editor.setFocusable(true); 
                editor.setFocusableInTouchMode(true);
                editor.setCursorVisible(true);
            	editor.requestFocus();
            	InputMethodManager imm = (InputMethodManager)(GameActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE)); 
            	imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED); 
            }  
        });
	}
	
	public void close() {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
            	editor.setCursorVisible(false);
            	editor.clearFocus();
            	InputMethodManager imm = (InputMethodManager)(GameActivity.context.getSystemService(Context.INPUT_METHOD_SERVICE));
            	// The window token comes from editor, which was attached to the layout by the
            	// constructor's runnable.
            	imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
            }  
        });
	}
	
	public String getText() {
		// Before the constructor's runnable has run there is no editor yet, so empty text is
		// returned.
		if(editor == null) {
			return "";
		}
		return editor.getText().toString();
	}
	
	public void setText(final String text) {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
                editor.setText(text);
            }  
        });
	}
	
	public void setMaxTextLength(final int max_length) {
		this.maxTextLength = max_length;
	}
	
	public void setMaxCharLength(final int max_length) {
		this.maxCharLength = max_length;
	}
	
	public void setHint(final String hint_text) {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
                editor.setHint(hint_text);
            }  
        });
	}
	
	public void setHintColor(final String hint_text, final int hint_color) {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
            	editor.setHint(hint_text);
                editor.setHintTextColor(hint_color);
            }  
        });
	}
	
	public void setFrame(final int x, final int y, final int w, final int h) {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
            	// The view is 50 px taller and starts 25 px higher than asked, so the requested
            	// box stays centred: y 100 and h 40 give top 75 and height 90, with centre 120 in
            	// both.
            	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h + 50);
        		lp.setMargins(x, y - 25, 0, 0);
        		editor.setLayoutParams(lp);
            }  
        });
	}
	
	public void setTextColor(final int c) {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
            	editor.setTextColor(c);
            }  
        });
	}
	
	public void setTextFontSize(final int size) {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
            	// Size is taken in raw pixels, not scaled units.
            	editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }  
        });
	}
	
	public void setVisible(final boolean visible) {
		GameActivity.activity.getHandler().post(new Runnable() {  
            public void run() {
            	// GONE also removes the editor from layout, and focus is dropped so the hidden
            	// editor no longer holds it.
            	editor.setVisibility(visible ? View.VISIBLE : View.GONE);
            	editor.clearFocus();
            }  
        });
	}
	
	/**
	 * Returning null accepts the edit as typed; returning "" drops all of it, so an over-limit
	 * paste is rejected whole, not truncated.
	 */
	private InputFilter inputFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			try {
				// An empty source is a deletion, which can only shorten the text, so it is always
				// accepted.
				if (source.length() <= 0) {
					GameEvent.send(GameEvent.EDITOR_TEXT_IS_CHANGED);
					return null;
				}
				if (maxTextLength < 0 && maxCharLength < 0) {
					GameEvent.send(GameEvent.EDITOR_TEXT_IS_CHANGED);
					return null;
				}

				String filterText = dest.toString();
				// Appending rather than inserting at dstart gives the same length and byte count,
				// which is all the checks use.
				if (dstart == dend) {
					filterText += source.subSequence(start, end);
				} else {
					filterText = filterText.substring(0, dstart) + source.subSequence(start, end)
							+ filterText.substring(dend);
				}
				
				// Example: maxTextLength 5 with "abcd" and typed "ef" gives "abcdef", length 6, so
				// the edit is rejected and no change event is sent.
				if (maxTextLength >= 0 && filterText.length() > maxTextLength) {
					return "";
				}
				if (maxCharLength >= 0
						&& filterText.getBytes("utf-8").length > maxCharLength) {
					return "";
				}
				GameEvent.send(GameEvent.EDITOR_TEXT_IS_CHANGED);
				return null;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Every Java platform supports UTF-8, so this rejection is reached only if getBytes
			// throws.
			return "";
		}

	};
}
