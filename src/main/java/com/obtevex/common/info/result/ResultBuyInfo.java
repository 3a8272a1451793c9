package com.obtevex.common.info.result;

import com.obtevex.common.info.BuyGiftInfo;

import java.util.ArrayList;

/**
 * @title   결제하기 결과 정보 클래스
 * @details 미니샵에서 결제하기 버튼을 누를때 셋팅되는 정보를 정의한다. 
 */
public class ResultBuyInfo extends AbstractResultInfo
{
	/** 상품 수량 */
	private String _productCnt;

	/** 동기화시 필요한 정보 리스트 */
	private ArrayList<BuyGiftInfo> _buyList = null;

	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultBuyInfo(byte result, String command)
	{
		super(result, command);
		// Items can be added, but there is no getter for this list, so only the count string can
		// be read back.
		_buyList = new ArrayList<BuyGiftInfo>();
	}

	/**
	 * 상품 수량을 설정한다. 
	 * @param productCnt 상품 수량
	 */
	public void setProductCount(String productCnt)
	{
		_productCnt = productCnt;
	}

	/**
	 * 상품 수량을 반환한다.
	 * @return 상품 수량
	 */
	public String getProductCount()
	{
		return _productCnt;
	}

	/**
	 * 구매 정보를 추가한다. 
	 * @param buyInfo 구매 정보
	 */
	public void addBuyInfo(BuyGiftInfo buyInfo)
	{
		_buyList.add(buyInfo);
	}
}
