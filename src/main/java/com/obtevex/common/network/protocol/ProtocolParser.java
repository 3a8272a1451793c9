/*
 * Turns XML response strings into result objects, with one public method per request kind, and
 * each method tags its results with a fixed request name such as GUIDE_INFO. Every method points
 * the one pull parser built by the constructor at the string and walks its events until
 * END_DOCUMENT. Along the way it copies element text into setters on a result object, or into
 * per-item info objects that are handed to the result when their container tag closes, and then
 * returns that result. A reported error code followed by a message ends the walk early with a
 * ResultErrorInfo, and so does any exception, so callers receive an IResultInfo instead of a
 * thrown Exception. All methods share the parser field, so calls on one instance must not run at
 * the same time.
 */
package com.obtevex.common.network.protocol;

import com.obtevex.common.info.BellAndRingInfo;
import com.obtevex.common.info.BoxProductListInfo;
import com.obtevex.common.info.BuyGiftInfo;
import com.obtevex.common.info.EventListInfo;
import com.obtevex.common.info.FRSetInfo;
import com.obtevex.common.info.GuideInfo;
import com.obtevex.common.info.LicenseInfo;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.common.info.MusicProductInfo;
import com.obtevex.common.info.MusicSearchInfo;
import com.obtevex.common.info.NoticeInfo;
import com.obtevex.common.info.PopupInfo;
import com.obtevex.common.info.ProductPriceInfo;
import com.obtevex.common.info.result.AbstractResultInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultAutoKeywordListInfo;
import com.obtevex.common.info.result.ResultBooleanInfo;
import com.obtevex.common.info.result.ResultBoxProductInfo;
import com.obtevex.common.info.result.ResultBoxProductListInfo;
import com.obtevex.common.info.result.ResultBuyInfo;
import com.obtevex.common.info.result.ResultCycleInfo;
import com.obtevex.common.info.result.ResultDownInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultEventInfo;
import com.obtevex.common.info.result.ResultEventListInfo;
import com.obtevex.common.info.result.ResultFRingInfo;
import com.obtevex.common.info.result.ResultGenreListInfo;
import com.obtevex.common.info.result.ResultGiftReceiveInfo;
import com.obtevex.common.info.result.ResultGiftSendInfo;
import com.obtevex.common.info.result.ResultGuideInfo;
import com.obtevex.common.info.result.ResultGuideInfo2;
import com.obtevex.common.info.result.ResultGuideListInfo;
import com.obtevex.common.info.result.ResultJoinInfo;
import com.obtevex.common.info.result.ResultLicenseInfo;
import com.obtevex.common.info.result.ResultMusicListInfo;
import com.obtevex.common.info.result.ResultMusicListSearchedInfo;
import com.obtevex.common.info.result.ResultMusicProductInfo;
import com.obtevex.common.info.result.ResultNoticeInfo;
import com.obtevex.common.info.result.ResultNoticeListInfo;
import com.obtevex.common.info.result.ResultPopupListInfo;
import com.obtevex.common.info.result.ResultPriceInfo;
import com.obtevex.common.info.result.ResultProductInfo;
import com.obtevex.common.info.result.ResultReturnInfo;
import com.obtevex.common.info.result.ResultSVCInfo;
import com.obtevex.common.info.result.ResultSVCJoinInfo;
import com.obtevex.common.info.result.ResultStreamingInfo;
import com.obtevex.common.info.result.ResultUserInfo;
import com.obtevex.config.BRLog;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ProtocolParser {
	/**
	 * Log tag passed to BRLog when the parser cannot be created; none of the parse methods use it.
	 */
	private String TAG = "ProtocolParser";
	/**
	 * The one pull parser shared by every parse method. Each call re-points it at new input with
	 * setInput, which discards whatever the previous call left. If createXMLParser failed it stays
	 * null, and every parse method then throws at setInput and returns a (byte) 3 error result
	 * from its catch block.
	 */
	XmlPullParser _xmlParser;

	/**
	 * Builds the parser once, up front, so the parse methods never create one. A failure is only
	 * logged, never thrown, so construction itself always completes.
	 */
	public ProtocolParser() {
		createXMLParser();
	}

	private void createXMLParser() {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, getName returns the local name, so a prefixed element
			// such as ns:error still matches the plain names compared below.
			factory.setNamespaceAware(true);
			_xmlParser = factory.newPullParser();
		} catch (Exception e) {
			// Swallowing the exception leaves _xmlParser null. The failure only surfaces later, as
			// a (byte) 3 ResultErrorInfo from each parse call.
			BRLog.error(0, TAG, "Error! createXMLParser() : " + e.getMessage());
		}
	}

	/**
	 * Reads the join state of several service types from one response. Each join element's text
	 * goes to the setter chosen by the most recent svc-type text, so a svc-type must precede its
	 * join. Example: svc-type STR followed by join Y calls setStreamingFree with Y, while a join
	 * seen before any svc-type is compared against the empty string and sets nothing.
	 */
	public IResultInfo getResultServiceJoinInfo(String responseXML) {
		ResultJoinInfo resultInfo = new ResultJoinInfo((byte) 2, "SVC_JOIN_CHK");
		try {
			// code starts at the success value and is replaced by an error element's text. A
			// message element becomes an error result only when code differs from that value, so
			// error must come before message. If message comes first, its text is skipped and a
			// later error element alone still yields the success result.
			String code = "0000";
			String serviceType = "";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			// getEventType starts at START_DOCUMENT, which falls to the default branch, and the
			// loop then advances one event at a time until END_DOCUMENT.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				// nextText reads the element's text and leaves the parser on that element's
				// END_TAG, so the next() at the bottom of the loop steps past it rather than
				// revisiting the element.
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							// Returning here abandons the rest of the document. The error result
							// carries the request name, the reported code and the message text,
							// and drops any fields already set on resultInfo.
							return new ResultErrorInfo((byte) 4, "SVC_JOIN_CHK", code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("svc-type")) {
						serviceType = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("join")) {
						// For an svc-type other than the five listed, the join text stays unread
						// and the loop meets it as TEXT and END_TAG events, which fall to default.
						if (serviceType
								.equals("DAT")) {
							resultInfo.setOzDataFree(_xmlParser.nextText());
						} else if (serviceType
								.equals("STR")) {
							resultInfo.setStreamingFree(_xmlParser.nextText());
						} else if (serviceType
								.equals("DWN")) {
							resultInfo.setDownloadFree(_xmlParser.nextText());
						} else if (serviceType
								.equals("BLL")) {
							resultInfo.setBellFree(_xmlParser.nextText());
						} else if (serviceType
								.equals("RNG")) {
							resultInfo.setRingFree(_xmlParser.nextText());
						}
					}

				// START_TAG has no break of its own and falls into default, which only breaks, so
				// the effect is the same as breaking directly.
				default:
					break;
				}
				// next() throws on malformed XML. That exception, like the one nextText throws for
				// an element that has child elements, is caught below.
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			// Any exception during the walk becomes a (byte) 3 error carrying the exception
			// message, which may be null. This includes a null responseXML, which StringReader
			// rejects, and a null parser field.
			return new ResultErrorInfo(
					(byte) 3,
					"SVC_JOIN_CHK", e.getMessage());
		}

		// Reached only when END_DOCUMENT arrives without an error code followed by a message.
		// Elements that never appeared leave their fields as the result object initialised them.
		return resultInfo;
	}

	/**
	 * Fills one ResultGuideInfo from flat elements, each of the four known names mapping to one
	 * setter. A repeated element calls its setter again with the later text, and elements with
	 * other names are walked past.
	 */
	public IResultInfo getResultGuideInfo(String responseXML) {
		ResultGuideInfo resultInfo = new ResultGuideInfo(
				(byte) 2,
				"GUIDE_INFO");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"GUIDE_INFO", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("access-type")) {
						resultInfo.setNetworkType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("guide-type")) {
						resultInfo.setServiceType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("guide-cont")) {
						resultInfo.setContent(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("guide-url")) {
						resultInfo.setURL(_xmlParser.nextText());
					}

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"GUIDE_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * productType and streamingType are stored on the result at construction and never compared
	 * with the response, which supplies only the dd element and the error pair.
	 */
	public IResultInfo getResultStreamingInfo(String productType,
			String streamingType, String responseXML, byte network) {
		ResultStreamingInfo resultInfo = new ResultStreamingInfo(
				(byte) 2,
				"STREAMNG", productType, streamingType);
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"STREAMNG", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("dd")) {
						// Stores the raw dd text, without interpreting it inside this loop.
						resultInfo.setDDScript(_xmlParser.nextText());

					}

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

			// parseDDScript runs only after the walk reaches END_DOCUMENT with no error return,
			// and it receives the shared parser and the caller's network value. Anything it throws
			// is caught below like a parse failure.
			resultInfo.parseDDScript(_xmlParser, network);

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"STREAMNG", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Collects one LicenseInfo per license element: the start tag creates a fresh object, the
	 * child elements fill it, and the end tag hands it to addLicenseInfo. Unlike the flat parsers,
	 * this switch breaks after START_TAG, and it examines END_TAG events.
	 */
	public IResultInfo getResultLicenseCheck(String responseXML) {
		ResultLicenseInfo resultInfo = new ResultLicenseInfo(
				(byte) 2,
				"MUSIC_LIC_CHK");
		try {
			// info is null until the first license start tag. A cmid or licence element appearing
			// before it throws NullPointerException, which the catch turns into a (byte) 3 error.
			LicenseInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"MUSIC_LIC_CHK",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("license")) {
						// Replacing the reference, rather than clearing the old object, keeps each
						// LicenseInfo already added intact.
						info = new LicenseInfo();
					} else if (_xmlParser.getName().equals("cmid")) {
						info.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("cmid-lic")) {
						info.setCmidLicense(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("bell-lic")) {
						info.setBellLicense(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("feelring-lic")) {
						info.setRingLicense(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("ringforme-lic")) {
						info.setRFMLicense(_xmlParser.nextText());
					}

					break;

				// Leaf elements read with nextText never reach this case, because their end tags
				// were consumed before next() ran. In practice only container and unread elements
				// arrive here.
				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("license")) {
						// Example: two license blocks produce two addLicenseInfo calls, in
						// document order.
						resultInfo.addLicenseInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"MUSIC_LIC_CHK", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * The caller's cmid is set on the result before parsing. The response supplies prod-type on
	 * the result and per-prod fields on a BellAndRingInfo, which is passed to setProductInfo when
	 * its prod element closes.
	 */
	public IResultInfo getResultProductInfo(String cmid, String responseXML) {
		ResultProductInfo resultInfo = new ResultProductInfo(
				(byte) 2,
				"BELL_RING_PROD_INFO");
		try {
			resultInfo.setCMID(cmid);
			BellAndRingInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"BELL_RING_PROD_INFO",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("prod-type")) {
						resultInfo.setProductType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod")) {
						// Each prod start tag replaces info, so several prod elements lead to one
						// setProductInfo call per prod, in order.
						info = new BellAndRingInfo();
					} else if (_xmlParser.getName().equals("prod-subtype")) {
						// prod-subtype, pid, part-code and ring-code must sit inside a prod
						// element. Before the first prod, info is null and the
						// NullPointerException ends the parse as a (byte) 3 error.
						info.setProductSubType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("pid")) {
						info.setPID(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("part-code")) {
						info.setPartCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("ring-code")) {
						info.setRingCode(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("prod")) {
						// The same info reference is passed on. A later prod start tag creates a
						// new object instead of changing this one.
						resultInfo.setProductInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"BELL_RING_PROD_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Only checks for a reported error; no element data is copied, so success returns the bare
	 * ResultReturnInfo built above.
	 */
	public IResultInfo getResultSetFRing(String responseXML) {
		AbstractResultInfo resultInfo = new ResultReturnInfo(
				(byte) 2,
				"SET_FRING");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"SET_FRING", code,
									_xmlParser.nextText());
						}
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"SET_FRING", e.getMessage());
		}

		// Returned untouched when no error code followed by a message arrives, which includes a
		// response with no error element at all.
		return resultInfo;
	}

	/**
	 * Reads product-level fields onto the result and one ProductPriceInfo per fee element. When
	 * each fee closes, it is filed under a price slot chosen from the product type and subtype.
	 */
	public IResultInfo getResultProductPriceInfo(String responseXML) {
		ResultPriceInfo resultInfo = new ResultPriceInfo(
				(byte) 2,
				"PROD_FEE_INFO");
		try {
			ProductPriceInfo info = null;
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"PROD_FEE_INFO",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("prod-type")) {
						resultInfo.setProductType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod-subtype")) {
						resultInfo.setProductSubType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("req-cnt")) {
						// req-cnt, like every value in this method, is passed on as text, and no
						// number parsing happens here.
						resultInfo.setProductCnt(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("teenager-fee-join")) {
						resultInfo.setTeenagerFeeJoin(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals(
							"teenager-fee-balance")) {
						resultInfo.setTeenagerFeeBalance(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("fee")) {
						// fee starts a new ProductPriceInfo. A fee child element before the first
						// fee hits a null info and ends the parse as a (byte) 3 error.
						info = new ProductPriceInfo();
					} else if (_xmlParser.getName().equals("fee-name")) {
						info.setServiceName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("fee-date")) {
						info.setServiceDate(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("fee-prod-subtype")) {
						info.setFeeProductSubType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("mp3-total-cnt")) {
						info.setMP3TotalCnt(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("mp3-remains-cnt")) {
						info.setMP3RemainCnt(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("rpl-cnt")) {
						info.setReplyCnt(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("re-down-cnt")) {
						info.setReDownCnt(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("play-time")) {
						info.setPlayTime(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("size")) {
						info.setDownSize(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("unit-price")) {
						info.setUnitPrice(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("miss-cmid")) {
						info.setMissCMID(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("charge-down-yn")) {
						info.setChargeDownYn(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					// Routing reads the prod-type and prod-subtype already stored on the result,
					// so those elements must come before the fees. A fee that closes before
					// prod-type arrives matches no branch and is dropped. Example: MUSIC with
					// fee-prod-subtype MMP3 goes to setMP3Price, MUSIC with MK3F goes to
					// setFreePrice, and MUSIC with any other subtype is dropped.
					if (_xmlParser.getName().equals("fee")) {
						// Putting the constant first means that, if getProductType returns null,
						// every comparison simply fails instead of throwing.
						if ("MUSIC"
								.equals(resultInfo.getProductType())) {
							// For MUSIC, the fee's own fee-prod-subtype picks the slot, not the
							// product-level prod-subtype.
							if ("MMP3"
									.equals(info.getFeeProductSubType())) {
								resultInfo.setMP3Price(info);
							} else if ("MK3F"
									.equals(info.getFeeProductSubType())) {
								resultInfo.setFreePrice(info);
							}
						} else if ("MVDO"
								.equals(resultInfo.getProductType())) {
							// MVDO, BELL and RING route on the product type alone, whatever the
							// fee's own subtype.
							resultInfo.setVideoPrice(info);
						} else if ("BELL"
								.equals(resultInfo.getProductType())) {
							resultInfo.setBellPrice(info);
						} else if ("RING"
								.equals(resultInfo.getProductType())) {
							resultInfo.setRingPrice(info);
						} else if ("RFM"
								.equals(resultInfo.getProductType())
								&& "MPRF"
										.equals(resultInfo.getProductSubType())) {
							// RFM needs both that product type and the product-level prod-subtype
							// MPRF. RFM with any other subtype leaves the fee unfiled.
							resultInfo.setRFMPrice(info);
						}
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"PROD_FEE_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Turns svc-yn into a boolean: exactly Y gives true, and any other text, including lower-case
	 * y or an empty element, gives false. Without a svc-yn element, setBooleaResult is never
	 * called and the result keeps whatever ResultBooleanInfo starts with.
	 */
	public IResultInfo getResultMP3DownloadInfo(String responseXML) {
		ResultBooleanInfo resultInfo = new ResultBooleanInfo(
				(byte) 2,
				"MP3_DWN_CHK");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"MP3_DWN_CHK", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("svc-yn")) {
						// equals is case-sensitive and does not trim, so a Y surrounded by
						// whitespace counts as false.
						if (_xmlParser.nextText().equals("Y")) {
							resultInfo.setBooleaResult(true);
						} else {
							resultInfo.setBooleaResult(false);
						}

					}

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"MP3_DWN_CHK", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Returns true only when the svc-yn element right after the matching svc-type is "Y". A svc-yn
	 * after another svc-type leaves the result as it is, so STR=Y followed by DWN=N gives true
	 * when the caller asks for STR.
	 */
	public IResultInfo getResultMultiDownAndStreamingInfo(String serviceType,
			String responseXML) {
		ResultBooleanInfo resultInfo = new ResultBooleanInfo(
				(byte) 2,
				"MULTI_DWN_STR_CHK");
		try {
			String code = "0000";
			// xmlType holds the latest svc-type text and applies to every later svc-yn until
			// another svc-type replaces it. Before any svc-type it is empty, so a svc-yn there
			// matches only an empty serviceType.
			String xmlType = "";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"MULTI_DWN_STR_CHK",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("svc-type")) {
						xmlType = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("svc-yn")) {
						// Short-circuit evaluation reads the text only when the types match; for
						// another type the svc-yn text stays unread, and its events fall to
						// default. When the type matches but the text is not Y, nextText has
						// already consumed it, and the else branch sets false without reading
						// again. If the requested type appears twice, the later svc-yn decides.
						if (xmlType.equals(serviceType)
								&& _xmlParser.nextText().equals("Y")) {
							resultInfo.setBooleaResult(true);
						} else if (xmlType.equals(serviceType)) {
							resultInfo.setBooleaResult(false);
						}

					}

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"MULTI_DWN_STR_CHK", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Extracts only the dd-url text. A response without dd-url still returns a success result
	 * whose URL was never set.
	 */
	public IResultInfo getResultDownload(String responseXML) {
		ResultDownInfo resultInfo = new ResultDownInfo(
				(byte) 2,
				"DOWNLOAD_URL");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"DOWNLOAD_URL",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("dd-url")) {
						resultInfo.setDDURL(_xmlParser.nextText());
					}

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"DOWNLOAD_URL", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Copies the adult flag and three device download flags onto the result as raw text, without
	 * the conversion to boolean that the svc-yn parsers do.
	 */
	public IResultInfo getResultUserBasicInfo(String responseXML) {
		ResultUserInfo resultInfo = new ResultUserInfo(
				(byte) 2,
				"DEV_BASIC_INFO");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"DEV_BASIC_INFO",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("adult-yn")) {
						resultInfo.setAdult(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("dev-mp3-down-yn")) {
						resultInfo.setMP3Down(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("dev-multi-down-yn")) {
						resultInfo.setMultiDown(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("dev-rfm-down-yn")) {
						resultInfo.setRFMDown(_xmlParser.nextText());
					}
				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"DEV_BASIC_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * genre-name and list-code go straight to setters on the result each time they appear. There
	 * is no per-genre object, so which name goes with which code depends only on the order of the
	 * setter calls.
	 */
	public IResultInfo getResultGenreInfo(String responseXML) {
		ResultGenreListInfo resultInfo = new ResultGenreListInfo(
				(byte) 2,
				"GENRE_INFO");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"GENRE_INFO", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("genre-name")) {
						resultInfo.setGenreName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("list-code")) {
						resultInfo.setGenreCode(_xmlParser.nextText());
					}
				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"GENRE_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Builds one MusicListInfo per music element and passes it to setMusicListInfo when the
	 * element closes. music-cnt is stored as text and never compared with the number of music
	 * elements found.
	 */
	public IResultInfo getResultMusicListInfo(String responseXML) {
		ResultMusicListInfo resultInfo = new ResultMusicListInfo(
				(byte) 2,
				"MUSIC_LIST");
		try {
			MusicListInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"MUSIC_LIST", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("music-cnt")) {
						resultInfo.setMusicCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("music")) {
						// A new object per music start tag keeps fields from one track out of the
						// next. A field missing from a track stays as MusicListInfo initialises
						// it.
						info = new MusicListInfo();
					} else if (_xmlParser.getName().equals("cmid")) {
						// Track fields before the first music start tag hit a null info and end
						// the parse as a (byte) 3 error.
						info.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						info.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-id")) {
						info.setAlbumId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-name")) {
						info.setAlbumName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-id")) {
						info.setArtistId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						info.setArtistName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("thumb-url")) {
						info.setUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("updown")) {
						info.setUpdown(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-dt")) {
						info.setAlbumDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("playtime")) {
						info.setPlaytime(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("music")) {
						// Called once per closed music element, in document order, with that
						// track's object.
						resultInfo.setMusicListInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"MUSIC_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Parses two levels of nesting: each search element becomes a MusicSearchInfo, each music
	 * element inside it becomes a MusicListInfo added to that search, and a search is added to the
	 * result when it closes. Example: two search blocks holding three tracks and one track give
	 * two addMusicListSearchInfo calls, the first carrying three tracks.
	 */
	public IResultInfo getResultMusicSearchList(String responseXML) {

		ResultMusicListSearchedInfo resultInfo = new ResultMusicListSearchedInfo(
				(byte) 2,
				"SEARCH_MUSIC");
		try {
			MusicSearchInfo mSearchInfo = null;
			MusicListInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"SEARCH_MUSIC",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("search")) {
						mSearchInfo = new MusicSearchInfo();
					} else if (_xmlParser.getName().equals("search-type")) {
						// search-type belongs to the current search. Outside any search,
						// mSearchInfo is null and the walk ends as a (byte) 3 error.
						mSearchInfo.setSearchType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("music-cnt")) {
						// music-cnt is written to the result, not to the search, so every search
						// block's count calls the same setter.
						resultInfo.setMusicListCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("music")) {
						info = new MusicListInfo();
					} else if (_xmlParser.getName().equals("cmid")) {
						info.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						info.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-id")) {
						info.setAlbumId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-name")) {
						info.setAlbumName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-id")) {
						info.setArtistId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						info.setArtistName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("thumb-url")) {
						info.setUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-dt")) {
						info.setAlbumDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("playtime")) {
						info.setPlaytime(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("music")) {

						// A music element closing outside any search throws on the null
						// mSearchInfo and ends the parse as a (byte) 3 error.
						mSearchInfo.addMusicListInfo(info);

					} else if (_xmlParser.getName().equals("search")) {
						// mSearchInfo is not reset after being added; the next search start tag
						// replaces it.
						resultInfo.addMusicListSearchInfo(mSearchInfo);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"SEARCH_MUSIC", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Each prod element yields a BoxProductListInfo that holds the product fields and a nested
	 * MusicListInfo that holds the track fields. cmid and the title, album, artist, thumbnail and
	 * playtime elements go to the track part, and the rest go to the box part.
	 */
	public IResultInfo getResultBoxProductList(String responseXML) {
		ResultBoxProductListInfo resultInfo = new ResultBoxProductListInfo(
				(byte) 2,
				"BOX_PRODUCT_LIST");
		try {
			BoxProductListInfo boxInfo = null;
			MusicListInfo musicInfo = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"BOX_PRODUCT_LIST",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("prod-cnt")) {
						resultInfo.setProdCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod")) {
						// Both objects are created together, so each box product gets its own
						// track object even when its prod has no track elements.
						boxInfo = new BoxProductListInfo();
						musicInfo = new MusicListInfo();
					} else if (_xmlParser.getName().equals("box-code")) {
						// Elements before the first prod start tag hit null references and end the
						// parse as a (byte) 3 error.
						boxInfo.setBoxCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod-subtype")) {
						boxInfo.setProductSubType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("cmid")) {
						musicInfo.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("pid")) {
						boxInfo.setPid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("ring-code")) {
						boxInfo.setRingCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						musicInfo.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-id")) {
						musicInfo.setAlbumId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-name")) {
						musicInfo.setAlbumName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-id")) {
						musicInfo.setArtistId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						musicInfo.setArtistName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("thumb-url")) {
						musicInfo.setUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-dt")) {
						musicInfo.setAlbumDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("playtime")) {
						musicInfo.setPlaytime(_xmlParser.nextText());

					} else if (_xmlParser.getName().equals("action-dt")) {
						boxInfo.setActionDate(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("action-ctn")) {
						boxInfo.setActionCtn(_xmlParser.nextText());

					} else if (_xmlParser.getName().equals("part-code")) {
						boxInfo.setPartCode(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("prod")) {

						// The track is attached before the box is added, so addBoxProductInfo
						// receives a complete box.
						boxInfo.setMusicListInfo(musicInfo);
						resultInfo.addBoxProductInfo(boxInfo);

					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"BOX_PRODUCT_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Gathers one MusicProductInfo per prod element, holding its music-prod-type, pid and
	 * downloadable flag, and adds each one when its prod element closes.
	 */
	public IResultInfo getResultMusicProductList(String responseXML) {
		ResultMusicProductInfo resultInfo = new ResultMusicProductInfo(
				(byte) 2,
				"MUSIC_PRODUCT_LIST");
		try {
			MusicProductInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"MUSIC_PRODUCT_LIST",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("prod")) {
						info = new MusicProductInfo();
					} else if (_xmlParser.getName().equals("music-prod-type")) {
						info.setMusicProductType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("pid")) {
						info.setPid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("downloadable-yn")) {
						info.setDownloadableYN(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("prod")) {
						// A prod with none of the three elements is still added, with its fields
						// as MusicProductInfo initialises them.
						resultInfo.addMusicProductInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"MUSIC_PRODUCT_LIST",
					e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * The same error-only check as getResultSetFRing, under the SET_FRING2 name. A success result
	 * carries no parsed values.
	 */
	public IResultInfo getResultSetFRing2(String responseXML) {
		AbstractResultInfo resultInfo = new ResultReturnInfo(
				(byte) 2,
				"SET_FRING2");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"SET_FRING2", code,
									_xmlParser.nextText());
						}
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"SET_FRING2", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Collects one FRSetInfo per fset element, copying its product, ring-setting, artist and album
	 * fields. Each set is handed to addFRSetInfo when fset closes, in document order.
	 */
	public IResultInfo getResultFRingInfoList(String responseXML) {
		ResultFRingInfo resultInfo = new ResultFRingInfo(
				(byte) 2,
				"FRING_INFO");
		try {
			FRSetInfo info = null;
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"FRING_INFO", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("fset")) {
						// Child elements before the first fset would be applied to a null info and
						// end the parse as a (byte) 3 error.
						info = new FRSetInfo();
					} else if (_xmlParser.getName().equals("cmid")) {
						info.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("pid")) {
						info.setPid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod-subtype")) {
						info.setProdSubType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("part-code")) {
						info.setPartCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("ring-code")) {
						info.setRingCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						info.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						info.setArtist(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-id")) {
						info.setArtistId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("ring-set-param")) {
						info.setRingSetParam(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("ring-set-type")) {
						info.setRingType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-name")) {
						info.setAlbumName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-id")) {
						info.setAlbumId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-dt")) {
						info.setAlbumDate(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("thumb-url")) {
						info.setThumbURL(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("fset")) {
						// Any elements that follow the last fset but sit outside every fset are
						// not attached to anything.
						resultInfo.addFRSetInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"FRING_INFO", e.getMessage());
		}

		return resultInfo;
	}
	
	/**
	 * Error-only check: a response with no error code followed by a message returns the bare
	 * SEND_GIFT result.
	 */
	public IResultInfo getResultSendGift(String responseXML) {
		AbstractResultInfo resultInfo = new ResultReturnInfo(
				(byte) 2,
				"SEND_GIFT");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"SEND_GIFT", code,
									_xmlParser.nextText());
						}
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"SEND_GIFT", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Reads a single box product as flat elements straight onto the result, with no per-item
	 * object. A repeated element calls its setter again with the later text.
	 */
	public IResultInfo getResultBoxProductInfo(String responseXML) {
		ResultBoxProductInfo resultInfo = new ResultBoxProductInfo(
				(byte) 2,
				"BOX_PRODUCT_INFO");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"BOX_PRODUCT_INFO",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("cmid")) {
						resultInfo.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("pid")) {
						resultInfo.setPid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("ring-cod")) {
						resultInfo.setRingCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("part-code")) {
						resultInfo.setPartCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						resultInfo.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-id")) {
						resultInfo.setAlbumID(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-name")) {
						resultInfo.setAlbumName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-id")) {
						resultInfo.setArtistID(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						resultInfo.setArtistName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("thumb-url")) {
						resultInfo.setThumbUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-dt")) {
						resultInfo.setAlbumDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("playtime")) {
						resultInfo.setPlaytime(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("action-dt")) {
						resultInfo.setActionDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("action-ctn")) {
						resultInfo.setActionCtn(_xmlParser.nextText());
					}
				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"BOX_PRODUCT_INFO", e.getMessage());
		}

		return resultInfo;
	}


	/**
	 * Copies the service name, soc-code, image URL and both guide texts onto one ResultSVCInfo,
	 * walking past elements with other names.
	 */
	public IResultInfo getResultSvcInfo(String responseXML) {
		ResultSVCInfo resultInfo = new ResultSVCInfo(
				(byte) 2,
				"SVC_INFO");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"SVC_INFO", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("svc-name")) {
						resultInfo.setSvcName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("soc-code")) {
						resultInfo.setSocCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("image-url")) {
						resultInfo.setImageUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("guide-brief")) {
						resultInfo.setGuideBrief(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("guide-cont")) {
						resultInfo.setGuideCont(_xmlParser.nextText());
					}
				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"SVC_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Keeps only the join-message text. The request name here is SVC_JOIN, separate from the
	 * SVC_JOIN_CHK used by getResultServiceJoinInfo.
	 */
	public IResultInfo getResultSvcJoinInfo(String responseXML) {
		ResultSVCJoinInfo resultInfo = new ResultSVCJoinInfo(
				(byte) 2,
				"SVC_JOIN");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"SVC_JOIN", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("join-message")) {
						resultInfo.setJoinMsg(_xmlParser.nextText());
					}
				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"SVC_JOIN", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Each prod element becomes a BuyGiftInfo, added with addBuyInfo when it closes. prod-count is
	 * stored as text and never checked against the number of items found.
	 */
	public IResultInfo getResultBuyList(String responseXML) {
		ResultBuyInfo resultInfo = new ResultBuyInfo(
				(byte) 2,
				"BUY_LIST");
		try {
			BuyGiftInfo buyGiftInfo = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"BUY_LIST", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("prod-count")) {
						resultInfo.setProductCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod")) {
						// Fields before the first prod start tag hit a null buyGiftInfo and end
						// the parse as a (byte) 3 error.
						buyGiftInfo = new BuyGiftInfo();
					} else if (_xmlParser.getName().equals("cmid")) {
						buyGiftInfo.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("pid")) {
						buyGiftInfo.setPid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod-subtype")) {
						buyGiftInfo.setProdSubType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("part-code")) {
						buyGiftInfo.setPartCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("date")) {
						buyGiftInfo.setDate(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						buyGiftInfo.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						buyGiftInfo.setArtistName(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("prod")) {
						// Items are added in document order, one per closed prod element.
						resultInfo.addBuyInfo(buyGiftInfo);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"BUY_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Reads the same prod layout as getResultBuyList into a ResultGiftReceiveInfo under
	 * GIFT_RECEIVE_LIST; only the result type and request name differ.
	 */
	public IResultInfo getResultGiftReceiveList(String responseXML) {
		ResultGiftReceiveInfo resultInfo = new ResultGiftReceiveInfo(
				(byte) 2,
				"GIFT_RECEIVE_LIST");
		try {
			BuyGiftInfo buyGiftInfo = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"GIFT_RECEIVE_LIST",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("prod-count")) {
						resultInfo.setProductCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod")) {
						buyGiftInfo = new BuyGiftInfo();
					} else if (_xmlParser.getName().equals("cmid")) {
						buyGiftInfo.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("pid")) {
						buyGiftInfo.setPid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod-subtype")) {
						buyGiftInfo.setProdSubType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("part-code")) {
						buyGiftInfo.setPartCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("date")) {
						buyGiftInfo.setDate(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						buyGiftInfo.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						buyGiftInfo.setArtistName(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("prod")) {
						resultInfo.addBuyInfo(buyGiftInfo);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"GIFT_RECEIVE_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Reads the same prod layout once more, collected into a ResultGiftSendInfo with BuyGiftInfo
	 * as the per-item object.
	 */
	public IResultInfo getResultGiftSendList(String responseXML) {
		ResultGiftSendInfo resultInfo = new ResultGiftSendInfo(
				(byte) 2,
				"GIFT_SEND_LIST");
		try {
			BuyGiftInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"GIFT_SEND_LIST",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("prod-count")) {
						resultInfo.setProductCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod")) {
						info = new BuyGiftInfo();
					} else if (_xmlParser.getName().equals("cmid")) {
						info.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("pid")) {
						info.setPid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("prod-subtype")) {
						info.setProdSubType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("part-code")) {
						info.setPartCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("date")) {
						info.setDate(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						info.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						info.setArtistName(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("prod")) {
						resultInfo.addBuyInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"GIFT_SEND_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Builds one EventListInfo per event element, with its code, name, banner URL, start and end
	 * dates and end flag. Each is passed to setEventListInfo when its event closes, and event-cnt
	 * goes onto the result as text.
	 */
	public IResultInfo getResultEventList(String responseXML) {
		ResultEventListInfo resultInfo = new ResultEventListInfo(
				(byte) 2,
				"EVENT_LIST");
		try {
			EventListInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"EVENT_LIST", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("event-cnt")) {
						resultInfo.setEventCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("event")) {
						info = new EventListInfo();
					} else if (_xmlParser.getName().equals("event-code")) {
						info.setEventCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("event-name")) {
						info.setEventName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("banner-url")) {
						info.setBannerUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("start-dt")) {
						info.setstartDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("end-dt")) {
						info.setEndDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("end-yn")) {
						info.setEndYN(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("event")) {
						resultInfo.setEventListInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"EVENT_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Reads one event's details into a single EventListInfo created before the walk, and attaches
	 * it only when a result end tag closes. A response with no result element returns a success
	 * object that never received the info.
	 */
	public IResultInfo getResultEventInfo(String responseXML) {
		ResultEventInfo resultInfo = new ResultEventInfo(
				(byte) 2,
				"EVENT_INFO");
		try {
			String code = "0000";
			// Because the object is created up front, its fields need no enclosing start tag, and
			// there is no null-reference path as in the list parsers.
			EventListInfo info = new EventListInfo();

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"EVENT_INFO", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("event-name")) {
						info.setEventName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("banner-url")) {
						info.setBannerUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("detail-url")) {
						info.setDetailUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("event-cont")) {
						info.setEventContents(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("start-dt")) {
						info.setstartDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("end-dt")) {
						info.setEndDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("event-kind")) {
						info.setEventKind(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("out-url")) {
						info.setOutUrl(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("result")) {
						// If several result end tags appear, setNoticeInfo is called once per tag
						// with the same object.
						resultInfo.setNoticeInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"EVENT_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Turns allowed-yn into a boolean the same way the svc-yn parser does: exactly Y is true, any
	 * other text is false, and a missing element leaves the initial value.
	 */
	public IResultInfo getResultEventJoinCheck(String responseXML) {
		ResultBooleanInfo resultInfo = new ResultBooleanInfo(
				(byte) 2,
				"EVENT_JOIN_CHK");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"EVENT_JOIN_CHK",
									code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("allowed-yn")) {
						if (_xmlParser.nextText().equals("Y")) {
							resultInfo.setBooleaResult(true);
						} else {
							resultInfo.setBooleaResult(false);
						}
					}
				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"EVENT_JOIN_CHK", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Parses exactly as getResultEventJoinCheck does; only the request name EVENT_JOIN on its
	 * results differs.
	 */
	public IResultInfo getResultEventJoin(String responseXML) {
		ResultBooleanInfo resultInfo = new ResultBooleanInfo(
				(byte) 2,
				"EVENT_JOIN");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"EVENT_JOIN", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("allowed-yn")) {
						if (_xmlParser.nextText().equals("Y")) {
							resultInfo.setBooleaResult(true);
						} else {
							resultInfo.setBooleaResult(false);
						}
					}
				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"EVENT_JOIN", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Builds one GuideInfo per guide element, added on its end tag. Here image-url, guide-cont and
	 * soc-code are read per guide, whereas getResultGuideInfo2 puts the same elements on the
	 * result directly.
	 */
	public IResultInfo getResultGuideList(String responseXML) {
		ResultGuideListInfo resultInfo = new ResultGuideListInfo(
				(byte) 2,
				"GUIDE_LIST");
		try {
			String code = "0000";
			GuideInfo info = null;

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"GUIDE_LIST", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("guide")) {
						info = new GuideInfo();
					} else if (_xmlParser.getName().equals("guide-code")) {
						info.setGuideCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("guide-name")) {
						info.setGuideName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("image-url")) {
						info.setImageUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("guide-cont")) {
						info.setGuideContents(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("soc-code")) {
						info.setSocCode(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("guide")) {
						resultInfo.addGuideInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"GUIDE_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * The flat form of a single guide: guide-name, image-url, guide-cont and soc-code go straight
	 * onto ResultGuideInfo2, with no per-item object.
	 */
	public IResultInfo getResultGuideInfo2(String responseXML) {
		ResultGuideInfo2 resultInfo = new ResultGuideInfo2(
				(byte) 2,
				"GUIDE_INFO2");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"GUIDE_INFO2", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("guide-name")) {
						resultInfo.setGuideName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("image-url")) {
						resultInfo.setImageUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("guide-cont")) {
						resultInfo.setGuideContents(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("soc-code")) {
						resultInfo.setSocCode(_xmlParser.nextText());
					}
				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"GUIDE_INFO2", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Builds one NoticeInfo per notice element, with its code, name, date, image, contents and
	 * fixed flag, and adds it when notice closes. notice-cnt is stored as text.
	 */
	public IResultInfo getResultNoticeList(String responseXML) {
		ResultNoticeListInfo resultInfo = new ResultNoticeListInfo(
				(byte) 2,
				"NOTICE_LIST");
		try {
			NoticeInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"NOTICE_LIST", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("notice-cnt")) {
						resultInfo.setNoticeCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("notice")) {
						info = new NoticeInfo();
					} else if (_xmlParser.getName().equals("notice-code")) {
						info.setNoticeCode(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("notice-name")) {
						info.setNoticeName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("notice-dt")) {
						info.setNoticeDate(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("image-url")) {
						info.setImageUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("notice-cont")) {
						info.setNoticeContents(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("fixed-yn")) {
						info.setFiexdYN(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("notice")) {
						// Notices before the first notice start tag cannot exist here: their
						// fields would hit a null info and end the parse as a (byte) 3 error
						// first.
						resultInfo.addNoticeInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"NOTICE_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Works like getResultEventInfo: a NoticeInfo made before the walk collects the single
	 * notice's name, date, image URL and contents, and is attached only on a result end tag.
	 */
	public IResultInfo getResultNoticeInfo(String responseXML) {
		ResultNoticeInfo resultInfo = new ResultNoticeInfo(
				(byte) 2,
				"NOTICE_INFO");
		try {
			String code = "0000";
			NoticeInfo info = new NoticeInfo();

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"NOTICE_INFO", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("notice-name")) {
						info.setNoticeName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("notice-dt")) {
						info.setNoticeDate(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("image-url")) {
						info.setImageUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("notice-cont")) {
						info.setNoticeContents(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("result")) {
						resultInfo.setNoticeInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"NOTICE_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Error-only check under SVC_JOINABLE_CHK. Success only means that no error code followed by a
	 * message was found.
	 */
	public IResultInfo getResultSvcJoinableChk(String responseXML) {
		AbstractResultInfo resultInfo = new ResultReturnInfo(
				(byte) 2,
				"SVC_JOINABLE_CHK");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"SVC_JOINABLE_CHK",
									code, _xmlParser.nextText());
						}
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"SVC_JOINABLE_CHK", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Builds one PopupInfo per popup element, holding its type, contents, seq, two url-dept values
	 * and image path, and passes each to setPopupListInfo when its popup closes.
	 */
	public IResultInfo getResultPopupInfo(String responseXML) {
		ResultPopupListInfo resultInfo = new ResultPopupListInfo(
				(byte) 2,
				"POPUP_INFO");
		try {
			PopupInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"POPUP_INFO", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("popup")) {
						info = new PopupInfo();
					} else if (_xmlParser.getName().equals("popup-type")) {
						info.setPopupType(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("cont")) {
						info.setCont(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("seq")) {
						info.setSeq(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("url-dept1")) {
						info.setUrlDept1(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("url-dept2")) {
						info.setUrlDept2(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("image-path")) {
						info.setPopupImagePath(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("popup")) {
						// Called once per closed popup, in document order.
						resultInfo.setPopupListInfo(info);
					}
					break;
				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"POPUP_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Uses the same music element layout and result type as getResultMusicListInfo, without the
	 * updown element, and builds its success and exception results under MUSIC_INFO.
	 */
	public IResultInfo getResultMusicInfo(String responseXML) {
		ResultMusicListInfo resultInfo = new ResultMusicListInfo(
				(byte) 2,
				"MUSIC_INFO");
		try {
			MusicListInfo info = null;
			String code = "0000";

			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"MUSIC_LIST", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("music-cnt")) {
						resultInfo.setMusicCount(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("music")) {
						info = new MusicListInfo();
					} else if (_xmlParser.getName().equals("cmid")) {
						info.setCmid(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("title")) {
						info.setTitle(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-id")) {
						info.setAlbumId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-name")) {
						info.setAlbumName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-id")) {
						info.setArtistId(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("artist-name")) {
						info.setArtistName(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("thumb-url")) {
						info.setUrl(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("album-dt")) {
						info.setAlbumDT(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("playtime")) {
						info.setPlaytime(_xmlParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					if (_xmlParser.getName().equals("music")) {
						resultInfo.setMusicListInfo(info);
					}

					break;

				default:
					break;
				}
				eventType = _xmlParser.next();
			}

		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"MUSIC_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Copies request-time, interval and start-date onto one ResultCycleInfo as text; no time or
	 * number parsing happens here.
	 */
	public IResultInfo getResultCycleInfo(String responseXML) {
		ResultCycleInfo resultInfo = new ResultCycleInfo(
				(byte) 2,
				"CYCLE_INFO");
		try {
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("error")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (!code.equals("0000")) {
							return new ResultErrorInfo(
									(byte) 4,
									"CYCLE_INFO", code,
									_xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("request-time")) {
						resultInfo.setRequestTime(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("interval")) {
						resultInfo.setInterval(_xmlParser.nextText());
					} else if (_xmlParser.getName().equals("start-date")) {
						resultInfo.setStartDate(_xmlParser.nextText());
					}

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"CYCLE_INFO", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * The error check here differs from the other parsers. The code comes from a code element
	 * instead of error, and only the two listed values turn a following message into an error
	 * result. Any other code, success or not, leaves the walk running, and the keywords found are
	 * returned.
	 */
	public IResultInfo getResultKeyWordList(String responseXML) {
		ResultAutoKeywordListInfo resultInfo = new ResultAutoKeywordListInfo(
				(byte) 2,
				"KEYWORD_LIST");
		try {
			// code starts at the success value but is compared only with the two listed values, so
			// the starting value can never trigger an error.
			String code = "0000";
			_xmlParser.setInput(new StringReader(responseXML));
			int eventType = _xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (_xmlParser.getName().equals("code")) {
						code = _xmlParser.nextText();
					} else if (_xmlParser.getName().equals("message")) {
						if (code.equals("010000C001")
								|| code.equals("010000C002")) {
							return new ResultErrorInfo(
									(byte) 4,
									"KEYWORD_LIST",code, _xmlParser.nextText());
						}
					} else if (_xmlParser.getName().equals("word")) {
						// Each word element adds one keyword, in document order, and duplicates
						// are passed to addKeyword unchanged.
						resultInfo.addKeyword(_xmlParser.nextText());
					}

				default:
					break;
				}
				eventType = _xmlParser.next();
			}
		} catch (Exception e) {
			return new ResultErrorInfo(
					(byte) 3,
					"KEYWORD_LIST", e.getMessage());
		}

		// Returned with whatever keywords were added, which may be none.
		return resultInfo;
	}

}
