package com.obtevex.common.info.result;

import com.obtevex.common.info.LicenseInfo;

import java.util.ArrayList;

/**
 * @title   라이센스 결과 정보
 * @details 라이센스 결과 정보를 정의한다. 
 */
public class ResultLicenseInfo extends AbstractResultInfo
{
	/** 라이센스 리스트 정보 */
	private ArrayList<LicenseInfo> _licenseList = null;

	/**
	 * 생성자
	 * @param result 서비스 실행 결과 
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultLicenseInfo(byte result, String command)
	{
		super(result, command);
		_licenseList = new ArrayList<LicenseInfo>();
	}

	/**
	 * 라이센스 정보를 추가한다. 
	 * @param licenseInfo 라이센스 정보
	 */
	public void addLicenseInfo(LicenseInfo licenseInfo)
	{
		_licenseList.add(licenseInfo);
	}

	/**
	 * 라이센스 개수를 반환한다. 
	 * @return 라이센스 개수
	 */
	public int getLicenseCount()
	{
		return _licenseList.size();
	}

	/**
	 * 라이센스 정보를 반환한다. 
	 * @param cmid cmid정보
	 * @return 라이센스 정보
	 */
	public LicenseInfo getLicenseInfo(String cmid)
	{
		LicenseInfo licenseInfo = null;
		for (int i = 0; i < _licenseList.size(); i++)
		{
			licenseInfo = _licenseList.get(i);
			// This throws NullPointerException if cmid is null. It returns the first match in
			// insertion order, or null when nothing matches.
			if (cmid.equals(licenseInfo.getCmid()))
			{
				return licenseInfo;
			}
		}
		return null;
	}

	/**
	 * 라이센스 리스트 정보를 반환한다. 
	 * @return 라이센스 리스트 정보
	 */
	public ArrayList<LicenseInfo> getLicenseList()
	{
		return _licenseList;
	}
}
