package com.obtevex.common.info.result;

import com.obtevex.common.info.FRSetInfo;

import java.util.ArrayList;

/**
 * @title   F Ring 결과 정보
 * @details F Ring 목록에 대한 결과를 정의한다. 
 */
public class ResultFRingInfo extends AbstractResultInfo
{
	/** F Ring */
	private ArrayList<FRSetInfo> _fRSetInfoList = null;

	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultFRingInfo(byte result, String command)
	{
		super(result, command);
		// The list is created here, so it is never null; the getter returns the live list.
		_fRSetInfoList = new ArrayList<FRSetInfo>();
	}

	/**
	 * F Ring Set 정보를 추가한다. 
	 * @param fRSetInfo F Ring Set 정보
	 */
	public void addFRSetInfo(FRSetInfo fRSetInfo)
	{
		_fRSetInfoList.add(fRSetInfo);
	}

	/**
	 * F Ring Set 정보 수량을 반환한다.
	 * @return F Ring Set 정보 수량
	 */
	public int getFRSetInfoCount()
	{
		return _fRSetInfoList.size();
	}

	/**
	 * F Ring Set 정보 목록을 반환한다. 
	 * @return F Ring Set 정보 목록
	 */
	public ArrayList<FRSetInfo> getFRSetInfoList()
	{
		return _fRSetInfoList;
	}
}
