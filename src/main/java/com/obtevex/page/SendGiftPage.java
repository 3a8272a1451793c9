/*
 * Activity screen for gifting a music, bell or ring product: it checks the intent extras, loads
 * the product's price, takes the receiver as typed digits or a contact, and sends the gift
 * request. getDataOfPrevActivity sets isEmptyData, and onCreate only starts the LoadingView when
 * no extra is missing. The field _jobState picks the branch in both loadingDataRequest, which does
 * the network work, and loadingDataUpdateUI, which shows its result. onCreate starts in the
 * detail-loading state, and the send button switches it to a gift state before showing the loading
 * again. When a contact is matched or picked, searchBar shows the name while _receiverPhoneNumber
 * and _findedNumber hold the number.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Contacts.People;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.BellAndRingInfo;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.ProductPriceInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultMusicProductInfo;
import com.obtevex.common.info.result.ResultPriceInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.helper.PhoneAddrSearchHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.Util;

import java.util.ArrayList;

public class SendGiftPage extends AdapterPage {

	private LoadingView loadingView;
	private EditText searchBar;
	private Button addressSearchBtn;
	private ImageButton sendgiftBtn;
	private ImageButton cancleBtn;

	private String _giftProdType;
	private MusicListInfo _productInfo;
	private BellAndRingInfo _bellOrRingInfo;
	// RING TYPE을 판단하기 위함
	private String _currentRingType;
	/**
	 * True while searchBar shows a matched contact name instead of typed digits; the receiver
	 * number is then in _receiverPhoneNumber, and onClick skips the length checks on _keyWord.
	 */
	boolean _isSetGiftPhoneNumber = false;
	// 재귀호출 방지
	boolean _isSetText = false;
	private String _receiverPhoneNumber;
	private String _receiverName;
	/**
	 * Selects the branch taken by loadingDataRequest and loadingDataUpdateUI; its values are
	 * RequestInfoHelper constants, and it is changed by onCreate, the send button and some result
	 * codes.
	 */
	private String _jobState;
	// 검색된 이름의 길이
	private int _findedNameLength;
	// 검색된 핸드폰 번호
	private String _findedNumber;

	/**
	 * Stays null until a price request in the detail state succeeds; the MP3 gift path checks the
	 * price again instead of sending while it is null.
	 */
	private ProductPriceInfo _productPriceInfo;
	// 입력받은 최소 길이 (휴대폰 최소 길이)
	private Byte MIN_PHONE_NUMBER_LENGTH = 9;
	// 입력받은 최대 길이 (휴대폰 최대 길이)
	private Byte MAX_PHONE_NUMBER_LENGTH = 11;
	// 입력받은 문자
	private String _keyWord;
	/**
	 * Set when a required intent extra is missing; it stops both the first loading run and the
	 * send button.
	 */
	boolean isEmptyData = false;
	InputMethodManager _inputManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = "SendGiftPage";
		BRLog.log(1, TAG, "onCreate");
		setContentView(R.layout.page_mymusic_sendgift);
		setTitleMenu(false);
		_inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		searchBar = (EditText) findViewById(R.id.et_search_sendgift);
		// Limits typing to 11 characters; the watcher and onActivityResult widen this for a moment
		// so a longer contact name can be written.
		searchBar.setFilters(new InputFilter[] { new LengthFilter(MAX_PHONE_NUMBER_LENGTH) });
		_keyWord = "";
		loadingView = (LoadingView) findViewById(R.id.view_loading_sendgift);
		// Must run before the check below, because the isEmptyData flag it sets decides whether
		// loading starts.
		getDataOfPrevActivity();
		registerAllEvent();
		if (!isEmptyData) {
			_jobState = RequestInfoHelper.LOADING_VIEW_DETAIL;
			loadingView.setListener(this);
			loadingView.showLoadingForDataRequest(null);
		}
	}

	/**
	 * "BELL" also needs the BellInfo extra, and "RING" needs RingInfo and CurrentRingType; any
	 * other type gets the MP3 title with no further checks. A missing MusicListInfo or
	 * PRODUCT_TYPE marks the data as empty.
	 */
	private void getDataOfPrevActivity() {
		TextView title = (TextView) findViewById(R.id.genreTitle);
		_productInfo = (MusicListInfo) getIntent().getSerializableExtra("MusicListInfo");
		_giftProdType = getIntent().getStringExtra("PRODUCT_TYPE");
		if (_productInfo != null && _giftProdType != null) {
			if (_giftProdType.equals("BELL")) {
				title.setText("벨소리 선물하기");
				_bellOrRingInfo = (BellAndRingInfo) getIntent().getSerializableExtra("BellInfo");
				if (_bellOrRingInfo == null) {
					isEmptyData = true;
					BRLog.log(1, TAG, "_bellOrRingInfo 값이 null입니다");
				}
			} else if (_giftProdType.equals("RING")) {
				title.setText("필링 선물하기");
				((LinearLayout) findViewById(R.id.text_size_title_mysendgift)).setVisibility(View.GONE);
				_bellOrRingInfo = (BellAndRingInfo) getIntent().getSerializableExtra("RingInfo");
				_currentRingType = getIntent().getStringExtra("CurrentRingType");
				if (_bellOrRingInfo == null || _currentRingType == null) {
					isEmptyData = true;
					BRLog.log(1, TAG, "_bellOrRingInfo나 _currentRingType 값이 null입니다");
				}
			} else {
				title.setText("MP3 선물하기");
			}
		} else {
			isEmptyData = true;
			BRLog.log(1, TAG, "_productInfo나 _giftProdType 값이 null입니다");
		}

	}

	private void registerAllEvent() {
		sendgiftBtn = (ImageButton) findViewById(R.id.btn_sendgift_mymusic_sendgift);
		sendgiftBtn.setOnClickListener(new View.OnClickListener() {

			// Typed input must be non-empty and 9 to 11 characters long. A contact number only has
			// to contain a digit. For example, typing "0101234567" (10 characters) passes and is
			// converted with changeCtnType, while "01012" shows the length dialog.
			public void onClick(View v) {
				BRLog.log(1, TAG, "선물하기 버튼을 누르셨습니다");
				// 데이터가 하나라도 비정상적일 경우 서버에 호출안함
				if (!isEmptyData) {
					if (_isSetGiftPhoneNumber == false) {
						// 아무값도 입력하지 않은 경우
						if (_keyWord.length() == 0) {
							DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView,
									112, 0, 0, 50);
							return;
						}
						// 최대 길이가 넘거나, 최소 길이 미만일때
						if (_keyWord.length() > MAX_PHONE_NUMBER_LENGTH
								|| _keyWord.length() < MIN_PHONE_NUMBER_LENGTH) {
							DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView,
									111, 0, 0, 50);
							return;
						}
					} else if (_isSetGiftPhoneNumber == true) {
						// The pattern matches the whole string only when it holds no digit at all,
						// so an empty number is rejected too.
						if (_receiverPhoneNumber.matches("([^0-9]*)")) {
							DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView,
									111, 0, 0, 50);
							return;
						}
					}

					// The range check repeats the one above; the earlier returns mean it always
					// holds when this point is reached.
					if (_isSetGiftPhoneNumber == false) {
						// 전화번호 길이가 9~11자리인 경우에는 형식 변환
						if (_keyWord.length() >= MIN_PHONE_NUMBER_LENGTH
								&& _keyWord.length() <= MAX_PHONE_NUMBER_LENGTH) {
							_receiverPhoneNumber = PhoneAddrSearchHelper.changeCtnType(_keyWord);
						}
					}

					BRLog.log(1, TAG, "현재 입력받은 휴대폰 번호 : " + _receiverPhoneNumber);
					// 현재 단말의 핸드폰 번호를 받아오고
					String phoneNum = ClientHelper.getInstance(SendGiftPage.this).getHeaderPhoneNumber();

					// 11자리로 넘어온 번호는 앞 세 자리 뒤에 0을 붙여줌
					if (phoneNum != null) {
						// Only an 11-digit header number is compared. For example, "01012345678"
						// becomes "010" + "0" + "12345678" = "010012345678" before being matched
						// against the converted receiver number. Numbers of any other length skip
						// the self-gift check.
						if (phoneNum.length() == 11) {
							String temp = phoneNum.substring(0, 3);
							phoneNum = temp + "0" + phoneNum.substring(3, phoneNum.length());
							BRLog.log(1, TAG, "현재 단말의 휴대폰 번호 : " + phoneNum);
							// 자기 자신에게 선물하려는 경우 예외처리
							if (phoneNum.equals(_receiverPhoneNumber)) {
								String msg = "자기자신에게는 선물을 하실 수 없습니다";
								// 자기 자신에게 요청한 경우에는 토스트
								Util.showToast(SendGiftPage.this, msg, "");
								return;
							}
						}
					}
					// A product type outside these three leaves _jobState unchanged, so the
					// loading run repeats whatever state it last held.
					if (_giftProdType.equals("MUSIC")) {
						_jobState = RequestInfoHelper.GIFT_MP3;
					} else if (_giftProdType.equals("BELL")) {
						_jobState = RequestInfoHelper.GIFT_BELL;
					} else if (_giftProdType.equals("RING")) {
						_jobState = RequestInfoHelper.GIFT_RING;
					}
					loadingView.showLoadingForDataRequest(null);
				}
			}
		});

		cancleBtn = (ImageButton) findViewById(R.id.btn_cancle_mymusic_sendgift);
		cancleBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				BRLog.log(1, TAG, "취소 버튼을 누르셨습니다");
				// Hides the keyboard before finish so it does not stay open over the previous
				// screen.
				_inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
				finish();
			}
		});
		addressSearchBtn = (Button) findViewById(R.id.btn_search_address_mymusic_sendgift);
		addressSearchBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				BRLog.log(1, TAG, "주소록 검색 버튼을 누르셨습니다");
				// Tries the contacts phone picker first and falls back to a GET_CONTENT request
				// for phone items if starting it throws. Both use request code 0, and
				// onActivityResult does not check the code.
				try {
					Intent i = new Intent(Intent.ACTION_PICK);
					i.setData(Uri.parse("content://com.android.contacts/data/phones"));
					startActivityForResult(i, 0);
				} catch (Exception e) {
					Intent i = new Intent(Intent.ACTION_GET_CONTENT);
					i.setType(Phone.CONTENT_ITEM_TYPE);
					// 주소록의 사용자 리스트 화면 호출
					startActivityForResult(i, 0);
				}
			}
		});

		// Keeps _keyWord equal to the field text. It swaps typed digits for a matching contact
		// name, and turns an edit of a shown name back into digits.
		TextWatcher watcher = new TextWatcher() {
			// 현재가 예외 상황인지 30 -> 3
			// 일반 상황인지 3 -> 30(같이 입력으로) 판별
			boolean isException = false;

			public void afterTextChanged(Editable s) {
			}

			// isException ends up true when the whole non-empty text is selected, or when
			// characters are replaced rather than only added or removed. Example: with "Kim" fully
			// selected, the selection length 3 equals the text length 3. Typing one character at
			// the end gives count 0 and after 1, so it stays false.
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// 만약 현재 선택된 문자들이 전부 일 경우 isException true
				int selectedLength = searchBar.getSelectionEnd() - searchBar.getSelectionStart();

				// 자동완성의 문자열이 select유무
				BRLog.log(1, TAG, "TestBefore count :" + count + "after :" + after);
				if ((selectedLength > 0 && s.length() == selectedLength) || (count > 0 && after > 0)) {
					// 모두 선택되었으면 예외
					isException = true;
				} else {
					isException = false;
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 재귀호출방지 ( 다시 조사하지 않음 )
				_keyWord = searchBar.getText().toString();
				// A user edit while a contact name is shown turns the field back into digits built
				// from _findedNumber.
				if (_isSetGiftPhoneNumber == true && _isSetText == false) {
					String temp;
					// 삭제? 입력?
					if (isException == false) {
						// 입력인 경우
						if (_findedNameLength < s.length()) {
							if (_findedNumber.length() < MAX_PHONE_NUMBER_LENGTH) {
								temp = _findedNumber + s.charAt(start);
							} else {
								temp = _findedNumber;
							}

						} else {
							int length = _findedNumber.length();
							temp = _findedNumber.substring(0, length - 1);
						}

					} else {
						temp = s.toString();
					}
					// The flag is cleared before setText, so the nested onTextChanged call skips
					// this branch and only runs the lookup below. If that nested call matches a
					// contact again, the flag is true on return and the lookup here is skipped.
					searchBar.setFilters(new InputFilter[] { new LengthFilter(MAX_PHONE_NUMBER_LENGTH) });
					_isSetGiftPhoneNumber = false;
					_receiverPhoneNumber = "";
					_receiverName = "";
					searchBar.setText(temp);
					int max = searchBar.getText().length();
					searchBar.setSelection(max);
				}

				// The lookup only runs for 9 to 11 typed characters. The helper's array is read as
				// number at index 0 and name at index 1, and a null result leaves the typed digits
				// in place.
				if (_keyWord.length() >= MIN_PHONE_NUMBER_LENGTH && _keyWord.length() <= MAX_PHONE_NUMBER_LENGTH
						&& _isSetGiftPhoneNumber == false) {

					// 최소한 9자리 이상인데
					// 핸드폰(9~10~11)
					// 값을 찾아서 넣어줌
					String[] resultUserInfo = PhoneAddrSearchHelper.getUserInfoOfMatchedPhoneNum(SendGiftPage.this,
							_keyWord);
					if (resultUserInfo != null) {
						_receiverPhoneNumber = resultUserInfo[0];
						_receiverName = resultUserInfo[1];
						_isSetGiftPhoneNumber = true;
						// _isSetText and the flag stay true during the nested call caused by
						// setText, so that call neither resets the field nor searches again.
						_isSetText = true;
						_findedNameLength = _receiverName.length();
						// Keeps the typed digits so later edits of the shown name can rebuild
						// them.
						_findedNumber = _keyWord;
						// The filter is widened to the name length plus one so a name over 11
						// characters is not cut when written. It is restored afterwards, and since
						// filters only act on new input, the shown name keeps its length.
						searchBar.setFilters(new InputFilter[] { new LengthFilter(_findedNameLength + 1) });
						searchBar.setText(_receiverName);
						int max = searchBar.getText().length();
						searchBar.setSelection(max);
						_isSetText = false;
						searchBar.setFilters(new InputFilter[] { new LengthFilter(MAX_PHONE_NUMBER_LENGTH) });
					}
				}
			}

		};
		searchBar.addTextChangedListener(watcher);

	}

	@Override
	public LoadingRequestInfo loadingDataRequest(String param) {
		LoadingRequestInfo result = null;
		// 어떤 종류의 Loading 상황일 경우 아래에서 어떤 요청을 할지 결정할 수 있다.
		if (_jobState.equals(RequestInfoHelper.LOADING_VIEW_DETAIL)) {
			// 대표 CMID를 이용해서 해당 CMID에 관련된 제품이 무엇인지 얻음

			if (_giftProdType.equals("MUSIC")) {
				IResultInfo resultInfo = ClientHelper.getInstance(SendGiftPage.this).requestMusicProductListInfo(
						"MMP3", _productInfo.getCmid(), "");
				if (resultInfo.getResult() == 2) {
					ResultMusicProductInfo musicProdInfo = (ResultMusicProductInfo) resultInfo;
					result = RequestInfoHelper.getInstance(SendGiftPage.this).getMP3PidNoCheckDown(musicProdInfo);

					if (result.getResult() == 2) {

						ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
						// The message of the pid lookup result is used as the product id for the
						// price request.
						productList.add(new ProductInfo(_productInfo.getCmid(), result.getMessage(), 0, ""));

						IResultInfo mp3ResultInfo = ClientHelper.getInstance(SendGiftPage.this)
								.requestProductPriceInfo("DWN", "MUSIC",
										"MMP3", productList);

						if (mp3ResultInfo.getResult() == 2) {
							ResultPriceInfo priceInfo = (ResultPriceInfo) mp3ResultInfo;
							_productPriceInfo = RequestInfoHelper.getInstance(SendGiftPage.this).getProductPriceInfo(priceInfo,
									"MUSIC", "MMP3");
							// The success result carries no data; loadingDataUpdateUI reads the
							// price from _productPriceInfo instead.
							return new LoadingRequestInfo((byte) 2, "", "");
						} else {
							ResultErrorInfo error = (ResultErrorInfo) mp3ResultInfo;
							// 실패한 이유를 전송
							return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(),
									error.getErrorCode());
						}
					} else {
						BRLog.log(1, TAG, result.getMessage());
						return result;
					}
				} else {
					ResultErrorInfo error = (ResultErrorInfo) resultInfo;
					// 실패한 이유를 전송
					return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
				}
			} else if (_giftProdType.equals("BELL")) {

				ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
				productList.add(new ProductInfo(_productInfo.getCmid(), _bellOrRingInfo.getPID(), 0, ""));

				IResultInfo bellResultInfo = ClientHelper.getInstance(SendGiftPage.this).requestProductPriceInfo("DWN",
						"BELL", "MPBL", productList);

				if (bellResultInfo.getResult() == 2) {
					ResultPriceInfo priceInfo = (ResultPriceInfo) bellResultInfo;
					_productPriceInfo = RequestInfoHelper.getInstance(SendGiftPage.this).getProductPriceInfo(priceInfo,
							"BELL", "MPBL");
					return new LoadingRequestInfo((byte) 2, "", "");
				} else {
					ResultErrorInfo error = (ResultErrorInfo) bellResultInfo;
					// 실패한 이유를 전송
					return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
				}
			} else if (_giftProdType.equals("RING")) {

				ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
				productList.add(new ProductInfo(_productInfo.getCmid(), _bellOrRingInfo.getPID(), 0, ""));

				IResultInfo ringResultInfo = ClientHelper.getInstance(SendGiftPage.this).requestProductPriceInfo("RNG",
						"RING", _currentRingType, productList);

				if (ringResultInfo.getResult() == 2) {
					ResultPriceInfo priceInfo = (ResultPriceInfo) ringResultInfo;
					_productPriceInfo = RequestInfoHelper.getInstance(SendGiftPage.this).getProductPriceInfo(priceInfo,
							"RING", _currentRingType);
					return new LoadingRequestInfo((byte) 2, "", "");
				} else {
					ResultErrorInfo error = (ResultErrorInfo) ringResultInfo;
					// 실패한 이유를 전송
					return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());

				}
			}

		} else {
			if (_jobState.equals(RequestInfoHelper.GIFT_MP3)) {
				// 가격 정보가 없으면 가격 재확인
				if (_productPriceInfo == null) {
					return RequestInfoHelper.getInstance(SendGiftPage.this).checkMP3Price(this, _productInfo.getCmid(),
							_productInfo.getTitle(), _productInfo.getArtistName());
				}
				result = RequestInfoHelper.getInstance(SendGiftPage.this).sendGiftMp3(this, _productInfo.getCmid(),
						_receiverPhoneNumber, "N", _productPriceInfo.getUnitPrice());
				// MP3 가격이 바뀐 경우 가격 재확인
				if ("8303".equals(result.getCode())) {
					result = RequestInfoHelper.getInstance(SendGiftPage.this).checkMP3Price(this, _productInfo.getCmid(),
							_productInfo.getTitle(), _productInfo.getArtistName());
				}
				return result;
			} else if (_jobState.equals(RequestInfoHelper.GIFT_MP3_PRICECHECK)) {
				// This state sends with the unit price held by DialogHelper, not
				// _productPriceInfo.
				result = RequestInfoHelper.getInstance(SendGiftPage.this).sendGiftMp3(this, _productInfo.getCmid(),
						_receiverPhoneNumber, "N", DialogHelper.getInstance().getPriceInfo1().getUnitPrice());
				return result;
			} else if (_jobState.equals(RequestInfoHelper.GIFT_BELL)) {
				result = RequestInfoHelper.getInstance(SendGiftPage.this).sendGiftBell(this, _productInfo.getCmid(),
						_bellOrRingInfo.getPID(), _receiverPhoneNumber, "N");
				return result;
			} else if (_jobState.equals(RequestInfoHelper.GIFT_RING)) {
				// Ring gifts pass "Y" as the last flag, while MP3 and the first bell attempt pass
				// "N"; GIFT_OTHER_BELL resends the bell with "Y".
				result = RequestInfoHelper.getInstance(SendGiftPage.this).sendGiftRing(this, _productInfo.getCmid()
						, _bellOrRingInfo.getPID(), _bellOrRingInfo.getRingCode(), _currentRingType,
						_receiverPhoneNumber, "Y");
				return result;
			} else if(_jobState.equals(RequestInfoHelper.GIFT_OTHER_BELL)){
				result = RequestInfoHelper.getInstance(SendGiftPage.this).sendGiftBell(this, _productInfo.getCmid(),
						_bellOrRingInfo.getPID(), _receiverPhoneNumber, "Y");
				return result;
			}
		}
		return null;
	}

	@Override
	public void loadingDataUpdateUI(LoadingRequestInfo result) {
		if(result == null){
			loadingView.hideLoading();
		}else{
			if (result.getResult() == 2) { // 성공한 경우
				if (_jobState.equals(RequestInfoHelper.LOADING_VIEW_DETAIL)) {
					// The views are filled only if the price request stored a price; otherwise the
					// screen stays empty with no message.
					if (_productPriceInfo != null) {
						TextView title = (TextView) findViewById(R.id.text_title_mymusic_sendgift);
						TextView section = (TextView) findViewById(R.id.text_section_mymusic_sendgift);
						TextView size = (TextView) findViewById(R.id.text_size_mymusic_sendgift);
						TextView price = (TextView) findViewById(R.id.text_price_mymusic_sendgift);

						title.setText(_productInfo.getTitle());

						// PRODUCT_TYPE과 PART 코드 값을 이용해서 파트 설정
						if (_giftProdType.equals("MUSIC")) {
							section.setText("전체");
						} else {
							// Part codes other than H, B and E leave the section text unchanged.
							if (_bellOrRingInfo.getPartCode().equals("H")) {
								section.setText("하이라이트");
							} else if (_bellOrRingInfo.getPartCode().equals("B")) {
								section.setText("전반부");
							} else if (_bellOrRingInfo.getPartCode().equals("E")) {
								section.setText("후반부");
							}
						}
						size.setText(_productPriceInfo.getDownSize());
						// 원단위로 만들기

						price.setText(Util.changeMoneyString(_productPriceInfo.getUnitPrice()) + " 원" + "/VAT별도");
						searchBar.requestFocus();
						// Focus and keyboard come only after the details are shown, so typing
						// begins once the price is known.
						_inputManager.showSoftInput(searchBar, 0);

					}
				} else if (_jobState.equals(RequestInfoHelper.GIFT_MP3)) {
					// This message means the price check ran instead of a send. The state moves to
					// GIFT_MP3_PRICECHECK so the next loading run sends with the price held by
					// DialogHelper.
					if (RequestInfoHelper.MP3_PRODUCK_PRICE_OK.equals(result.getMessage()) ){
						_jobState=RequestInfoHelper.GIFT_MP3_PRICECHECK;
						DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 12, 1, 0,
								50);
						
					}else{
						DialogHelper.getInstance().setSendGiftInfo("MP3", "");
						DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 109, 0, 0,
								52);
					}
				} else if(_jobState.equals(RequestInfoHelper.GIFT_MP3_PRICECHECK)) {
					DialogHelper.getInstance().setSendGiftInfo("MP3", "");
					DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 109, 0, 0,
							52);
				} else if (_jobState.equals(RequestInfoHelper.GIFT_BELL)) {
					DialogHelper.getInstance().setSendGiftInfo("벨소리", "");
					DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 109, 0, 0,
							52);
				} else if (_jobState.equals(RequestInfoHelper.GIFT_RING)) {
					DialogHelper.getInstance().setSendGiftInfo("필링", "");
					DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 109, 0, 0,
							52);
				} else if (_jobState.equals(RequestInfoHelper.GIFT_OTHER_BELL)) {
					// 다른 사람이 벨소리 구매한 경우
					DialogHelper.getInstance().setSendGiftInfo("벨소리", "");
					DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 109, 0, 0,
							52);
				}

			} else if (result.getResult() == 1) { // 네트워크 오류
				showNetWorkErrorDialog();
			} else if (result.getResult() == 4) { // 서버 응답 메시지가 실패한 경우
				// An empty code falls through to a plain toast.
				if (result.getCode().length() > 0) {
					if (result.getCode().startsWith("DA-9")) {
						showCloseApp(result.getCode(), result.getMessage());
					} else if ("DA-4003"
							.equals(result.getCode())) {
						// 팝업 3
						if (_jobState.equals(RequestInfoHelper.GIFT_BELL)) {
							_jobState = RequestInfoHelper.GIFT_OTHER_BELL;
							DialogHelper.getInstance().setSendGiftInfo("벨 선물",
									result.getMessage());
						}
						DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 10,
								1, 0,50);
					} else if ("DA-4101"
							.equals(result.getCode())
							|| "DA-4002"
									.equals(result.getCode())
							|| "DA-4202"
									.equals(result.getCode())
							|| "DA-4201"
									.equals(result.getCode())
							|| "DA-4001"
									.equals(result.getCode())
							|| "DA-4000"
									.equals(result.getCode())
							|| "DA-4004"
									.equals(result.getCode())
							|| "DA-4102"
									.equals(result.getCode())
							|| "DA-4203"
									.equals(result.getCode())) {
						// 팝업 2
						DialogHelper.getInstance().setSendGiftInfo(result.getMessage(), "");
						DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 110, 0, 0,
								52);
					} else if ("71".equals(result.getCode())
							|| "76".equals(result.getCode())) {
						// 팝업 1
						DialogHelper.getInstance().setSendGiftInfo(
								"LG U+ 가입자에게만 선물하실 수 있습니다", "");
						DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 110, 0, 0,
								52);
					} else if ("93".equals(result.getCode())
							|| "1022".equals(result.getCode())
							|| "RING0006".equals(result.getCode())) {
						DialogHelper.getInstance().showDialog(SendGiftPage.this, loadingView, 111,
								0, 0, 50);
					} else {
						Util.showToast(SendGiftPage.this, result.getMessage(), result.getCode());
					}

				} else {
					Util.showToast(SendGiftPage.this, result.getMessage(), result.getCode());
				}
			} else if (result.getResult() == 3) {

				Util.showToast(SendGiftPage.this, result.getMessage(), result.getCode());
			} else if (result.getResult() == 5) {

				Util.showToast(SendGiftPage.this, result.getMessage(), result.getCode());
			} else if (result.getResult() == 10) { // WLAN FINISH
				mWlanfinish();
			}
			// Hidden after every non-null result, including those that only show a toast.
			loadingView.hideLoading();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Uri result = data.getData();

			if (result != null) {
				// 이름을 얻음
				Cursor cursor2 = getContentResolver().query(result, new String[] { People.DISPLAY_NAME }, null, null,
						null);

				String tempName;
				if (cursor2 != null) {
					cursor2.moveToFirst();

					tempName = cursor2.getString(cursor2.getColumnIndex(People.DISPLAY_NAME));

					cursor2.close();
					_receiverName = tempName;
					BRLog.log(1, TAG, "이름은" + _receiverName);
					Cursor cursor = getContentResolver().query(result, new String[] { Phone.NUMBER }, null, null, null);
					if (cursor != null) {

						cursor.moveToFirst();

						tempName = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
						BRLog.log(1, TAG, tempName);
						cursor.close();
						// 찾은 전화번호
						_findedNumber = Util.getRemovedHyphenNumber(tempName);
						BRLog.log(1, TAG, "찾은 전화번호는" + _findedNumber);
						// 전화번호의 형식 변화
						_receiverPhoneNumber = PhoneAddrSearchHelper.changeCtnType(_findedNumber);
						BRLog.log(1, TAG, "변환된 전화번호는" + _receiverPhoneNumber);
						_isSetGiftPhoneNumber = true;
						_isSetText = true;
						// The name length is stored so the watcher can tell a typed character from
						// a deletion by comparing text lengths.
						_findedNameLength = _receiverName.length();
						searchBar.setFilters(new InputFilter[] { new LengthFilter(_findedNameLength + 1) });
						searchBar.setText(_receiverName);
						int max = searchBar.getText().length();
						searchBar.setSelection(max);
						_isSetText = false;
						searchBar.setFilters(new InputFilter[] { new LengthFilter(MAX_PHONE_NUMBER_LENGTH) });
					} else {
						BRLog.log(1, TAG, "전화번호의 쿼리 결과가 null입니다");
					}
				} else {
					BRLog.log(1, TAG, "전화번호의 쿼리 결과가 null입니다");
				}
			}

		} else {
			// 전화번호를 못찾았을 경우 예외처리
			if (_isSetGiftPhoneNumber == false) {
				handler.sendEmptyMessageDelayed(0, 400);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed while loading is visible, and it closes an open menu before anything
		// else.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 로딩 중에는 백 버튼을 무시
			if (loadingView.getVisibility() == LoadingView.VISIBLE) {
				return true;
			}
			if (menuOpenState == true) {
				menuOpen(!menuOpenState);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void menuOpen(boolean open) {

		// The keyboard is hidden first, and the menu change waits 50 ms on searchBar's queue.
		_inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
		searchBar.postDelayed(new Runnable() {

			public void run() {
				MenuOpenOfDefault(open);
			}
		}, 50);

	}

	/**
	 * Lets the delayed Runnable reach the parent menuOpen, which this class overrides.
	 */
	private void MenuOpenOfDefault(boolean open) {
		super.menuOpen(open);
	}

	/**
	 * Any message focuses searchBar and shows the keyboard; onActivityResult posts one when the
	 * picker returns without data.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			searchBar.requestFocus();
			_inputManager.showSoftInput(searchBar, 0);
		}
	};
	Drawable thumnailImg = null;

	@Override
	protected void onResume() {
		super.onResume();
	}
}
