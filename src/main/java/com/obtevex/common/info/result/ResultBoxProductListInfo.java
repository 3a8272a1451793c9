package com.obtevex.common.info.result;

import com.obtevex.common.info.BoxProductListInfo;

import java.util.ArrayList;

/**
 * @title   이곡 상품 결과 정보
 * @details 이곡 상품에 대해 결과를 정의한다. 
 */
public class ResultBoxProductListInfo extends AbstractResultInfo
{
	/** 상품 리스트 개수*/
	private int _prodCount;
	/** 상품 리스트 정보 */
	private ArrayList<BoxProductListInfo> _boxProductInfoList = new ArrayList<BoxProductListInfo>();
	
	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultBoxProductListInfo(byte result, String command)
	{	
		super(result, command);
	}
	
	/**
	 * 상품 리스트 개수 설정
	 * @param prodCount 상품 리스트 개수
	 */
	public void setProdCount(String prodCount)
	{
		// Null, empty or non-numeric input all give 0. This count is kept apart from the list, so
		// it may differ from getBoxProductCount().
		if(prodCount != null && prodCount.length() > 0)
		{
			try
			{
				_prodCount = Integer.parseInt(prodCount);
			}
			catch (Exception e)
			{
				_prodCount = 0;
			}
		}
		else
		{
			_prodCount = 0;
		}	
	}
	
	/**
	 * 상품 리스트 개수 반환
	 * @return 상품 리스트 개수
	 */
	public int getProdCount()
	{
		return _prodCount;
	}
	
	/**
	 * 상품 리스트 수 반환
	 * @return 상품 리스트 수
	 */
	public int getBoxProductCount()
	{
		// This is the number of items actually added, not the count the server reported.
		return _boxProductInfoList.size();
	}
	
	/**
	 * 상품 리스트 정보 설정
	 * @param boxProductInfo 상품 리스트 정보
	 */
	public void addBoxProductInfo(BoxProductListInfo boxProductInfo)
	{
		_boxProductInfoList.add(boxProductInfo);
	}
	
	/**
	 * 상품 리스트 정보 반환
	 * @return 상품 리스트 정보
	 */
	public ArrayList<BoxProductListInfo> getBoxProductInfo()
	{
		return _boxProductInfoList;
	}
}
