package com.obtevex.common.info.result;

/**
 * @title   Boolean 타입 결과 정보 클래스
 * @details Boolean 타입에 대해 결과를 정의한다. 
 */
public class ResultBooleanInfo extends AbstractResultInfo
{
	/** Boolean Result */
	private boolean _booleanresult = false;

	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultBooleanInfo(byte result, String command)
	{
		// The boolean result stays false until setBooleaResult is called.
		super(result, command);
	}

	/**
	 * Boolean 결과를 셋팅한다. 
	 * @param result 결과 값 
	 */
	public void setBooleaResult(boolean result)
	{
		_booleanresult = result;
	}

	/**
	 * Boolean 결과를 반환한다. 
	 * @return Boolean 결과
	 */
	public boolean getBooleanResult()
	{
		return _booleanresult;
	}
}
