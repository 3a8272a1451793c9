/*
 * Builds a day-of-week picker dialog that keeps one selection byte per day, plus an all-days flag,
 * in step with the button backgrounds. Each button press goes through checkDay, which also keeps
 * the all button consistent with the seven days. The confirm button joins the seven day bytes into
 * a digit string and hands it to DialogHelper and the loading view, or shows a notice if no day is
 * set.
 */
package com.obtevex.component.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.Util;

public class DlgDayRing implements OnTouchListener {

	protected String TAG = "DialogHelper";
	
	private int ALL_BUTTON_NUM = 8;
	/**
	 * Each entry is 0 or 1, and checkDay keeps index 0 at 1 only while all seven day entries are
	 * 1.
	 */
	private byte[] _selDays = new byte[ALL_BUTTON_NUM];	// [0]:전체, [1]:일,...,[7]:토	// 일(1)요일부터 시작
	
	private AlertDialog.Builder _dialog;
	
	Button allSelect;
	Button monday;
	Button tuesday;
	Button wednesday;
	Button thursday;
	Button friday;
	Button saturday;
	Button sunday;
	
	public DlgDayRing(final Context context, final LoadingView loading, int price) {

		for(int i=0; i<ALL_BUTTON_NUM; i++){
			_selDays[i] = 0;
		}
		View view = View.inflate(context, R.layout.dlg_set_dayring, null);
		allSelect= (Button) view.findViewById(R.id.text_all_select_dayring);
		monday= (Button) view.findViewById(R.id.text_monday_select_dayring);
		tuesday= (Button) view.findViewById(R.id.text_tuesday_select_dayring);
		wednesday= (Button) view.findViewById(R.id.text_wednesday_select_dayring);
		thursday= (Button) view.findViewById(R.id.text_thursday_select_dayring);
		friday= (Button) view.findViewById(R.id.text_friday_select_dayring);
		saturday= (Button) view.findViewById(R.id.text_saturday_select_dayring);
		sunday= (Button) view.findViewById(R.id.text_sunday_select_dayring);
		TextView textPrice = (TextView) view.findViewById(R.id.text_price_dayring);
		textPrice.setText("정보료 : " + Util.changeMoneyString(price) + "원/VAT별도");
		
		// Button Motion Event Listener 등록
		allSelect.setOnTouchListener(this);
		monday.setOnTouchListener(this);
		tuesday.setOnTouchListener(this);
		wednesday.setOnTouchListener(this);
		thursday.setOnTouchListener(this);
		friday.setOnTouchListener(this);
		saturday.setOnTouchListener(this);
		sunday.setOnTouchListener(this);
		
		// Dialog Attr
		_dialog = new AlertDialog.Builder(context);
		_dialog.setView(view)
			.setPositiveButton("요일링 설정", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The order is Sunday to Saturday, so Sunday and Saturday selected gives
					// "1000001". The all flag at index 0 is not part of the string.
					String dayParam = _selDays[1]+""+_selDays[2]+""+_selDays[3]+""+_selDays[4]+""+_selDays[5]+""+_selDays[6]+""+_selDays[7];
					// With no day selected, a notice dialog is shown and no data request is made.
					if( dayParam.matches("0000000") ) {
						DialogHelper.getInstance().showDialog((Activity)context, loading, 114, 0, 0, 55);
					} else {
						DialogHelper.getInstance().setResultMsg(dayParam);
						loading.showLoadingForDataRequest(dayParam);
					}
				}
			});
		_dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		
		// Only ACTION_DOWN toggles a day. Returning true for a known button consumes that down
		// event, so the button's own touch handling does not run for it.
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			result = processActionDownEvent( v );
			break;
		}
		
		return result;
	}
	
	private boolean processActionDownEvent( View v )
	{
		boolean result = true;
		
		// Maps each button id to its _selDays index, with Sunday at 1. Unknown ids return false
		// and change nothing.
		switch( v.getId( ) )
		{
		case R.id.text_all_select_dayring:
			checkDay( 0, v );
			break;
		case R.id.text_sunday_select_dayring:	// 일(1)요일부터 시작
			checkDay( 1, v );
			break;
		case R.id.text_monday_select_dayring:
			checkDay( 2, v );
			break;
		case R.id.text_tuesday_select_dayring:
			checkDay( 3, v );
			break;
		case R.id.text_wednesday_select_dayring:
			checkDay( 4, v );
			break;
		case R.id.text_thursday_select_dayring:
			checkDay( 5, v );
			break;
		case R.id.text_friday_select_dayring:
			checkDay( 6, v );
			break;
		case R.id.text_saturday_select_dayring:
			checkDay( 7, v );
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}
	
	private void checkDay( int selDay, View v )
	{
		if( selDay == 0 ) // 전체 선택
		{
			// The all button sets or clears all eight entries at once, depending on its own
			// current flag.
			if( _selDays[selDay] == 0 )
			{
				for( int i=0; i<ALL_BUTTON_NUM; i++ ) {
					_selDays[i] = 1;
				}
				setBtnPress( allSelect );
				setBtnPress( monday );
				setBtnPress( tuesday );
				setBtnPress( wednesday );
				setBtnPress( thursday );
				setBtnPress( friday );
				setBtnPress( saturday );
				setBtnPress( sunday );
			}
			else
			{
				for( int i=0; i<ALL_BUTTON_NUM; i++ ) {
					_selDays[i] = 0;
				}
				setBtnDefault( allSelect );
				setBtnDefault( monday );
				setBtnDefault( tuesday );
				setBtnDefault( wednesday );
				setBtnDefault( thursday );
				setBtnDefault( friday );
				setBtnDefault( saturday );
				setBtnDefault( sunday );
			}
		}
		else // 요일 선택
		{
			// Any single-day tap first drops the all flag. It is restored below only when this tap
			// completes the week.
			setBtnDefault( allSelect );
			_selDays[0] = 0;

			if( _selDays[selDay] == 0 )
			{
				_selDays[selDay] = 1;
				setBtnPress( v );
				
				// Returns at the first unset day, leaving the all button off. For example, with
				// six days set, tapping the seventh reaches the lines below.
				for( int i=1; i<ALL_BUTTON_NUM; i++ )
				{
					if( _selDays[i] == 0 )
					{
						return;
					}
				}
				setBtnPress( allSelect );
				_selDays[0] = 1;
			}
			else
			{
				// Turning a day off needs no further all-button update, since the flag was already
				// cleared above.
				_selDays[selDay] = 0;
				setBtnDefault( v );
			}
		}
	}

	/**
	 * The cast needs a Button. Every caller passes one of the eight day buttons, the only views
	 * this listener is registered on.
	 */
	private void setBtnPress( View v ) {
		v.setBackgroundResource( R.drawable.popup_day_pressed );
		((Button) v).setTextColor( Color.WHITE );
	}
	
	private void setBtnDefault( View v ) {
		v.setBackgroundResource( R.drawable.popup_day_default );
		((Button) v).setTextColor( Color.BLACK );
	}

	public void show() {
	    _dialog.show();
	}
}
