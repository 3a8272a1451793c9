package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the carrier's subscriber database: per phone number the profile, plans, boxes
 * (purchases, gifts, ring-back tones), ring settings and event entries, seeded from
 * stubs/data/standin/carrier.txt and changed by the requests; not the real one.
 */
final class Subscribers {

	static final class Owned {
		String code, box, date, other;
		Catalog.Product p;
		int seq;
	}

	static final class RingSet {
		String type, param;
		Catalog.Product p;
	}

	static final class User {
		String phone;
		boolean adult = true, multi = true, rfm = true, subscriber = true, blocked;
		String mp3Device = "H";
		boolean bll, rng;
		int mp3Total, mp3Left;
		final List<Owned> owned = new ArrayList<Owned>();
		final List<RingSet> rings = new ArrayList<RingSet>();
		final Set<String> events = new LinkedHashSet<String>();

		boolean canDownload(Catalog.Product p) {
			return p.sub.equals("MP3HIG") ? mp3Device.equals("H") : !mp3Device.equals("-");
		}

		Owned add(String box, Catalog.Product p, String other) {
			Owned o = new Owned();
			o.seq = ++seq;
			o.code = String.format("BX%06d", o.seq);
			o.box = box; o.p = p; o.date = today(); o.other = other == null ? "" : other;
			owned.add(o);
			return o;
		}

		Owned find(String box, String pidOrCode) {
			for (Owned o : owned)
				if (o.box.equals(box) && (o.p.pid.equals(pidOrCode) || o.code.equals(pidOrCode))) return o;
			return null;
		}

		/** The box's entries of one product type and the given sub-types (all if none), newest first. */
		List<Owned> box(String box, String prodType, List<String> subs) {
			List<Owned> out = new ArrayList<Owned>();
			for (int i = owned.size() - 1; i >= 0; i--) {
				Owned o = owned.get(i);
				if (o.box.equals(box) && (prodType == null || o.p.prodType().equals(prodType))
						&& (subs == null || subs.isEmpty() || subs.contains(o.p.boxSub()))) out.add(o);
			}
			out.sort((a, b) -> b.seq - a.seq);
			return out;
		}

		/** A ring setting replaces the one of the same type (and, but for B, the same parameter). */
		void setRing(String type, String param, Catalog.Product p) {
			for (int i = rings.size() - 1; i >= 0; i--) {
				RingSet r = rings.get(i);
				if (r.type.equals(type) && (type.equals("B") || r.param.equals(param))) rings.remove(i);
			}
			RingSet r = new RingSet();
			r.type = type; r.param = param; r.p = p;
			rings.add(r);
		}
	}

	private static final Map<String, User> users = new HashMap<String, User>();
	private static int seq;

	static String today() { return new SimpleDateFormat("yyyy.MM.dd").format(new Date()); }

	/** Forgets every change and replays the user, own and ring records of the data file. */
	static synchronized void seed() {
		users.clear();
		seq = 0;
		for (String[] f : Catalog.seeds) {
			if (f[0].equals("user")) {
				User u = get(f[1]);
				u.adult = f[2].equals("Y"); u.mp3Device = f[3]; u.multi = f[4].equals("Y"); u.rfm = f[5].equals("Y");
				u.subscriber = f[6].equals("Y"); u.blocked = f[7].equals("Y");
				for (String plan : f[8].split(",")) {
					if (plan.equals("BLL")) u.bll = true;
					else if (plan.equals("RNG")) u.rng = true;
					else if (plan.startsWith("MP3:")) {
						u.mp3Total = Integer.parseInt(Catalog.svcGranting("MP3")[6].substring(4));
						u.mp3Left = Integer.parseInt(plan.substring(4));
					}
				}
			} else if (f[0].equals("own")) {
				Owned o = get(f[1]).add(f[2], Catalog.product(f[3]), f[5]);
				o.date = f[4];
			} else {
				get(f[1]).setRing(f[2], f[3], Catalog.product(f[4]));
			}
		}
	}

	/** The subscriber with this 11-digit number; a number never seen is an adult subscriber without plans. */
	static synchronized User get(String phone) {
		User u = users.get(phone);
		if (u == null) {
			u = new User();
			u.phone = phone;
			users.put(phone, u);
		}
		return u;
	}

	/** Finds a box entry of any subscriber by its box code (for the download descriptors). */
	static synchronized Owned byCode(String code) {
		for (User u : users.values())
			for (Owned o : u.owned) if (o.code.equals(code)) return o;
		return null;
	}

	/** 11-digit form of a number the app sends (12-digit "010012345678", "+8210…", "010-1234-5678"); null if it is none. */
	static String normalize(String ctn) {
		if (ctn == null) return null;
		String d = ctn.replaceAll("[^0-9]", "");
		if (d.startsWith("82")) d = "0" + d.substring(2);
		if (d.length() == 12 && d.charAt(3) == '0') d = d.substring(0, 3) + d.substring(4);
		if (d.length() == 10) d = d.substring(0, 3) + "0" + d.substring(3);
		return d.length() == 11 ? d : null;
	}

	/** The 12-digit form the app shows (Util.changeCtnToPhoneString): "01012345678" -> "010012345678". */
	static String ctn12(String phone) {
		return phone == null || phone.length() != 11 ? "" : phone.substring(0, 3) + "0" + phone.substring(3);
	}
}
