package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the carrier's billing system, which the stand-in servers ask before anything that
 * costs money (bell/MP3/ring-for-me download, ring set, gift, plan join); not the real one.
 * It answers unpaid unless a test itself calls setPaying(true): no request, setting or system
 * property switches it. A refused charge changes nothing and the app gets REFUSED_CODE with
 * REFUSED_MESSAGE, which its pages show as a plain error.
 */
public final class Billing {

	public static final String REFUSED_CODE = "DA-3301";
	public static final String REFUSED_MESSAGE = "결제가 승인되지 않았습니다. 결제 수단을 확인하신 후 다시 이용해 주세요.";

	private static boolean paying;
	private static final List<String> charges = new ArrayList<String>();

	private Billing() {
	}

	/** Whether charges go through (tests only; the default and the state after reset() is unpaid). */
	public static void setPaying(boolean on) {
		ClassLoader owner = CarrierServer.foreignOwner();
		if (owner != null) {
			CarrierServer.call(owner, "standin.Billing", "setPaying", on);
			return;
		}
		synchronized (Billing.class) {
			paying = on;
		}
	}

	public static boolean isPaying() {
		ClassLoader owner = CarrierServer.foreignOwner();
		if (owner != null) return (Boolean) CarrierServer.call(owner, "standin.Billing", "isPaying");
		synchronized (Billing.class) {
			return paying;
		}
	}

	/** The charges that went through since the last reset, as "phone item won", oldest first. */
	@SuppressWarnings("unchecked")
	public static List<String> charges() {
		ClassLoader owner = CarrierServer.foreignOwner();
		if (owner != null) return (List<String>) CarrierServer.call(owner, "standin.Billing", "charges");
		synchronized (Billing.class) {
			return new ArrayList<String>(charges);
		}
	}

	/** Charges won to the phone's bill for item; false (and nothing recorded) when unpaid. */
	static synchronized boolean charge(String phone, String item, int won) {
		if (!paying) return false;
		charges.add(phone + " " + item + " " + won);
		return true;
	}

	static synchronized void reset() {
		paying = false;
		charges.clear();
	}
}
