package com.obtevex.common.info;

/**
 * @title   상품 가격 정보
 * @details 음원상품의 가격을 정의한다. 다운로드 결과, 스트리밍 결과, 재다운로드 결과 등에서 사용된다. 
 */
public class ProductPriceInfo
{
	/** 가입상품명 */
	private String _servicName = "";
	/** 가입일자 */
	private String _serviceDate = "";
	/** 상품이용권 종류코드 */
	private String _feeProductSubType = "";
	/** MP3 짓수 총량 */
	private int _mp3TotalCnt = 0;
	/** MP3 잔여 수량 */
	private int _mp3RemainCnt = 0;
	/** 벨/통화연결음 자체선곡 잔여 수량 */
	private int _replyCnt = 0;
	/** 재다운로드 잔여수량 */
	private int _reDownCnt = 0;
	/** 음원 재생시간 */
	private String _playTime = "";
	/** 음원 파일 크기 */
	private String _downSize = "";
	/** 단품 가격 */
	private int _unitPrice = 0;
	/** 사용 가능한 MISS CMID */
	private String[] _missCmidList = null;
	/** 이벤트 상품 가입 현황 (구매상품 중 이벤트 방어용 한글멘트) */
	private String _subInfo = "";
	/** 요금 부가여부 */
	private boolean _chargeDownYn = false;

	/**
	 * 가입 상품명 설정
	 * @param serviceName 서비스 명
	 */
	public void setServiceName(String serviceName)
	{
		_servicName = serviceName;
	}

	/**
	 * 가임 일자 설정
	 * @param serviceDate 가입 일자
	 */
	public void setServiceDate(String serviceDate)
	{
		_serviceDate = serviceDate;
	}

	/**
	 * 서비스 상품이용권 종류코드 설정
	 * @param productSubType 서비스 상품이용권 종류코드
	 */
	public void setFeeProductSubType(String productSubType)
	{
		_feeProductSubType = productSubType;
	}

	/**
	 * MP3 짓수 총량 설정
	 * @param count MP3 짓수의 수량
	 */
	public void setMP3TotalCnt(String count)
	{
		try
		{
			// A null or non-numeric count falls back to 0 rather than failing the whole parse; the
			// same holds for the other count setters below.
			_mp3TotalCnt = Integer.parseInt(count);
		}
		catch (Exception e)
		{
			_mp3TotalCnt = 0;
		}
	}

	/**
	 * MP3 잔여 수량 설정
	 * @param count MP3 잔여 수량 
	 */
	public void setMP3RemainCnt(String count)
	{
		try
		{
			_mp3RemainCnt = Integer.parseInt(count);
		}
		catch (Exception e)
		{
			_mp3RemainCnt = 0;
		}
	}

	/**
	 * 벨/통화연결음 자체선곡 잔여 수량 설정
	 * @param count 벨/통화연결음 자체선곡 잔여 수량 
	 */
	public void setReplyCnt(String count)
	{
		try
		{
			_replyCnt = Integer.parseInt(count);
		}
		catch (Exception e)
		{
			_replyCnt = 0;
		}
	}

	/**
	 * 재다운로드 잔여 수량 설정
	 * @param count 재다운로드 잔여 수량
	 */
	public void setReDownCnt(String count)
	{
		try
		{
			_reDownCnt = Integer.parseInt(count);
		}
		catch (Exception e)
		{
			_reDownCnt = 0;
		}
	}

	/**
	 * 음원 재생시간 설정
	 * @param playTime 음원 재생시간(초)
	 */
	public void setPlayTime(String playTime)
	{
		_playTime = playTime;
	}

	/**
	 * 음원 파일 크기 설정
	 * @param downSize 음원 파일 크기
	 */
	public void setDownSize(String downSize)
	{
		_downSize = downSize;
	}

	/**
	 * 단품 가격 설정
	 * @param unitPrice 단품 가격
	 */
	public void setUnitPrice(String unitPrice)
	{
		try
		{
			// An unparsable price becomes 0, so callers cannot tell "free" from "missing".
			_unitPrice = Integer.parseInt(unitPrice);
		}
		catch (Exception e)
		{
			_unitPrice = 0;
		}
	}

	/**
	 * 사용 가능한 MISS CMID 설정
	 * @param cmid 사용 가능한 MISS CMID 정보
	 */
	public void setMissCMID(String cmid)
	{
		if (cmid != null)
		{
			// Splitting on commas keeps empty middle entries but drops trailing empty ones:
			// "a,,b," gives ["a", "", "b"].
			_missCmidList = cmid.split(",");
		}
		else
		{
			_missCmidList = null;
		}
	}

	/**
	 * 이벤트 상품 가입 현황 (구매상품 중 이벤트 방어용 한글멘트) 설정
	 * @param subInfo 이벤트 상품 가입 현황
	 */
	public void setSubInfo(String subInfo)
	{
		_subInfo = subInfo;
	}

	/**
	 * 요금 부가여부 설정
	 * @param chargeDownYn 요금 부가여부
	 */
	public void setChargeDownYn(String chargeDownYn)
	{
		// Only an exact, case-sensitive "Y" counts as true; null, "y" and anything else count as
		// false.
		if (chargeDownYn != null && chargeDownYn.equals("Y"))
		{
			_chargeDownYn = true;
		}
		else
		{
			_chargeDownYn = false;
		}
	}

	/**
	 * 가입 상품명 반환
	 * @return 가입 상품명
	 */
	public String getServiceName()
	{
		return _servicName;
	}

	/**
	 * 가입 일자 반환
	 * @return 가입 일자
	 */
	public String getServiceDate()
	{
		return _serviceDate;
	}

	/**
	 * 서비스 상품이용권 종류코드 반환
	 * @return 서비스 상품이용권 종류코드
	 */
	public String getFeeProductSubType()
	{
		return _feeProductSubType;
	}

	/**
	 * MP3 짓수 총량 반환
	 * @return MP3 짓수 총량
	 */
	public int getMP3TotalCnt()
	{
		return _mp3TotalCnt;
	}

	/**
	 * MP3 잔여 수량 반환
	 * @return MP3 잔여 수량 
	 */
	public int getMP3RemainCnt()
	{
		return _mp3RemainCnt;
	}

	/**
	 * 벨/통화연결음 자체선곡 잔여 수량 반환
	 * @return 벨/통화연결음 자체선곡 잔여 수량 
	 */
	public int getReplyCnt()
	{
		return _replyCnt;
	}

	/**
	 * 재다운로드 잔여 수량 반환
	 * @return 재다운로드 잔여 수량
	 */
	public int getReDownCnt()
	{
		return _reDownCnt;
	}

	/**
	 * 음원 재생시간 반환
	 * @return 음원 재생시간(mm:ss)
	 */
	public String getPlayTime()
	{
		// Integer.valueOf throws NumberFormatException here if _playTime is still its default ""
		// or is not numeric; that case returns "00:00".
		String returnTime = "00:00";
		int time;
		try
		{
			time = Integer.valueOf(_playTime);
		}
		catch (NumberFormatException e)
		{
			return returnTime;
		}
		int sec = time % 60;
		// Minutes are taken modulo 60, so hours are dropped: 3725 seconds gives 62 minutes, which
		// wraps to "02:05".
		int min = (time / 60) % 60;
		String minuites = "";
		String seconds = "";
		// A negative input gives negative remainders in Java, so it falls to the "00:00" branch;
		// for example, -5 gives sec -5.
		if (min >= 0 && sec >= 0)
		{
			if (min < 10)
			{
				minuites = "0" + min;
			}
			else
			{
				minuites = min + "";
			}
			if (sec < 10)
			{
				seconds = "0" + sec;
			}
			else
			{
				seconds = sec + "";
			}
			returnTime = minuites + ":" + seconds;
		}
		else
		{
			returnTime = "00:00";
		}
		return returnTime;
	}

	/**
	 * 음원 파일 크기 반환
	 * @return 음원 파일 크기
	 */
	public String getDownSize()
	{
		String size = "";
		try
		{
			// Values of 1 or more are shown as MB as given; values between 0 and 1 are multiplied
			// by 1000 and shown as KB. For example, "0.5" becomes "500.0 KB". Float formatting
			// keeps a trailing ".0".
			float fsize = Float.valueOf(_downSize);
			if (fsize >= 1.0f)
			{
				size = fsize + " MB";
			}
			else if (fsize > 0.0f)
			{
				fsize = fsize * 1000;
				size = fsize + " KB";
			}
			else
			{
				// Zero or negative sizes are returned as the raw string with no unit.
				size = _downSize;
			}
		}
		catch (NumberFormatException e)
		{
			// An unparsable size, including the default "", yields an empty string instead of an
			// exception.
			e.printStackTrace();
			return "";
		}
		return size;
	}

	/**
	 * 단품 가격 반환
	 * @return 단품 가격
	 */
	public int getUnitPrice()
	{
		return _unitPrice;
	}

	/**
	 * 사용 가능한 MISS CMID 반환
	 * @return 사용 가능한 MISS CMID 정보
	 */
	public String[] getMissCMID()
	{
		return _missCmidList;
	}

	/**
	 * 이벤트 상품 가입 현황 (구매상품 중 이벤트 방어용 한글멘트) 반환
	 * @return 이벤트 상품 가입 현황
	 */
	public String getSubInfo()
	{
		return _subInfo;
	}

	/**
	 * 요금 부가여부 반환
	 * @return 요금 부가여부
	 */
	public boolean getChargeDownYn()
	{
		return _chargeDownYn;
	}
}
