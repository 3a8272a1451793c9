package com.obtevex.common.info.result;

import com.obtevex.common.info.BuyGiftInfo;

import java.util.ArrayList;

/**
 * @title   선물받기 결과
 * @details 미니샵에서 선물받기 버튼을 누를때 셋팅되는 정보를 정의한다. 
 */
public class ResultGiftReceiveInfo extends AbstractResultInfo
{
	/** 상품 개수 */
	private String _productCnt;

	/** 상품 정보 리스트 */
	private ArrayList<BuyGiftInfo> _buyList = null;

	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultGiftReceiveInfo(byte result, String command)
	{	
		super(result, command);
		// Items can only be added; nothing here returns the list. The count stays a raw string.
		_buyList = new ArrayList<BuyGiftInfo>();
	}

	/**
	 * 상품 개수를 설정한다. 
	 * @param productCnt 상품 개수 
	 */
	public void setProductCount(String productCnt)
	{
		_productCnt = productCnt;
	}

	/**
	 * 상품 개수를 반환한다. 
	 * @return 상품 개수
	 */
	public String getProductCount()
	{
		return _productCnt;
	}

	/**
	 * 구매 정보를 추가한다. 
	 * @param buyInfo 구매정보 인스턴스
	 */
	public void addBuyInfo(BuyGiftInfo buyInfo)
	{
		_buyList.add(buyInfo);
	}
}
