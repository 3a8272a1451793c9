/*
 * Carries a single notice alongside the base result code and command; the notice stays null until
 * setNoticeInfo is called.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.info.NoticeInfo;

public class ResultNoticeInfo extends AbstractResultInfo  {

    private NoticeInfo				_noticeInfo;

	public ResultNoticeInfo(byte result , String command) {
		super(result , command);
	}

	public void setNoticeInfo(NoticeInfo noticeInfo){
		_noticeInfo = noticeInfo;
	}

	public NoticeInfo getNoticeInfo(){
		return _noticeInfo;
	}

}
