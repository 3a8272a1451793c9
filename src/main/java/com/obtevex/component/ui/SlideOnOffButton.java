/*
 * Uses a sliding drawer as an on/off switch, where checked means the drawer is closed. The
 * drawer's open and close callbacks are passed to an optional listener along with the resulting
 * checked state. Releasing a touch at the right edge closes an open drawer directly.
 */
package com.obtevex.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.SlidingDrawer;

public class SlideOnOffButton extends SlidingDrawer implements Checkable, SlidingDrawer.OnDrawerOpenListener,  SlidingDrawer.OnDrawerCloseListener {
	OnChangedListner _OnOffChangedListner;
	
	public SlideOnOffButton(Context context, AttributeSet attr) {
		super(context, attr);
		this.setOnDrawerOpenListener(this);
		this.setOnDrawerCloseListener(this);
	}
	public boolean isChecked() {
		return !isOpened();
	}	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On release, if the handle sits at the content's right edge while the drawer is open, the
		// drawer animates closed. The event is then consumed, so the base class never sees it.
		if( event.getAction()==MotionEvent.ACTION_UP ){
			View tempHandle=this.getHandle();
			View tempContent=this.getContent();
			if( tempHandle!=null && tempContent!=null ){
				if( tempHandle.getLeft() == tempContent.getWidth() ){	// 버튼이 오른쪽에 붙어있지만 카테고리가 꺼져있는(왼쪽) 상태
					if( !isChecked() ){	// 카테고리가 아니면
						this.animateClose();
						return true;
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void setChecked(boolean checked) {
		// Animates only when the requested state differs from the current one: checked closes the
		// drawer, unchecked opens it.
		if( !isOpened() != checked ){
			if( checked ) animateClose();
			else animateOpen();
		}
	}

	public void toggle() {
		if(!isOpened()) this.animateOpen();
		else this.animateClose();
	}

	public OnChangedListner getOnOffChangedListner() { return _OnOffChangedListner; }
	public void setOnChangedListner(OnChangedListner onChangedListner) {
		_OnOffChangedListner = onChangedListner;
	}

	/**
	 * Runs after the drawer settles, so isChecked already reports the new state when the listener
	 * gets it.
	 */
	public void onDrawerOpened() {
		if( _OnOffChangedListner!=null ) _OnOffChangedListner.onChanged(this, this.isChecked());
	}

	public void onDrawerClosed() {
		if( _OnOffChangedListner!=null ) _OnOffChangedListner.onChanged(this, this.isChecked());	
	}

	public interface OnChangedListner {
		public void onChanged(View onOffButton, boolean isChecked);
	}
}
