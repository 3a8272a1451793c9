package com.obtevex.common.info.result;

/**
 * @title   Abstract ResultInfo
 * @details IResultInfo 인터페이스의 추상클래스
 */
public abstract class AbstractResultInfo implements IResultInfo
{
	/** 서비스 실행 결과 */
	private byte _result;
	/** 서비스 실행 결과 코드 */
	private String _command;

	/**
	 * AbstractResultInfo 생성자.
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public AbstractResultInfo(byte result, String command)
	{
		// The result is meant to be one of the IResultInfo byte constants; command carries the
		// service result code alongside it.
		_result = result;
		_command = command;
	}

	/* (non-Javadoc)
	 * @see com.obtevex.common.info.result.IResultInfo#getResult()
	 */
	@Override
	public byte getResult()
	{
		return _result;
	}

	/* (non-Javadoc)
	 * @see com.obtevex.common.info.result.IResultInfo#getCommand()
	 */
	@Override
	public String getCommand()
	{
		return _command;
	}
}
