/*
 * Base dialog whose constructors store the context, remove the title bar and cache the window, so
 * subclasses get _context and _window ready to use.
 */
package com.obtevex.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 각종 기능들의 팝업을 띄우는 용도로 사용
 */
public class ConfirmDialog extends Dialog {
	
	
	protected Context _context;
	protected Window _window;


	public ConfirmDialog(Context context) {
		super(context);
		_context = context;
		InitWindowAttribute();
	}

	protected ConfirmDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		_context = context;
		InitWindowAttribute();
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		_context = context;
		InitWindowAttribute();
	}
	
	/**
	 * Runs inside each constructor, before any content is set, because Android accepts
	 * requestWindowFeature only until content is added.
	 */
	protected void InitWindowAttribute(){
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_window = getWindow();
	}
}
