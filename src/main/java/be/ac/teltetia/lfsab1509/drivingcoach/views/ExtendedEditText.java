/*
 * Hooks the key events seen before the input method handles them, so that closing the keyboard
 * with back can hand the current text to a listener.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import be.ac.teltetia.lfsab1509.drivingcoach.listeners.EditTextImeBackListener;

/**
 * EditText that reports its text to its EditTextImeBackListener when the back key closes the
 * keyboard.
 */
public class ExtendedEditText extends EditText {

	private EditTextImeBackListener editTextImeBackListener;

	public ExtendedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditTextImeBackListener(EditTextImeBackListener listener) {
		this.editTextImeBackListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key release counts, so one back press reports once; nothing happens until a
		// listener is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& editTextImeBackListener != null) {
			editTextImeBackListener.onImeBack(getText().toString());
		}
		// The event still goes to the default handling, so the keyboard closes as usual.
		return super.onKeyPreIme(keyCode, event);
	}
}
