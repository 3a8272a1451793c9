/*
 * Shared dialog for choosing a friend's phone number, either typed, matched automatically against
 * contacts, or picked through the contacts app. init resets all state and builds the dialog, so it
 * must run before show or onSearchResult. A text watcher switches the bar between typed digits and
 * a matched contact name. The confirm button validates the number and passes it to DialogHelper
 * and the loading view.
 */
package com.obtevex.component.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.helper.PhoneAddrSearchHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.BRLog;
import com.obtevex.config.Util;

public class DlgFriendRing {

	protected String TAG = "DialogHelper";
	
	private AlertDialog.Builder _dialog;
	
	/**
	 * Created on the first getInstance call and then reused, so fields outlive each dialog until
	 * init clears them.
	 */
	private static DlgFriendRing _instance = null;
	
	private DlgFriendRing(){} 
	
	public static DlgFriendRing getInstance(){
		if( _instance == null ){
			_instance = new DlgFriendRing();
		}
		return _instance;
	}
	
	private Button addressSearchBtn;
	private EditText searchBar;

	/**
	 * _isSetGiftPhoneNumber is true while the bar shows a contact name instead of digits.
	 * _isSetText is true only while this class writes that name itself.
	 */
	private boolean _isSetGiftPhoneNumber = false;
	private boolean _isSetText = false;
	private String _receiverPhoneNumber = "";
	private String _receiverName = "";
	private String _keyWord = "";
	/**
	 * Compared with the new text length to tell whether the user added or removed a character from
	 * the shown name.
	 */
	private int _findedNameLength = 0;
	/**
	 * Holds the digits that produced the current match. Editing the name resumes from these.
	 */
	private String _findedNumber = "";
	/**
	 * Accepted numbers have 9 to 11 digits inclusive.
	 */
	private Byte MIN_PHONE_NUMBER_LENGTH = 9;
	private Byte MAX_PHONE_NUMBER_LENGTH = 11;

	
	public void init(final Activity activity, final LoadingView loading, int price) {
		addressSearchBtn = null;
		searchBar = null;
		_isSetGiftPhoneNumber = false;
		_isSetText = false;
		_receiverPhoneNumber = "";
		_receiverName = "";
		_keyWord = "";
		_findedNameLength = 0;
		_findedNumber = "";

		
		View view = View.inflate(activity, R.layout.dlg_set_friend_ring, null);
		
		// 정보료 세팅
		TextView textPrice = (TextView) view.findViewById(R.id.text_price_friend_ring);
		textPrice.setText("정보료 : " + Util.changeMoneyString(price) + "원/VAT별도");
		
		// 주소록 검색버튼 위젯 등록
		addressSearchBtn = (Button) view.findViewById(R.id.btn_search_address_friend_ring);
		addressSearchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If launching the contacts phone picker throws, a generic phone item request
					// is tried instead. Either way, the result returns to the activity with
					// request code 0.
					Intent i = new Intent(Intent.ACTION_PICK);
					i.setData(Uri.parse("content://com.android.contacts/data/phones"));
					activity.startActivityForResult(i, 0);
				}
				catch (Exception e) {
					Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
					i.setType("vnd.android.cursor.item/phone_v2"); 
					activity.startActivityForResult(i, 0);
				}
			}
		});
		
		// 주소록 검색바 위젯 등록
		searchBar = (EditText)view.findViewById(R.id.et_search_friend_ring);
		searchBar.setFilters( new InputFilter[] { new InputFilter.LengthFilter(MAX_PHONE_NUMBER_LENGTH.byteValue() ) } );
		TextWatcher watcher = new TextWatcher(){
			
			boolean isException = false;
			
			@Override
			public void afterTextChanged(Editable s) {
			}
			// 이전에 입력된 텍스트가 변경 요청되었을 때
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				int selectedLength = searchBar.getSelectionEnd() - searchBar.getSelectionStart();
				BRLog.log(1,TAG, "TestBefore count :" +count+ "after :" +after);

				// isException marks a replacement rather than a one-character edit: either all
				// text is selected, or old characters are swapped for new ones. Such changes keep
				// the new text as it is.
				if( (selectedLength > 0 && s.length()== selectedLength) || (count > 0 && after > 0) )
				{
					isException = true;
				}else{
					isException = false;
				}
			}
			// 이전에 입력된 텍스트가 변경되었을 때
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				_keyWord = searchBar.getText().toString();
				
				// A name is shown, and the change came from the user rather than from the setText
				// calls in this class.
				if(_isSetGiftPhoneNumber && !_isSetText)
				{
					BRLog.log(1,TAG, "주소가 검색된 상태에서 들어온 경우");
					String number = "";

					if( isException )
					{
						number = s.toString();
					}
					else
					{
						// Example: name "Kim" (3) found from "010123456". Typing a character gives
						// length 4, so that character is appended to the digits. Deleting one
						// gives length 2 and the digits "01012345". At 11 digits, an added
						// character is dropped.
						if( _findedNameLength < s.length( ) )
						{
							if(_findedNumber.length() < MAX_PHONE_NUMBER_LENGTH.byteValue())
							{
								number = _findedNumber + s.charAt(start);
							}
							else
							{
								number = _findedNumber;
							}
						}
						else
						{
							int length = _findedNumber.length();
							number = _findedNumber.substring(0, (length-1) );
						}
					}
					
					// The flags are cleared before setText because setText calls this watcher
					// again. That nested call then treats the digits as typed input and may look
					// them up.
					searchBar.setFilters( new InputFilter[] { new InputFilter.LengthFilter(MAX_PHONE_NUMBER_LENGTH.byteValue() ) } );
					_isSetGiftPhoneNumber = false;
					_receiverPhoneNumber = "";
					_receiverName = "";
					searchBar.setText(number);
					int len = searchBar.getText().length();
					searchBar.setSelection(len);
				}
				
				if( _keyWord.length() >= MIN_PHONE_NUMBER_LENGTH.byteValue() && _keyWord.length() <= MAX_PHONE_NUMBER_LENGTH.byteValue() && !_isSetGiftPhoneNumber)
				{
					String[] resultUserInfo = PhoneAddrSearchHelper.getUserInfoOfMatchedPhoneNum(activity, _keyWord);					// 쿼리를 실행후 결과값을 저장한다.
					
					if(resultUserInfo != null)
					{
						_receiverPhoneNumber = resultUserInfo[0];
						_receiverName = resultUserInfo[1];
						
						_isSetGiftPhoneNumber = true;
						// _isSetText stays true during setText, so the nested watcher call skips
						// the revert branch. The filter fits the name while it is written and is
						// then reset to the digit limit.
						_isSetText = true;
						_findedNameLength = _receiverName.length();
						_findedNumber = _keyWord;

						searchBar.setFilters( new InputFilter[] { new InputFilter.LengthFilter(_findedNameLength + 1 ) } );
						searchBar.setText(_receiverName);
						
						int len = searchBar.getText().length();
						searchBar.setSelection(len);
						_isSetText= false;
						searchBar.setFilters( new InputFilter[] { new InputFilter.LengthFilter(MAX_PHONE_NUMBER_LENGTH.byteValue() ) } );
					}
				}
			}
		};
		searchBar.addTextChangedListener(watcher);
		
		// Dialog Attr
		_dialog = new AlertDialog.Builder(activity);
		_dialog.setView(view)
			.setPositiveButton("친구번호별링 설정", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// 정보가 한개도 설정되어 있지 않을때..
					if( !_isSetGiftPhoneNumber )
					{
						// 그리고 검색창이 비어있을때..
						if( _keyWord.length() == 0 )
						{
							// 전화번호와 알람시간을 선택하라...
							DialogHelper.getInstance().showDialog(activity, loading, 112, 0, 0, 54);
							return;
						}	
						// 또는 번호가 잘못 쳐져있을때..
						else
						{
							if( _keyWord.length() > MAX_PHONE_NUMBER_LENGTH.byteValue() || _keyWord.length() < MIN_PHONE_NUMBER_LENGTH.byteValue())
							{
								// 전화번호를 잘못 선택하였습니다. 다시 정확히 하라.
								DialogHelper.getInstance().showDialog(activity, loading, 111, 0, 0, 54);
								return;
							}
						}
						
					}
					else if( _isSetGiftPhoneNumber )
					{
						// The regex matches strings with no digit at all, including an empty one,
						// so such a matched number is rejected.
						if( _receiverPhoneNumber.matches("([^0-9]*)") )
						{
							// 전화번호를 잘못 선택하였습니다. 다시 정확히 하라.
							DialogHelper.getInstance().showDialog(activity, loading, 111, 0, 0, 54);
							return;
						}
					}

					// 번호가 올바른 길이이고 주소록 검색으로 찾아지지 않았을 때...
					if( !_isSetGiftPhoneNumber && _keyWord.length() >= MIN_PHONE_NUMBER_LENGTH.byteValue() && _keyWord.length() <= MAX_PHONE_NUMBER_LENGTH.byteValue() )
					{
						_receiverPhoneNumber = PhoneAddrSearchHelper.changeCtnType(_keyWord);
					}
					
					BRLog.log(1,TAG, "세팅될 전화번호는 " + _receiverPhoneNumber);

					String phoneNum = _receiverPhoneNumber.toString();
					DialogHelper.getInstance().setResultMsg(phoneNum);
					loading.showLoadingForDataRequest(_receiverPhoneNumber);
				}
			});
		_dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}
	
	/**
	 * Applies a contact chosen outside this class the same way an automatic match does. searchBar
	 * must already exist, so init must have run first.
	 */
	public void onSearchResult(Activity activity, String receiverName, String receiverPhoneNumber, String findedNumber) {
		_receiverPhoneNumber = receiverPhoneNumber;
		_findedNumber = findedNumber;
		_receiverName = receiverName;
		_isSetGiftPhoneNumber = true;
		_isSetText = true;
		_findedNameLength = _receiverName.length();
		searchBar.setFilters( new InputFilter[] { new InputFilter.LengthFilter(_findedNameLength + 1 ) } );
		searchBar.setText(_receiverName);
		
		int len = searchBar.getText().length();
		searchBar.setSelection(len);
		_isSetText= false;
		searchBar.setFilters( new InputFilter[] { new InputFilter.LengthFilter(MAX_PHONE_NUMBER_LENGTH.byteValue() ) } );
	}
	
	/**
	 * Each call creates and shows a new dialog from the builder made by init.
	 */
	public void show() {
	    _dialog.show();
	}

}
