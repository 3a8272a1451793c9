package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.Catalog.Event;
import standin.Catalog.Product;
import standin.Catalog.Song;
import standin.Subscribers.Owned;
import standin.Subscribers.RingSet;
import standin.Subscribers.User;

/**
 * Stand-in for the carrier's XML gateway (POST /gw/service.da): answers the app's 29 commands
 * from Catalog and Subscribers, in the reply shapes ProtocolParser reads; not the real server.
 */
final class Gateway {

	/** A request's text-only elements in document order (the app does not escape values; search-name is CDATA). */
	static final class Req {
		final List<String[]> leaves = new ArrayList<String[]>();

		String get(String name) {
			for (String[] l : leaves) if (l[0].equals(name)) return l[1];
			return "";
		}

		List<String> all(String name) {
			List<String> out = new ArrayList<String>();
			for (String[] l : leaves) if (l[0].equals(name)) out.add(l[1]);
			return out;
		}

		int num(String name, int dflt) {
			try {
				int n = Integer.parseInt(get(name).trim());
				return n > 0 ? n : dflt;
			} catch (NumberFormatException e) {
				return dflt;
			}
		}
	}

	static Req parse(String s) {
		Req r = new Req();
		int i = 0;
		while ((i = s.indexOf('<', i)) >= 0) {
			int gt = s.indexOf('>', i);
			if (gt < 0) break;
			char c = i + 1 < s.length() ? s.charAt(i + 1) : '/';
			if (c == '/' || c == '?' || c == '!') { i = gt + 1; continue; }
			String tag = s.substring(i + 1, gt).trim();
			String name = tag.split("[\\s/]")[0];
			if (tag.endsWith("/")) { r.leaves.add(new String[] { name, "" }); i = gt + 1; continue; }
			String end = "</" + name + ">";
			StringBuilder text = new StringBuilder();
			int j = gt + 1;
			boolean leaf = true;
			while (!s.startsWith(end, j)) {
				if (s.startsWith("<![CDATA[", j)) {
					int e = s.indexOf("]]>", j);
					text.append(s, j + 9, e);
					j = e + 3;
				} else if (j >= s.length() || s.charAt(j) == '<') {
					leaf = false;
					break;
				} else {
					int n = s.indexOf('<', j);
					if (n < 0) n = s.length();
					text.append(unescape(s.substring(j, n)));
					j = n;
				}
			}
			if (leaf) {
				r.leaves.add(new String[] { name, text.toString() });
				i = j + end.length();
			} else {
				i = gt + 1;
			}
		}
		return r;
	}

	static String unescape(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Reply builder: leaf elements only hold text; item elements sit inside their containers. */
	static final class X {
		final StringBuilder b = new StringBuilder();

		X leaf(String n, Object v) {
			b.append('<').append(n).append('>').append(esc(String.valueOf(v))).append("</").append(n).append('>');
			return this;
		}

		X open(String n) { b.append('<').append(n).append('>'); return this; }

		X close(String n) { b.append("</").append(n).append('>'); return this; }
	}

	static String reply(String cmd, String code, String message, String result) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><musicon><command>" + esc(cmd) + "</command><error>" + esc(code)
				+ "</error><message>" + esc(message) + "</message>" + (result == null ? "" : "<result>" + result + "</result>") + "</musicon>";
	}

	static String ok(String cmd, X x) { return reply(cmd, "0000", "success", x.b.toString()); }

	static String err(String cmd, String code, String message) { return reply(cmd, code, message, null); }

	/** The url-dept1 kinds of the MAIN popups posted now (a test's choice); null: those the data posts. */
	static List<String> mainPopups;
	/** The cycle a test set with CarrierServer.setCycle, or null. */
	static String[] cycle;

	static final String NO_PRODUCT = "상품 정보가 없습니다.";
	static final String BAD_DATA = "요청 정보가 올바르지 않습니다.";

	/** Answers one gateway request from the subscriber with this 11-digit number (null: unreadable header). */
	static String handle(String body, String phone) {
		Req r = parse(body);
		String cmd = r.get("command");
		if (phone == null) return err(cmd, "DA-1001", "헤더 정보가 올바르지 않습니다.");
		User u = Subscribers.get(phone);
		X x = new X();
		if (cmd.equals("POPUP_INFO")) {
			for (String[] p : Catalog.popups) {
				if (!p[1].equals(r.get("popup-type"))) continue;
				boolean posted = p[1].equals("MAIN") && mainPopups != null ? mainPopups.contains(p[3]) : p.length < 8 || !p[7].equals("N");
				if (!posted) continue;
				String image = p[5].equals("Y") ? Catalog.image("popup", p[1] + "_" + p[2]) : "";
				x.open("popup").leaf("popup-type", p[1]).leaf("cont", p[6]).leaf("seq", p[2]).leaf("url-dept1", p[3])
						.leaf("url-dept2", p[4]).leaf("image-path", image).close("popup");
			}
			return ok(cmd, x);
		}
		if (cmd.equals("GUIDE_INFO2")) {
			String[] t = Catalog.texts.get(r.get("guide-code"));
			if (t == null) return err(cmd, "DA-1022", "안내 문구가 없습니다.");
			return ok(cmd, x.leaf("guide-name", t[2]).leaf("image-url", "").leaf("guide-cont", t[4]).leaf("soc-code", t[3]));
		}
		if (cmd.equals("MUSIC_LIST")) {
			List<Song> list = Catalog.list(r.get("list-type"), r.get("list-code"));
			if (list == null) return err(cmd, "DA-1022", "요청하신 곡 목록이 없습니다.");
			musicList(x, list, r, 25);
			return ok(cmd, x);
		}
		if (cmd.equals("MUSIC_INFO")) {
			List<Song> list = new ArrayList<Song>();
			for (String cmid : r.all("cmid")) {
				Song s = Catalog.songs.get(cmid);
				if (s == null) return err(cmd, "DA-1081", "곡 정보가 없습니다.");
				list.add(s);
			}
			musicList(x, list, r, list.size());
			return ok(cmd, x);
		}
		if (cmd.equals("GENRE_INFO")) {
			for (String[] g : Catalog.genres) x.open("genre").leaf("genre-name", g[2]).leaf("list-code", g[1]).close("genre");
			return ok(cmd, x);
		}
		if (cmd.equals("SEARCH_MUSIC")) {
			List<Song> hits = Catalog.search(r.get("search-name"), r.get("order-mode"));
			String type = r.get("search-type").length() > 0 ? r.get("search-type") : "CMID";
			x.open("search-list").open("search").leaf("search-type", type);
			musicList(x, hits, r, 25);
			x.close("search").close("search-list");
			return ok(cmd, x);
		}
		if (cmd.equals("BELL_RING_PROD_INFO")) {
			Song s = Catalog.songs.get(r.get("cmid"));
			boolean bell = r.get("prod-type").equals("BELL");
			x.leaf("prod-type", r.get("prod-type")).open("prod-list");
			int n = 0;
			for (Product p : s == null ? new ArrayList<Product>() : s.products) {
				if (bell ? !p.sub.equals("MPBL") : !p.prodType().equals("RING")) continue;
				x.open("prod").leaf("prod-subtype", p.sub).leaf("pid", p.pid).leaf("part-code", p.part).leaf("ring-code", p.ringCode).close("prod");
				n++;
			}
			if (n == 0) return bell ? err(cmd, "DA-1081", "벨소리 컨텐츠가 없는 곡입니다.") : err(cmd, "RING0005", "필링 컨텐츠가 없는 곡입니다.");
			return ok(cmd, x.close("prod-list"));
		}
		if (cmd.equals("PROD_FEE_INFO")) return fee(cmd, r, u, x);
		if (cmd.equals("STREAMNG")) {
			Song s = Catalog.songs.get(r.get("cmid"));
			Product p = Catalog.product(r.get("pid"));
			if (s == null || (r.get("pid").length() > 0 && (p == null || p.song != s))) return err(cmd, "DA-1081", NO_PRODUCT);
			String url = Catalog.HOST + "/media/preview/" + (p != null ? p.pid : s.cmid + "-" + r.get("prod-subtype")) + ".wav";
			return ok(cmd, x.leaf("streaming-type", r.get("streaming-type")).leaf("dd", "<dd><server>" + url + "</server></dd>"));
		}
		if (cmd.equals("SVC_JOIN_CHK")) {
			x.open("svc-list");
			for (String t : r.all("svc-type")) {
				boolean in = t.equals("RNG") ? u.rng : t.equals("BLL") ? u.bll : t.equals("DWN") && u.mp3Total > 0;
				x.open("svc").leaf("svc-type", t).leaf("join", in ? "Y" : "N").close("svc");
			}
			return ok(cmd, x.close("svc-list"));
		}
		if (cmd.equals("MUSIC_PRODUCT_LIST")) {
			Song s = Catalog.songs.get(r.get("cmid"));
			if (s == null) return err(cmd, "DA-1081", "곡 정보가 없습니다.");
			User owner = u;
			if (r.get("target-ctn").length() > 0) {
				String to = Subscribers.normalize(r.get("target-ctn"));
				if (to == null) return err(cmd, "1022", "받는 분의 휴대폰 번호가 올바르지 않습니다.");
				owner = Subscribers.get(to);
			}
			x.open("prod-list");
			for (Product p : s.products) {
				if (!p.prodType().equals("MUSIC")) continue;
				x.open("prod").leaf("music-prod-type", p.sub).leaf("pid", p.pid).leaf("downloadable-yn", owner.canDownload(p) ? "Y" : "N").close("prod");
			}
			return ok(cmd, x.close("prod-list"));
		}
		if (cmd.equals("MP3_DWN_CHK")) return ok(cmd, x.leaf("svc-yn", u.mp3Device.equals("-") ? "N" : "Y"));
		if (cmd.equals("DEV_BASIC_INFO")) {
			return ok(cmd, x.leaf("adult-yn", yn(u.adult)).leaf("dev-mp3-down-yn", yn(!u.mp3Device.equals("-")))
					.leaf("dev-multi-down-yn", yn(u.multi)).leaf("dev-rfm-down-yn", yn(u.rfm)));
		}
		if (cmd.equals("DOWNLOAD_URL")) return download(cmd, r, u, x);
		if (cmd.equals("SET_FRING2")) return setRing(cmd, r, u);
		if (cmd.equals("SEND_GIFT")) return gift(cmd, r, u);
		if (cmd.equals("BOX_PRODUCT_LIST")) {
			List<Owned> list = u.box(r.get("box-type"), r.get("prod-type"), r.all("prod-subtype"));
			x.leaf("prod-cnt", list.size()).open("prod-list");
			for (Owned o : page(list, r.num("display-cnt", 25), r.num("page", 1))) {
				x.open("prod").leaf("box-code", o.code).leaf("prod-subtype", o.p.boxSub());
				item(x, o.p, r.get("thumb-type"), "ring-code");
				x.leaf("action-dt", o.date).leaf("action-ctn", Subscribers.ctn12(o.other)).leaf("part-code", o.p.part).close("prod");
			}
			return ok(cmd, x.close("prod-list"));
		}
		if (cmd.equals("BOX_PRODUCT_INFO")) {
			Owned o = u.find(r.get("box-type"), r.get("box-code"));
			if (o == null || !o.code.equals(r.get("box-code"))) return err(cmd, "DA-1022", "보관함에 없는 상품입니다.");
			item(x, o.p, r.get("thumb-type"), "ring-cod");
			return ok(cmd, x.leaf("part-code", o.p.part).leaf("action-dt", o.date).leaf("action-ctn", Subscribers.ctn12(o.other)));
		}
		if (cmd.equals("FRING_INFO")) {
			String type = r.get("ring-set-type");
			x.open("fset-list");
			for (String t : new String[] { "B", "T", "W", "N", "D" }) {
				for (RingSet s : u.rings) {
					if (!s.type.equals(t) || !(type.equals("C") || type.equals(t))) continue;
					Song song = s.p.song;
					x.open("fset").leaf("cmid", song.cmid).leaf("pid", s.p.pid).leaf("prod-subtype", s.p.sub).leaf("part-code", s.p.part)
							.leaf("ring-code", s.p.ringCode).leaf("title", song.title).leaf("artist-name", song.album.artistName)
							.leaf("artist-id", song.album.artistId).leaf("ring-set-param", s.param).leaf("ring-set-type", s.type)
							.leaf("album-name", song.album.name).leaf("album-id", song.album.id).leaf("album-dt", song.album.date)
							.leaf("thumb-url", Catalog.thumb(song, r.get("thumb-type"))).close("fset");
				}
			}
			return ok(cmd, x.close("fset-list"));
		}
		if (cmd.equals("SVC_INFO")) {
			String[] s = Catalog.svc(r.get("prod-type"), r.get("svc-type"));
			if (s == null) return err(cmd, "DA-1051", "해당 서비스가 없습니다.");
			return ok(cmd, x.leaf("svc-name", s[3]).leaf("soc-code", s[4]).leaf("image-url", Catalog.image("svc", s[4]))
					.leaf("guide-brief", s[7]).leaf("guide-cont", s[8]));
		}
		if (cmd.equals("SVC_JOINABLE_CHK") || cmd.equals("SVC_JOIN")) return join(cmd, r, u, x);
		if (cmd.equals("EVENT_LIST")) {
			List<Event> list = new ArrayList<Event>();
			for (Event e : Catalog.events.values()) if (!e.ended() || r.get("close-event-yn").equals("Y")) list.add(e);
			if (r.get("random-yn").equals("Y") && !list.isEmpty()) java.util.Collections.rotate(list, ++rotation);
			list = page(list, r.num("display-cnt", 25), r.num("page", 1));
			x.leaf("event-cnt", list.size()).open("event-list");
			for (Event e : list) {
				x.open("event").leaf("event-code", e.code).leaf("event-name", e.name).leaf("banner-url", Catalog.image("event", e.code + "_banner"))
						.leaf("start-dt", e.start).leaf("end-dt", e.end).leaf("end-yn", yn(e.ended())).close("event");
			}
			return ok(cmd, x.close("event-list"));
		}
		if (cmd.equals("EVENT_INFO") || cmd.equals("EVENT_JOIN") || cmd.equals("EVENT_JOIN_CHK")) {
			Event e = Catalog.events.get(r.get("event-code"));
			if (e == null) return err(cmd, "DA-1022", "진행 중인 이벤트가 아닙니다.");
			if (cmd.equals("EVENT_INFO")) {
				return ok(cmd, x.leaf("event-code", e.code).leaf("event-name", e.name).leaf("banner-url", Catalog.image("event", e.code + "_banner"))
						.leaf("detail-url", Catalog.image("event", e.code + "_detail")).leaf("event-cont", e.cont).leaf("start-dt", e.start)
						.leaf("end-dt", e.end).leaf("event-kind", e.kind).leaf("out-url", e.outUrl));
			}
			if (cmd.equals("EVENT_JOIN_CHK")) return ok(cmd, x.leaf("allowed-yn", yn(u.events.contains(e.code))));
			if (e.ended()) return err(cmd, "DA-4102", "이벤트 기간이 아닙니다.");
			return ok(cmd, x.leaf("allowed-yn", yn(u.events.add(e.code))));
		}
		if (cmd.equals("NOTICE_LIST")) {
			List<String[]> list = new ArrayList<String[]>(Catalog.notices);
			list.sort((a, b) -> b[3].compareTo(a[3]));
			x.leaf("notice-cnt", list.size()).open("notice-list");
			for (String[] n : page(list, r.num("display-cnt", 25), r.num("page", 1))) {
				x.open("notice").leaf("notice-code", n[1]).leaf("notice-name", n[2]).leaf("notice-dt", n[3])
						.leaf("image-url", n[5].equals("Y") ? Catalog.image("notice", n[1]) : "")
						.leaf("notice-cont", r.get("inc-cont-yn").equals("Y") ? n[6] : "").leaf("fixed-yn", n[4]).close("notice");
			}
			return ok(cmd, x.close("notice-list"));
		}
		if (cmd.equals("GUIDE_LIST")) {
			x.open("guide-list");
			for (String[] g : Catalog.guides) {
				if (!g[1].equals(r.get("prod-type"))) continue;
				x.open("guide").leaf("guide-code", g[2]).leaf("guide-name", g[3]).leaf("image-url", g[5].equals("Y") ? Catalog.image("guide", g[2]) : "")
						.leaf("guide-cont", r.get("inc-cont-yn").equals("Y") ? g[6] : "").leaf("soc-code", g[4]).close("guide");
			}
			return ok(cmd, x.close("guide-list"));
		}
		if (cmd.equals("CYCLE_INFO")) {
			String[] c = cycle != null ? cycle : Catalog.cycle;
			return ok(cmd, x.leaf("request-time", c[1]).leaf("interval", c[2]).leaf("start-date", c[3]));
		}
		return err(cmd, "DA-1011", "지원하지 않는 요청입니다.");
	}

	private static int rotation;

	static String yn(boolean b) { return b ? "Y" : "N"; }

	static <T> List<T> page(List<T> all, int cnt, int page) {
		int from = Math.min(all.size(), (page - 1) * cnt);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + cnt)));
	}

	static void musicList(X x, List<Song> list, Req r, int dfltCnt) {
		x.leaf("music-cnt", list.size()).open("music-list");
		for (Song s : page(list, r.num("display-cnt", Math.max(1, dfltCnt)), r.num("page", 1))) {
			x.open("music").leaf("cmid", s.cmid).leaf("title", s.title).leaf("album-id", s.album.id).leaf("album-name", s.album.name)
					.leaf("artist-id", s.album.artistId).leaf("artist-name", s.album.artistName).leaf("thumb-url", Catalog.thumb(s, r.get("thumb-type")))
					.leaf("updown", s.updown).leaf("album-dt", s.album.date).leaf("playtime", s.playtime).close("music");
		}
		x.close("music-list");
	}

	/** The song fields of a box entry (BOX_PRODUCT_INFO spells the ring code element "ring-cod"). */
	static void item(X x, Product p, String thumbType, String ringCodeName) {
		Song s = p.song;
		x.leaf("cmid", s.cmid).leaf("pid", p.pid).leaf(ringCodeName, p.ringCode).leaf("title", s.title).leaf("album-id", s.album.id)
				.leaf("album-name", s.album.name).leaf("artist-id", s.album.artistId).leaf("artist-name", s.album.artistName)
				.leaf("thumb-url", Catalog.thumb(s, thumbType)).leaf("album-dt", s.album.date).leaf("playtime", s.playtime);
	}

	/** The product a request names: its pid, which must belong to its cmid; without a pid the cmid's first of the sub-type. */
	static Product named(String cmid, String pid, String sub) {
		if (pid.length() > 0) {
			Product p = Catalog.product(pid);
			return p != null && p.song.cmid.equals(cmid) ? p : null;
		}
		if (!sub.equals("MMP3")) return Catalog.product(cmid, sub, null);
		Product p = Catalog.product(cmid, "MP3HIG", null);
		return p != null ? p : Catalog.product(cmid, "MP3NOR", null);
	}

	static String fee(String cmd, Req r, User u, X x) {
		String type = r.get("prod-type"), sub = r.get("prod-subtype");
		List<String> cmids = r.all("cmid"), pids = r.all("pid");
		x.leaf("prod-type", type).leaf("prod-subtype", sub).leaf("req-cnt", cmids.size())
				.leaf("teenager-fee-join", yn(!u.adult)).leaf("teenager-fee-balance", 0).open("fee-list");
		for (int i = 0; i < cmids.size(); i++) {
			Product p = named(cmids.get(i), i < pids.size() ? pids.get(i) : "", sub);
			if (p == null || !p.prodType().equals(type)) return err(cmd, "DA-1081", NO_PRODUCT);
			boolean mp3 = type.equals("MUSIC");
			String plan = "";
			if (mp3 && u.mp3Total > 0) plan = Catalog.svcGranting("MP3")[3];
			if (type.equals("BELL") && u.bll) plan = Catalog.svcGranting("BLL")[3];
			if (type.equals("RING") && u.rng) plan = Catalog.svcGranting("RNG")[3];
			boolean free = (mp3 && u.mp3Left > 0) || (type.equals("BELL") && u.bll);
			int owned = 0;
			for (Owned o : u.owned) if (o.p == p) owned++;
			x.open("fee").leaf("fee-name", plan).leaf("fee-date", "").leaf("fee-prod-subtype", mp3 ? "MMP3" : p.sub)
					.leaf("mp3-total-cnt", mp3 ? u.mp3Total : 0).leaf("mp3-remains-cnt", mp3 ? u.mp3Left : 0).leaf("rpl-cnt", 0)
					.leaf("re-down-cnt", owned).leaf("play-time", p.playTime()).leaf("size", p.size()).leaf("unit-price", p.price())
					.leaf("miss-cmid", "").leaf("charge-down-yn", yn(free)).close("fee");
		}
		return ok(cmd, x.close("fee-list"));
	}

	static String refused(String cmd) { return err(cmd, Billing.REFUSED_CODE, Billing.REFUSED_MESSAGE); }

	static int price(Req r) {
		try {
			return Integer.parseInt(r.get("price").trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static final String REPRICE = "상품 가격이 변경되었습니다. 가격을 다시 확인해 주세요.";

	/** DOWNLOAD_URL is the purchase: a box entry, an MP3 plan download used or the price charged, and a descriptor link. */
	static String download(String cmd, Req r, User u, X x) {
		Product p = named(r.get("cmid"), r.get("pid"), "");
		if (p == null || !p.prodType().equals(r.get("prod-type")) || !p.boxSub().equals(r.get("prod-subtype"))) return err(cmd, "DA-1081", NO_PRODUCT);
		int won = p.price();
		boolean credit = false;
		if (p.prodType().equals("BELL")) {
			if (u.bll) won = 0;
		} else {
			if (!u.canDownload(p)) return err(cmd, "DA-1022", "이 휴대폰에서는 받을 수 없는 MP3입니다.");
			credit = u.mp3Total > 0 && u.mp3Left > 0;
			if (credit) won = 0;
			else if (price(r) != p.price()) return err(cmd, "8303", REPRICE);
		}
		if (won > 0 && !Billing.charge(u.phone, "DOWNLOAD " + p.pid, won)) return refused(cmd);
		if (credit) u.mp3Left--;
		Owned o = u.add("DOWNLOAD", p, "");
		return ok(cmd, x.leaf("dd-url", Catalog.HOST + "/media/dd/" + o.code + ".dd"));
	}

	/** SET_FRING2: needs the ring service; a ring not taken from a box is charged and kept in RINGRSET. */
	static String setRing(String cmd, Req r, User u) {
		if (!u.rng) return err(cmd, "3215", "필링 서비스에 가입하신 후 이용하실 수 있습니다.");
		Product p = named(r.get("cmid"), r.get("pid"), "");
		if (p == null || !p.prodType().equals("RING")) return err(cmd, "DA-1081", NO_PRODUCT);
		String type = r.get("ring-set-type"), param = r.get("ring-set-param"), box = r.get("box-type");
		if (!p.sub.equals(r.get("prod-subtype")) || (r.get("ring-code").length() > 0 && !r.get("ring-code").equals(p.ringCode))
				|| !validParam(type, param)) return err(cmd, "DA-1022", BAD_DATA);
		if (box.length() > 0 && (!(box.equals("RINGRSET") || box.equals("RINGGIFT")) || u.find(box, p.pid) == null))
			return err(cmd, "DA-1022", "보관함에 없는 필링입니다.");
		if (box.length() == 0 && !Billing.charge(u.phone, "RING " + p.pid, p.price())) return refused(cmd);
		u.setRing(type, param, p);
		if (box.length() == 0 && u.find("RINGRSET", p.pid) == null) u.add("RINGRSET", p, "");
		return ok(cmd, new X());
	}

	/** ring-set-param: B none, T start and end hour (HHhh), W seven 0/1 flags Sun..Sat, N a 12-digit number, D yyyyMMdd. */
	static boolean validParam(String type, String param) {
		if (type.equals("B")) return true;
		if (type.equals("T")) {
			if (!param.matches("\\d{4}")) return false;
			int from = Integer.parseInt(param.substring(0, 2)), to = Integer.parseInt(param.substring(2));
			return from < to && to <= 24;
		}
		if (type.equals("W")) return param.matches("[01]{7}") && param.contains("1");
		if (type.equals("N")) return param.matches("\\d{12}") && Subscribers.normalize(param) != null;
		if (type.equals("D")) {
			if (!param.matches("\\d{8}")) return false;
			Calendar c = Calendar.getInstance();
			c.setLenient(false);
			c.clear();
			try {
				c.set(Integer.parseInt(param.substring(0, 4)), Integer.parseInt(param.substring(4, 6)) - 1, Integer.parseInt(param.substring(6)));
				c.getTime();
				return true;
			} catch (RuntimeException e) {
				return false;
			}
		}
		return false;
	}

	/** SEND_GIFT: receiver rules, then the sender is charged; GIFTSEND for the sender, GIFTRECV or RINGGIFT for the receiver. */
	static String gift(String cmd, Req r, User u) {
		String to = Subscribers.normalize(r.get("recv-ctn"));
		if (to == null || !to.startsWith("01")) return err(cmd, "1022", "받는 분의 휴대폰 번호가 올바르지 않습니다.");
		if (to.equals(u.phone)) return err(cmd, "1022", "본인에게는 선물하실 수 없습니다.");
		User recv = Subscribers.get(to);
		if (recv.blocked) return err(cmd, "93", "선물을 받을 수 없는 번호입니다.");
		if (!recv.subscriber) return err(cmd, "71", "LG U+ 가입자에게만 선물하실 수 있습니다.");
		Product p = named(r.get("cmid"), r.get("pid"), "");
		String sub = r.get("prod-subtype");
		if (p == null || !p.boxSub().equals(sub)) return err(cmd, "DA-1081", NO_PRODUCT);
		if (p.prodType().equals("BELL")) {
			boolean has = recv.find("DOWNLOAD", p.pid) != null || recv.find("GIFTRECV", p.pid) != null;
			if (has && !r.get("allow-other-subs-yn").equals("Y"))
				return err(cmd, "DA-4003", "받는 분이 이미 가지고 있는 벨소리입니다. 그래도 선물하시겠습니까?");
		} else if (p.prodType().equals("MUSIC")) {
			if (!recv.canDownload(p)) return err(cmd, "DA-4202", "받는 분의 휴대폰에서는 이 MP3를 받을 수 없습니다.");
			if (price(r) != p.price()) return err(cmd, "8303", REPRICE);
		} else if (p.prodType().equals("RING")) {
			if (!recv.adult) return err(cmd, "RING0006", "받는 분의 연령 제한으로 필링을 선물하실 수 없습니다.");
			if (r.get("ring-code").length() > 0 && !r.get("ring-code").equals(p.ringCode)) return err(cmd, "DA-1022", BAD_DATA);
		} else {
			return err(cmd, "DA-1022", BAD_DATA);
		}
		if (!Billing.charge(u.phone, "GIFT " + p.pid + " " + to, p.price())) return refused(cmd);
		u.add("GIFTSEND", p, to);
		recv.add(p.prodType().equals("RING") ? "RINGGIFT" : "GIFTRECV", p, u.phone);
		return ok(cmd, new X());
	}

	/** SVC_JOINABLE_CHK (0000 = may join) and SVC_JOIN (charges the monthly fee and grants the plan). */
	static String join(String cmd, Req r, User u, X x) {
		String[] s = Catalog.svc(r.get("prod-type"), r.get("svc-type"));
		if (s == null || !s[4].equals(r.get("soc-code"))) return err(cmd, "DA-1051", "해당 서비스가 없습니다.");
		String grant = s[6];
		boolean member = grant.equals("BLL") ? u.bll : grant.equals("RNG") ? u.rng : u.mp3Total > 0;
		if (member) return err(cmd, "DA-5006", "이미 " + s[3] + "에 가입되어 있습니다.");
		if (!u.adult) return err(cmd, "DA-5002", "만 19세 미만 고객은 법정대리인의 동의가 필요합니다.");
		if (grant.startsWith("MP3") && u.mp3Device.equals("-")) return err(cmd, "DA-5007", "MP3를 받을 수 없는 휴대폰이어서 지금은 가입하실 수 없습니다.");
		if (cmd.equals("SVC_JOINABLE_CHK")) return ok(cmd, x);
		String certi = r.get("certi-num");
		if (!certi.matches("\\d{6}|\\d{13}")) return err(cmd, "DA-5001", "생년월일(주민등록번호) 형식이 올바르지 않습니다.");
		if (age(certi) < 19) return err(cmd, "DA-5002", "만 19세 미만 고객은 법정대리인의 동의가 필요합니다.");
		int won = Integer.parseInt(s[5]);
		if (!Billing.charge(u.phone, "JOIN " + s[4], won)) return refused(cmd);
		if (grant.equals("BLL")) u.bll = true;
		else if (grant.equals("RNG")) u.rng = true;
		else u.mp3Total = u.mp3Left = Integer.parseInt(grant.substring(4));
		return ok(cmd, x.leaf("join-message", s[3] + " 가입이 완료되었습니다. 매월 " + String.format("%,d", won) + "원이 청구됩니다."));
	}

	/** Age in years from YYMMDD or a 13-digit resident number (7th digit 1/2: 1900s, 3/4: 2000s). */
	static int age(String certi) {
		int yy = Integer.parseInt(certi.substring(0, 2)), mmdd = Integer.parseInt(certi.substring(2, 6));
		Calendar now = Calendar.getInstance();
		int year;
		if (certi.length() == 13) year = (certi.charAt(6) == '3' || certi.charAt(6) == '4' ? 2000 : 1900) + yy;
		else year = 2000 + yy > now.get(Calendar.YEAR) ? 1900 + yy : 2000 + yy;
		int age = now.get(Calendar.YEAR) - year;
		if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < mmdd) age--;
		return age;
	}
}
