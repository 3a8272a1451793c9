/*
 * Looks up a phone number in the device contacts and returns the formatted number with the
 * contact's display name, or null. It first screens the number by length, then asks the contacts
 * provider's phone-lookup filter. A hit counts only if the stored number, with hyphens removed,
 * equals the input. changeCtnType pads 9–11 digit numbers to a 12-digit form.
 */
package com.obtevex.component.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.obtevex.config.BRLog;
import com.obtevex.config.Util;

public class PhoneAddrSearchHelper {

	protected static String TAG = "PhoneAddrSearchHelper";

	// 전화번호부 검색
	public static String[] getUserInfoOfMatchedPhoneNum(Context context, String phoneNum) {

		int ctnLength = phoneNum.length();

		// Rejects numbers longer than 12 digits, and 9-digit numbers that do not start with the
		// Seoul prefix "02".
		if (ctnLength > 12 || ( (ctnLength == 9)&&(!phoneNum.startsWith("02")) )) {
			return null;
		}
		
		ContentResolver resolver = context.getContentResolver();

		BRLog.log(1, TAG, "변환된 폰 넘버는" + phoneNum);

		// phoneLokup하기위해 URI 생성
		Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));

		BRLog.log(1, TAG, "전화목록의 URI :" + lookupUri);

		// 쿼리를 실행한 (cursor의) 리턴을 cur에 저장함
		Cursor cur = resolver.query(lookupUri, new String[]
		{ ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER }, null, null, null);

		BRLog.log(1, TAG, "전화목록의 총 개수는 " + cur.getCount());

		// Only the first matching contact row is examined; any later rows are ignored.
		if (cur.getCount() > 0)
		{
			cur.moveToFirst();

			int index = cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
			String _receiverName = cur.getString(index);
			
			index = cur.getColumnIndex(ContactsContract.PhoneLookup.NUMBER);
			String findedPhoneNum = cur.getString(index);

			BRLog.log(1, TAG, "검색된 폰 넘버는" + findedPhoneNum);

			// 검색된 번호에서 하이픈 제거
			findedPhoneNum = Util.getRemovedHyphenNumber(findedPhoneNum);

			// String.matches treats phoneNum as a regular expression over the whole string, so for
			// a digits-only input this is an exact equality test.
			if (findedPhoneNum.matches(phoneNum))
			{
				cur.close();
				return new String[]
				{ PhoneAddrSearchHelper.changeCtnType(phoneNum), _receiverName,};
			}
		}

		cur.close();
		return null;
	}

	// 전화번호 타입을 변환함
	public static String changeCtnType(String ctn) {
		String converCtnType = "폰 넘버 변환 실패";

		if (ctn == null)
		{
			return "폰 넘버 정보가 null입니다";
		}

		// 서울 지역번호
		if ((ctn.length() >= 9) && (ctn.length() <= 10) && ctn.startsWith("02"))
		{
			if (ctn.length() == 9)
			{
				converCtnType = ctn.substring(0, 2) + "000" + ctn.substring(2);
			}
			else if (ctn.length() == 10)
			{
				converCtnType = ctn.substring(0, 2) + "00" + ctn.substring(2);
			}
		}
		// 비서울 지역번호와 휴대전화번호
		else if (ctn.length() == 10)
		{
			// A 3-digit prefix gets two zeros, e.g. "0311234567" becomes "031001234567". At 11
			// digits it gets one zero, e.g. "01012345678" becomes "010012345678".
			converCtnType = ctn.substring(0, 3) + "00" + ctn.substring(3);
		}
		else if (ctn.length() == 11)
		{
			converCtnType = ctn.substring(0, 3) + "0" + ctn.substring(3);
		}
		// 12자리 번호는 그대로 사용
		else if (ctn.length() == 12)
		{
			converCtnType = ctn;
		}

		return converCtnType;
	}

}
