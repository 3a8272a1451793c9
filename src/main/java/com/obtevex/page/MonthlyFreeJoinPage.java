/*
 * Runs a signup screen for one of three monthly plans, "Bellmore", "Ring" or "Mp3", chosen by the
 * "Type" extra or by tabs. Work goes through the LoadingView, which has this page as its listener,
 * with three request keys. null loads the plan's service info and image. "JOIN" checks whether the
 * user can join and fetches the terms text. "SVCJOIN" sends the signup with the entered number.
 * loadingDataRequest builds a LoadingRequestInfo whose result, message and code
 * loadingDataUpdateUI turns into dialogs or shows and hides the join form. _callView, svcInfo,
 * joinClause and _freeJoinImg carry state between those two methods, so "JOIN" only acts after a
 * null load has set svcInfo.
 */
package com.obtevex.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultGuideInfo2;
import com.obtevex.common.info.result.ResultJoinInfo;
import com.obtevex.common.info.result.ResultSVCInfo;
import com.obtevex.common.info.result.ResultSVCJoinInfo;
import com.obtevex.common.info.result.ResultUserInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.Util;

import java.util.ArrayList;

/**
 * Fields are filled in onCreate or by loadingDataRequest and read by loadingDataUpdateUI and the
 * click listeners, so a value set by a request is only visible to the UI through these fields.
 */
public class MonthlyFreeJoinPage extends AdapterPage {
    InputMethodManager inputManager;
    View rootLayout;
    ImageButton _join_ok, _join_cancel;

    LinearLayout _joinView, _join_frame;
    LinearLayout _btnBellMore, _btnBell, _btnRing, _btnMP3, _menu2Lay;
    String _callView;

    ImageView _guideImg;
    Context _context;
    LoadingView _loading;
    Button _joinbut;
    EditText _join_number1;
    TextView _joinName;

    /**
     * Set only by the null-key load and cleared before each such load; while it is null the join
     * button is hidden and "JOIN" returns null without any network call.
     */
    ResultSVCInfo svcInfo;

    Button joinFail, joinSuccess;

    /**
     * Consent flag toggled by _checkButton; the join OK button sends "SVCJOIN" only while it is
     * true, and opening the form from the terms path resets it to false.
     */
    boolean isCheckAllow = false;
    ImageButton _checkButton;
    TextView _textClause;
    ScrollView _clauseScroll;
    /**
     * Terms text fetched during "JOIN" and shown in _textClause when the form opens; it is reset
     * to "" before each fetch so text from another plan is not reused.
     */
    String joinClause;

    /**
     * Stays true only when the page was opened without a "Type" extra and the tabs got listeners;
     * when false, OK on the signup-result dialog finishes the page.
     */
    boolean menuStart = true;

    /**
     * Image downloaded during the null-key load and applied to _guideImg when the "succes" result
     * reaches the UI; it keeps the last plan's image if a later load fails.
     */
    Drawable _freeJoinImg = null;

    /**
     * Builds the views, wires every listener and starts the first service-info load. The order
     * matters: _loading must be found and given its listener before showLoadingForDataRequest is
     * called.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TAG = "MonthlyFreeJoinPage";
        BRLog.log(1, TAG, "onCreate");
        setContentView(R.layout.page_monthly_join);
        setTitleMenu(false);


        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        _clauseScroll = (ScrollView) findViewById(R.id.scrollview_under);
        _menu2Lay = (LinearLayout)findViewById(R.id.include_topmenu);

        _btnBellMore = (LinearLayout) findViewById(R.id.tabbtn_bellingmore);
        _btnBell = (LinearLayout) findViewById(R.id.tabbtn_top100_bell);
        _btnBell.setVisibility(View.GONE);
        _btnRing = (LinearLayout) findViewById(R.id.tabbtn_latestsongs_ring);
        _btnMP3 = (LinearLayout) findViewById(R.id.tabbtn_genre_mp3);


        // The extra picks the plan; "Bell" is folded into "Bellmore" so the rest of the page only
        // has to handle the three plan names.
        _callView = getIntent().getStringExtra("Type");
        if ("Bell".equals(_callView)) _callView = "Bellmore"; // the bell plan is the Bellmore plan

        // Tabs get touch listeners only when no plan was passed in; with a plan given they stay
        // inert and menuStart records that. The bell tab is hidden in both cases.
        if(_callView == null || _callView.length() == 0){

            _callView = "Bellmore";
            // ACTION_DOWN highlights the tab at once. ACTION_UP plays the click and reloads
            // service info only if the plan really changed, so tapping the selected tab sends no
            // request. Other actions return false and are left unconsumed.
            _btnBellMore.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        initfocuse("Bellmore");
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        _btnBellMore.playSoundEffect(SoundEffectConstants.CLICK);
                        if (!"Bellmore".equals(_callView)) {
                            _callView = "Bellmore";
                            _loading.showLoadingForDataRequest(null);
                        }

                    } else {
                        return false;
                    }
                    return true;
                }
            });

            // Same press, release and reload pattern as the Bellmore tab, for the "Ring" plan.
            _btnRing.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        initfocuse("Ring");
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        _btnRing.playSoundEffect(SoundEffectConstants.CLICK);

                        if (!"Ring".equals(_callView)) {
                            _callView = "Ring";
                            _loading.showLoadingForDataRequest(null);
                        }

                    } else {
                        return false;
                    }
                    return true;
                }
            });

            // Same pattern again, for the "Mp3" plan.
            _btnMP3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        initfocuse("Mp3");
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        _btnMP3.playSoundEffect(SoundEffectConstants.CLICK);
                        if (!"Mp3".equals(_callView)) {
                            _callView = "Mp3";
                            _loading.showLoadingForDataRequest(null);
                        }

                    } else {
                        return false;
                    }
                    return true;
                }
            });
        } else {
            menuStart = false;
        }
        // Marks the starting tab as selected; this runs in both branches, even when the tabs have
        // no listeners.
        initfocuse(_callView);
        _guideImg = (ImageView) findViewById(R.id.join_img);
        _loading = (LoadingView) findViewById(R.id.view_loading_join);
        // The listener has to be set before the null-key request so that its result reaches
        // loadingDataRequest's default branch and then loadingDataUpdateUI.
        _loading.setListener(this);
        _loading.showLoadingForDataRequest(null);
        _joinbut = (Button) findViewById(R.id.join_button);
        // Sends "JOIN". The button is only visible after svcInfo has loaded, and a "JOIN" without
        // svcInfo yields null, which just hides the loading view.
        _joinbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _loading.showLoadingForDataRequest("JOIN");
            }
        });


        _joinView = (LinearLayout) findViewById(R.id.includejoinview);
        _join_frame = (LinearLayout) findViewById(R.id.join_frame);
        _joinName = (TextView) findViewById(R.id.join_name_text);
        _join_number1 = (EditText) findViewById(R.id.join_number1);
        _join_number1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        _join_number1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Closes the soft keyboard when the field holds exactly six characters; at any
                // other length the keyboard stays open.
                if (_join_number1.length() == 6) {
                    inputManager.hideSoftInputFromWindow(_join_number1.getWindowToken(), 0);
                }
            }
        });

        _join_ok = (ImageButton) findViewById(R.id.join_ok);
        _join_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String _number = _join_number1.getText().toString();
                // Only 6 or 13 characters are accepted, and consent must be ticked before
                // "SVCJOIN" goes out. For example "123456" without consent shows the consent
                // dialog, "12345" shows the check-your-input toast, and an empty field shows the
                // nothing-entered toast.
                if (_number != null && (_number.length() == 6 || _number.length() == 13)) {

                    if(isCheckAllow) {
                        _loading.showLoadingForDataRequest("SVCJOIN");
                    }else{
                        DialogHelper.getInstance().showOkDialog(MonthlyFreeJoinPage.this,"개인정보 수집, 이용 동의가 필요합니다");
                    }
                } else {
                    if(_number != null&& _number.length() >= 1) {
                        Util.showToast(MonthlyFreeJoinPage.this, "입력 내용을 확인해주세요","");
                    }else{
                        Util.showToast(MonthlyFreeJoinPage.this, "입력된 내용이 없습니다", "");
                    }
                }
            }
        });

        _join_cancel = (ImageButton) findViewById(R.id.join_cancel);
        // Closes the form without a request: the keyboard is hidden and the tab bar and main frame
        // come back.
        _join_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputManager.hideSoftInputFromWindow(_join_number1.getWindowToken(), 0);
                _joinView.setVisibility(View.GONE);
                _menu2Lay.setVisibility(View.VISIBLE);
                _join_frame.setVisibility(View.VISIBLE);
            }
        });


        _checkButton = (ImageButton) findViewById(R.id.check_allow);
        // Flips the consent flag and swaps the check image to match; the form-open path sets a
        // different background and image, which this toggle then replaces.
        _checkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!isCheckAllow){
                    isCheckAllow = true;
                    _checkButton.setImageResource(R.drawable.check_focused);

                }else{
                    isCheckAllow = false;
                    _checkButton.setImageResource(R.drawable.check_nomal_pressed);
                }
            }
        });

        _textClause = (TextView)findViewById(R.id.text_clause);

    }

    /**
     * Runs the request for a key: "JOIN", "SVCJOIN", or any other value including null, which
     * loads service info. Each network result of 2 is cast to its specific type; anything else is
     * cast to ResultErrorInfo and forwarded with its result, message and code. It returns null
     * when no plan name matches _callView, and for "JOIN" without svcInfo.
     */
    public LoadingRequestInfo loadingDataRequest(String param) {
        if ("JOIN".equals(param)) {
            // "JOIN" depends on the soc code and name in svcInfo, so it stops here if the info
            // load has not succeeded.
            if (svcInfo == null)
                return null;

            if ("Bellmore".equals(_callView)) {

                joinClause = "";
                // Bellmore has no eligibility call; it goes straight to the terms text and to the
                // message that makes the UI open the form.
                IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatGuideInfo2("TERMS_MOA");
                if (resultInfo.getResult() == 2) {
                    ResultGuideInfo2 guidInfo = (ResultGuideInfo2)resultInfo;
                    joinClause = guidInfo.getGuideContents();
                    if(joinClause != null && joinClause.length() > 0)
                        joinClause = parseClauseString(joinClause);
                    return new LoadingRequestInfo((byte) 2, "succes : 미가입", "");
                }else{
                    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }


            } else if ("Ring".equals(_callView)) {

                // Ring asks for its join state and then the user's basic info, which leads to
                // three outcomes. Already free-joined gives the joined message. Not joined and
                // adult fetches the terms and opens the form. Not joined and not adult gives the
                // minor message.
                ArrayList<String> SvcType = new ArrayList<String>();
                SvcType.add("RNG");

                IResultInfo resultJoinInfo = ClientHelper.getInstance(this).requestServiceJoinInfo("RING", SvcType);
                if (resultJoinInfo.getResult() == 2) {
                    IResultInfo resultUserInfo = ClientHelper.getInstance(this).requestUserBasicInfo();
                    if (resultUserInfo.getResult() == 2) {
                        ResultJoinInfo joinInfo = (ResultJoinInfo) resultJoinInfo;
                        ResultUserInfo userInfo = (ResultUserInfo) resultUserInfo;
                        if (!joinInfo.getRingFree()) {
                            if (userInfo.getAdult()) {
                                joinClause = "";
                                IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatGuideInfo2("TERMS_RING");
                                if (resultInfo.getResult() == 2) {
                                    ResultGuideInfo2 guidInfo = (ResultGuideInfo2)resultInfo;
                                    joinClause = guidInfo.getGuideContents();
                                    if(joinClause != null && joinClause.length() > 0)
                                        joinClause = parseClauseString(joinClause);
                                    return new LoadingRequestInfo((byte) 2, "succes : 미가입", "");
                                }else{
                                    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                                }

                            } else {
                                return new LoadingRequestInfo((byte) 2, "succes : 청소년미가입", "");
                            }
                        } else {
                            return new LoadingRequestInfo((byte) 2, "succes : 가입", "");
                        }
                    } else {
                        ResultErrorInfo error = (ResultErrorInfo) resultUserInfo;
                        return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                    }
                } else {
                    ResultErrorInfo error = (ResultErrorInfo) resultJoinInfo;
                    // A "DA-5002" join-info error is turned into result 2 with the minor message,
                    // so the UI offers the guardian-consent dialog instead of an error.
                    if ("DA-5002".equals(error.getErrorCode())) {
                        return new LoadingRequestInfo((byte) 2, "succes : 청소년미가입", "");
                    }
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }
            } else if ("Mp3".equals(_callView)) {

                // Mp3 first runs a joinable check for this plan's soc code. Success leads to the
                // terms text. "DA-5002" maps to the minor message, and "DA-5007" is returned as
                // result 2 with the server's message and that code.
                IResultInfo joinInfo = ClientHelper.getInstance(this).requestCreatSvcJoinableChk("MUSIC", "", svcInfo.getSocCode());
                if(joinInfo.getResult() == 2)
                {
                    joinClause = "";
                    IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatGuideInfo2("TERMS_MP3");
                    if (resultInfo.getResult() == 2) {
                        ResultGuideInfo2 guidInfo = (ResultGuideInfo2)resultInfo;
                        joinClause = guidInfo.getGuideContents();
                        if(joinClause != null && joinClause.length() > 0)
                            joinClause = parseClauseString(joinClause);
                        return new LoadingRequestInfo((byte) 2, "succes : 미가입", "");
                    }else{
                        ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                        return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                    }

                }else{
                    ResultErrorInfo error = (ResultErrorInfo) joinInfo;
                    if ("DA-5002".equals(error.getErrorCode())) {
                        return new LoadingRequestInfo((byte) 2, "succes : 청소년미가입", "");
                    }else if ("DA-5007".equals(error.getErrorCode())) {
                        return new LoadingRequestInfo((byte) 2, error.getErrorMessage(), "DA-5007");  //음원프리 월정액 가입 팝업 표출
                    }
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }
            }
        } else if ("SVCJOIN".equals(param)) {

            // The same entered number is sent for every plan; only the product arguments passed to
            // requestCreatSVCJoin differ between them.
            String _number = _join_number1.getText().toString();

            if ("Bellmore".equals(_callView)) {

                // On success the server's join message goes back with code "Dialog", which the UI
                // checks before any message value, so the text can be any string.
                IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatSVCJoin("MBR", "MOA", svcInfo.getSocCode(), _number, "Y");
                if (resultInfo.getResult() == 2) {
                    ResultSVCJoinInfo joinInfo = (ResultSVCJoinInfo) resultInfo;
                    return new LoadingRequestInfo((byte) 2, joinInfo.getJoinMsg(), "Dialog");
                } else {
                    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }

            } else if ("Ring".equals(_callView)) {

                IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatSVCJoin("RING", "", svcInfo.getSocCode(), _number, "Y");
                if (resultInfo.getResult() == 2) {
                    ResultSVCJoinInfo joinInfo = (ResultSVCJoinInfo) resultInfo;
                    return new LoadingRequestInfo((byte) 2, joinInfo.getJoinMsg(), "Dialog");
                } else {
                    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }
            } else if ("Mp3".equals(_callView)) {

                IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatSVCJoin("MUSIC", "", svcInfo.getSocCode(), _number, "Y");
                if (resultInfo.getResult() == 2) {
                    ResultSVCJoinInfo joinInfo = (ResultSVCJoinInfo) resultInfo;
                    return new LoadingRequestInfo((byte) 2, joinInfo.getJoinMsg(), "Dialog");
                } else {
                    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }
            }
        } else {
            // Default branch, including the null key: loads this plan's service info. svcInfo is
            // cleared before the result is checked, so a failed load leaves it null and the join
            // button hidden.
            if ("Bellmore".equals(_callView)) {

                IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatSVCInfo("MBR", "MOA");
                svcInfo = null;
                if (resultInfo.getResult() == 2) {
                    svcInfo = (ResultSVCInfo) resultInfo;
                    // The image is fetched here, in the request step, so that loadingDataUpdateUI
                    // only has to apply the stored drawable.
                    _freeJoinImg = getUrlImg(svcInfo.getImageUrl());
                    return new LoadingRequestInfo((byte) 2, "succes", "");
                } else {
                    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }


            } else if ("Ring".equals(_callView)) {

                IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatSVCInfo("RING", "");
                svcInfo = null;
                if (resultInfo.getResult() == 2) {
                    svcInfo = (ResultSVCInfo) resultInfo;
                    _freeJoinImg = getUrlImg(svcInfo.getImageUrl());
                    return new LoadingRequestInfo((byte) 2, "succes", "");
                } else {
                    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }

            } else if ("Mp3".equals(_callView)) {

                IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatSVCInfo("MUSIC", "");
                svcInfo = null;
                if (resultInfo.getResult() == 2) {
                    svcInfo = (ResultSVCInfo) resultInfo;
                    _freeJoinImg = getUrlImg(svcInfo.getImageUrl());
                    return new LoadingRequestInfo((byte) 2, "succes", "");
                } else {
                    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
                    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
                }
            }


        }
        return null;
    }


    /**
     * Decodes five XML entities. &amp; is decoded first, so "&amp;lt;" becomes "&lt;" and then
     * "<". It is decoded twice.
     */
    private String parseClauseString(String str)
    {
        return str.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&quot;", "\"");
    }

    /**
     * Wraps the single service type in a list, because requestServiceJoinInfo takes a list of
     * types.
     */
    public IResultInfo requestJoinInfo(String product, String type) {
        ArrayList<String> SvcType = new ArrayList<String>();
        SvcType.add(type);
        return ClientHelper.getInstance(this).requestServiceJoinInfo(product, SvcType);
    }

    /**
     * Applies a request's outcome. A null result only hides the loading view. Otherwise the join
     * button is shown or hidden from svcInfo, and the result number and then the code or message
     * pick the reaction. The code checks come first because those results carry server-supplied
     * messages. The loading view is hidden after every non-null result.
     */
    public void loadingDataUpdateUI(LoadingRequestInfo result) {
        if (result == null) {
            _loading.hideLoading();
        } else {
            if (svcInfo == null) {
                _joinbut.setVisibility(View.INVISIBLE);
            } else {
                _joinbut.setVisibility(View.VISIBLE);
            }
            if (result.getResult() == 2) {

                // The Mp3 "DA-5007" case asks for confirmation first. Its OK opens the form like
                // the terms path, but it sets no terms text, does not reset consent and does not
                // scroll the terms view.
                if ("DA-5007".equals(result.getCode())) { //음원프리 월정액 가입 팝업 표출
                    AlertDialog.Builder dig = new AlertDialog.Builder(this);
                    View view = DialogHelper.getInstance().getDlgView(this, result.getMessage());
                    dig.setView(view);
                    dig.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            _joinView.setVisibility(View.VISIBLE);
                            _joinName.setText(svcInfo.getSvcName());
                            _join_number1.requestFocus();
                            _join_number1.setText("");
                            inputManager.showSoftInput(_join_number1, 0);
                            _menu2Lay.setVisibility(View.GONE);
                            _join_frame.setVisibility(View.GONE);
                        }
                    });

                    dig.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dig.show();

                }else if ("Dialog".equals(result.getCode())) {
                    inputManager.hideSoftInputFromWindow(_join_number1.getWindowToken(), 0);
                    _joinView.setVisibility(View.GONE);
                    _menu2Lay.setVisibility(View.VISIBLE);
                    _join_frame.setVisibility(View.VISIBLE);
                    AlertDialog.Builder dlg = new AlertDialog.Builder(this);
                    View view = DialogHelper.getInstance().getDlgView(this, result.getMessage());
                    dlg.setView(view);
                    dlg.setPositiveButton("확인",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int unused) {
                                    if(!menuStart){
                                        finish();
                                    }
                                }
                            });

                    dlg.show();
                } else if ("succes".equals(result.getMessage())) {
                    if(_freeJoinImg != null) {
                        ViewGroup.LayoutParams par = _guideImg.getLayoutParams();
                        int _dpWidth = _guideImg.getWidth();
                        int _getheight = _guideImg.getHeight();
                        if(_dpWidth < _getheight) {
                            par.width = _dpWidth;
                            par.height = _dpWidth;
                        } else {
                            par.width = _getheight;
                            par.height = _getheight;
                        }
                        _guideImg.setLayoutParams(par);

                        _guideImg.setBackgroundDrawable(_freeJoinImg);
                    }
                } else if ("succes : 미가입".equals(result.getMessage())) {

                    _checkButton.setBackgroundResource(R.drawable.checkbox_monthly_xml);
                    _checkButton.setImageResource(R.drawable.check_monthly_xml);

                    isCheckAllow = false;
                    _clauseScroll.scrollTo(0, 0);
                    _joinView.setVisibility(View.VISIBLE);
                    _joinName.setText(svcInfo.getSvcName());
                    _join_number1.requestFocus();
                    _join_number1.setText("");
                    _textClause.setText(joinClause);
                    inputManager.showSoftInput(_join_number1, 0);
                    _menu2Lay.setVisibility(View.GONE);
                    _join_frame.setVisibility(View.GONE);
                } else if ("succes : 청소년미가입".equals(result.getMessage())) {

                    AlertDialog.Builder _dialog = new AlertDialog.Builder(this);
                    View view = DialogHelper.getInstance().getDlgView(this, "월정액 가입을 위해서 법정대리인 동의가 필요합니다\n고객센터로 이동하시겠습니까?\n(운영시간 월~금, 09:00 ~ 18:00 주말 및 공휴일 미운영)");
                    _dialog
                            .setView(view)
                            .setPositiveButton("예",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {

                                            Intent intent = new Intent(
                                                    Intent.ACTION_CALL,
                                                    Uri.parse("tel:" + 101));
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("아니오",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                        }
                                    });

                    _dialog.show();
                }
                else if ("succes : 가입".equals(result.getMessage()))
                {
                    AlertDialog.Builder _dialog = new AlertDialog.Builder(this);

                    _dialog.setMessage("고객님은 " + svcInfo.getSvcName() + " 서비스에\n가입되어 있습니다\n\n※ 가입해지/이용상담은\nAcme모바일 고객센터(101)혹은\nAcme홈페이지(www.acme.example)\n를 통해 신청하실 수 있습니다")
                            .setPositiveButton("고객센터연결", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + 101));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                             })
                            .show();
                }
            } else if (result.getResult() == 1) {
                this.showNetWorkErrorDialog();
            } else if (result.getResult() == 4) {
                // For result 4, any code starting with "DA-9" goes to showCloseApp. The listed
                // "DA-500x" codes only show their message, and "DA-5002" also closes the form. Any
                // other code shows a toast.
                if ((result.getCode().length() > 0) && result.getCode().startsWith("DA-9")) {
                    this.showCloseApp(result.getCode(), result.getMessage());
                } else if ("DA-5001".equals(result.getCode())
                        || "DA-5003".equals(result.getCode())
                        || "DA-5004".equals(result.getCode())
                        || "DA-5005".equals(result.getCode())
                        || "DA-5006".equals(result.getCode())
                        || "DA-5008".equals(result.getCode())) {
                    DialogHelper.getInstance().showOkDialog(this, result.getMessage());
                } else if ("DA-5002".equals(result.getCode())) {
                    DialogHelper.getInstance().showOkDialog(this, result.getMessage());
                    inputManager.hideSoftInputFromWindow(_join_number1.getWindowToken(), 0);
                    _joinView.setVisibility(View.GONE);
                    _menu2Lay.setVisibility(View.VISIBLE);
                    _join_frame.setVisibility(View.VISIBLE);
                } else {
                    Util.showToast(this, result.getMessage(), result.getCode());
                }
            } else if (result.getResult() == 3) {
                Util.showToast(this, result.getMessage(), result.getCode());
            } else if (result.getResult() == 10) {
                mWlanfinish();
            }
            _loading.hideLoading();
        }
    }


    /**
     * Selects exactly one tab for each of the three plan names; for any other value, null
     * included, the selection states are left as they were.
     */
    public void initfocuse(String type) {
        if ("Bellmore".equals(type)) {
            _btnBellMore.setSelected(true);
            _btnRing.setSelected(false);
            _btnMP3.setSelected(false);

        } else if ("Ring".equals(type)) {
            _btnBellMore.setSelected(false);
            _btnRing.setSelected(true);
            _btnMP3.setSelected(false);

        } else if ("Mp3".equals(type)) {
            _btnBellMore.setSelected(false);
            _btnRing.setSelected(false);
            _btnMP3.setSelected(true);
        }
    }

    @Override
    public void menuOpen(final boolean open) {
        inputManager.hideSoftInputFromWindow(_join_number1.getWindowToken(), 0);
        // let the keyboard close before the menu opens
        _join_number1.postDelayed(new Runnable() {
            @Override
            public void run() {
                MenuOpenOfDefault(open);
            }
        }, 50L);
    }

    /**
     * Calls the base class's menuOpen directly, so the delayed runnable does not come back into
     * this override and schedule another delay.
     */
    private void MenuOpenOfDefault(boolean open) {
        super.menuOpen(open);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is swallowed while the loading view shows. Otherwise it first closes an open menu,
        // then closes an open join form, and only then falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (_loading.getVisibility() == View.VISIBLE)
                    return true;

                if (menuOpenState) {
                    menuOpen(!menuOpenState);
                    return true;
                }
                if (_joinView.getVisibility() == View.VISIBLE) {
                    _joinView.setVisibility(View.GONE);
                    _menu2Lay.setVisibility(View.VISIBLE);
                    _join_frame.setVisibility(View.VISIBLE);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
