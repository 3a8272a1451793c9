package standin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the carrier's content database (songs, products, prices, lists, events, notices,
 * guides, plans, popups), read from stubs/data/standin/carrier.txt; not the real catalogue.
 */
final class Catalog {

	/** Where the links it hands out point: the gateway's real name, which stubs/hosts maps to 127.0.0.1. */
	static final String HOST = "http://api.tuneserver.example:11200";
	static final String RESOURCE = "standin/carrier.txt";
	static String file = "stubs/data/standin/carrier.txt";

	static final class Album { String id, name, artistId, artistName, date; }

	static final class Song {
		String cmid, title, playtime, updown, text;
		String[] genres;
		int pop;
		Album album;
		final List<Product> products = new ArrayList<Product>();

		int seconds() {
			String[] p = playtime.split(":");
			return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
		}
	}

	static final class Product {
		String pid, sub, part, ringCode;
		Song song;

		/** BELL, RING, MUSIC or RFM. */
		String prodType() {
			if (sub.equals("MPBL")) return "BELL";
			if (sub.endsWith("RG")) return "RING";
			if (sub.startsWith("MP3")) return "MUSIC";
			return "RFM";
		}

		/** The sub-type the box lists filter on (MP3 qualities are both MMP3). */
		String boxSub() { return sub.startsWith("MP3") ? "MMP3" : sub; }

		int price() { return prices.get(sub); }

		int seconds() {
			if (sub.startsWith("MP3")) return song.seconds();
			return sub.equals("LNRG") ? 80 : 40;
		}

		/** PROD_FEE_INFO play-time: whole seconds (ProductPriceInfo formats them). */
		String playTime() { return String.valueOf(seconds()); }

		/** PROD_FEE_INFO size: megabytes as a decimal number (ProductPriceInfo shows "x MB" or, under 1, "y KB"). */
		String size() {
			int kbps = sub.equals("MP3HIG") ? 320 : sub.equals("MP3NOR") ? 192 : sub.equals("MPRF") ? 128 : 64;
			double mb = seconds() * kbps / 8 / 1000.0;
			return String.format(Locale.US, mb >= 1 ? "%.1f" : "%.2f", mb);
		}
	}

	static final class Event {
		String code, name, kind, start, end, outUrl, rule, cont;
		boolean ended() { return Subscribers.today().compareTo(end) > 0; }
	}

	static final Map<String, Integer> prices = new HashMap<String, Integer>();
	/** The prices as the data file sets them (CarrierServer.reset() restores them after setPrice). */
	static final Map<String, Integer> dataPrices = new HashMap<String, Integer>();
	static final Map<String, String> artists = new HashMap<String, String>();
	static final Map<String, Album> albums = new HashMap<String, Album>();
	static final Map<String, Song> songs = new LinkedHashMap<String, Song>();
	static final Map<String, Product> products = new HashMap<String, Product>();
	static final Map<String, String[]> lists = new LinkedHashMap<String, String[]>();
	static final List<String[]> genres = new ArrayList<String[]>();
	static final Map<String, Event> events = new LinkedHashMap<String, Event>();
	static final List<String[]> notices = new ArrayList<String[]>();
	static final List<String[]> guides = new ArrayList<String[]>();
	static final Map<String, String[]> texts = new HashMap<String, String[]>();
	static final List<String[]> svcs = new ArrayList<String[]>();
	static final List<String[]> popups = new ArrayList<String[]>();
	static String[] cycle;
	/** user, own and ring records: the seeded subscriber state, replayed by Subscribers.seed(). */
	static final List<String[]> seeds = new ArrayList<String[]>();

	static boolean loaded;

	static synchronized void load() throws IOException {
		if (loaded) return;
		InputStream in = Catalog.class.getClassLoader().getResourceAsStream(RESOURCE);
		if (in == null) in = new FileInputStream(file);
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				String[] f = line.split("\\|", -1);
				for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
				add(f);
			}
		} finally {
			r.close();
		}
		loaded = true;
	}

	private static void add(String[] f) {
		String kind = f[0];
		if (kind.equals("price")) { prices.put(f[1], Integer.valueOf(f[2])); dataPrices.put(f[1], Integer.valueOf(f[2])); }
		else if (kind.equals("artist")) artists.put(f[1], f[2]);
		else if (kind.equals("album")) {
			Album a = new Album();
			a.id = f[1]; a.name = f[2]; a.artistId = f[3]; a.artistName = artists.get(f[3]); a.date = f[4];
			albums.put(a.id, a);
		} else if (kind.equals("song")) addSong(f);
		else if (kind.equals("list")) lists.put(f[1], f);
		else if (kind.equals("genre")) { genres.add(f); lists.put(f[1], f); }
		else if (kind.equals("event")) {
			Event e = new Event();
			e.code = f[1]; e.name = f[2]; e.kind = f[3]; e.start = f[4]; e.end = f[5];
			e.outUrl = f[6].equals("self") ? HOST + "/media/page/" + e.code + ".html" : f[6];
			e.rule = f[7]; e.cont = f[8];
			events.put(e.code, e);
		} else if (kind.equals("notice")) notices.add(f);
		else if (kind.equals("guide")) guides.add(f);
		else if (kind.equals("text")) texts.put(f[1], f);
		else if (kind.equals("svc")) svcs.add(f);
		else if (kind.equals("popup")) popups.add(f);
		else if (kind.equals("cycle")) cycle = f;
		else if (kind.equals("user") || kind.equals("own") || kind.equals("ring")) seeds.add(f);
		else throw new IllegalArgumentException("unknown record: " + kind);
	}

	private static void addSong(String[] f) {
		Song s = new Song();
		s.cmid = f[1]; s.title = f[2]; s.album = albums.get(f[3]); s.playtime = f[4]; s.updown = f[5];
		s.genres = f[6].split(","); s.pop = Integer.parseInt(f[7]);
		s.text = norm(s.title) + "\n" + norm(s.album.artistName) + "\n" + norm(s.album.name);
		String[] kinds = (f[8].equals("*") ? "BHE/BHE/BHE/HN/BHE" : f[8]).split("/");
		String[] subs = { "MPBL", "NMRG", "LNRG", "MP3", "MPRF" };
		for (int k = 0; k < subs.length; k++) {
			for (char c : kinds[k].toCharArray()) {
				if (c == '-') continue;
				Product p = new Product();
				p.song = s;
				if (k == 3) {
					p.sub = c == 'H' ? "MP3HIG" : "MP3NOR";
					p.part = "";
					p.pid = s.cmid + "-" + p.sub;
				} else {
					p.sub = subs[k];
					p.part = String.valueOf(c);
					p.pid = s.cmid + "-" + p.sub + "-" + c;
				}
				p.ringCode = p.sub.endsWith("RG") ? "RC" + s.cmid + p.sub.charAt(0) + c : "";
				s.products.add(p);
				products.put(p.pid, p);
			}
		}
		songs.put(s.cmid, s);
	}

	/** Lower case without blanks, for matching search words. */
	static String norm(String s) { return s.toLowerCase(Locale.ROOT).replaceAll("\\s+", ""); }

	static Product product(String pid) { return pid == null ? null : products.get(pid); }

	static Product product(String cmid, String sub, String part) {
		Song s = songs.get(cmid);
		if (s == null) return null;
		for (Product p : s.products)
			if (p.sub.equals(sub) && (part == null || p.part.equals(part))) return p;
		return null;
	}

	static final Comparator<Song> BY_POP = new Comparator<Song>() {
		public int compare(Song a, Song b) { return b.pop - a.pop; }
	};
	static final Comparator<Song> BY_DATE = new Comparator<Song>() {
		public int compare(Song a, Song b) {
			int c = b.album.date.compareTo(a.album.date);
			return c != 0 ? c : b.cmid.compareTo(a.cmid);
		}
	};

	/** Songs a list rule names: TOP, NEW:n, G:tag[:n], ALL, or cmids separated by commas. */
	static List<Song> rule(String rule) {
		List<Song> all = new ArrayList<Song>(songs.values());
		String[] r = rule.split(":");
		List<Song> out = new ArrayList<Song>();
		if (r[0].equals("TOP") || r[0].equals("ALL")) {
			all.sort(BY_POP);
			out = all.subList(0, r[0].equals("TOP") ? Math.min(100, all.size()) : all.size());
		} else if (r[0].equals("NEW")) {
			all.sort(BY_DATE);
			out = all.subList(0, Math.min(Integer.parseInt(r[1]), all.size()));
		} else if (r[0].equals("G")) {
			all.sort(BY_POP);
			for (Song s : all)
				for (String g : s.genres)
					if (g.equals(r[1])) out.add(s);
			if (r.length > 2 && out.size() > Integer.parseInt(r[2])) out = out.subList(0, Integer.parseInt(r[2]));
		} else {
			for (String cmid : rule.split(",")) if (songs.containsKey(cmid)) out.add(songs.get(cmid));
		}
		return new ArrayList<Song>(out);
	}

	/** MUSIC_LIST: N (list or genre code), E (event), T (artist), A (album); null if the code is unknown. */
	static List<Song> list(String type, String code) {
		if (type.equals("N")) return lists.containsKey(code) ? rule(lists.get(code)[3]) : null;
		if (type.equals("E")) return events.containsKey(code) ? rule(events.get(code).rule) : null;
		if (type.equals("T") || type.equals("A")) {
			List<Song> out = new ArrayList<Song>();
			for (Song s : songs.values())
				if (type.equals("T") ? s.album.artistId.equals(code) : s.album.id.equals(code)) out.add(s);
			if (type.equals("T")) out.sort(BY_DATE);
			return out.isEmpty() ? null : out;
		}
		return null;
	}

	/** SEARCH_MUSIC: every word must occur in title, artist or album; order 21 popularity, 11 latest, else accuracy. */
	static List<Song> search(String term, String order) {
		List<Song> hits = new ArrayList<Song>();
		final String whole = norm(term == null ? "" : term);
		if (whole.length() == 0) return hits;
		for (Song s : songs.values()) {
			boolean all = true;
			for (String w : term.trim().split("\\s+")) all &= s.text.contains(norm(w));
			if (all) hits.add(s);
		}
		if ("11".equals(order)) hits.sort(BY_DATE);
		else if ("21".equals(order)) hits.sort(BY_POP);
		else hits.sort(new Comparator<Song>() {
			public int compare(Song a, Song b) {
				int c = score(a, whole) - score(b, whole);
				return c != 0 ? c : b.pop - a.pop;
			}
		});
		return hits;
	}

	private static int score(Song s, String w) {
		String t = norm(s.title), a = norm(s.album.artistName);
		if (t.equals(w)) return 0;
		if (t.startsWith(w)) return 1;
		if (t.contains(w)) return 2;
		if (a.startsWith(w)) return 3;
		return a.contains(w) ? 4 : 5;
	}

	/** Suggestions: titles and artist names starting with the keyword, then containing it, by popularity. */
	static List<String> suggest(String keyword, int max) {
		String k = norm(keyword);
		List<Song> byPop = new ArrayList<Song>(songs.values());
		byPop.sort(BY_POP);
		LinkedHashSet<String> first = new LinkedHashSet<String>(), then = new LinkedHashSet<String>();
		if (k.length() > 0) {
			for (Song s : byPop) {
				for (String name : new String[] { s.title, s.album.artistName }) {
					String n = norm(name);
					if (n.startsWith(k)) first.add(name);
					else if (n.contains(k)) then.add(name);
				}
			}
		}
		first.addAll(then);
		List<String> out = new ArrayList<String>(first);
		return out.size() > max ? out.subList(0, max) : out;
	}

	static String[] svc(String prodType, String svcType) {
		for (String[] s : svcs)
			if (s[1].equals(prodType) && s[2].equals(svcType == null ? "" : svcType)) return s;
		return null;
	}

	static String[] svcGranting(String grant) {
		for (String[] s : svcs) if (s[6].startsWith(grant)) return s;
		return null;
	}

	/** Image links; the size follows the thumb type (620-627) where there is one. */
	static String thumb(Song s, String thumbType) {
		boolean artist = thumbType != null && thumbType.compareTo("624") >= 0 && thumbType.compareTo("627") <= 0;
		String t = thumbType == null || thumbType.length() == 0 ? "621" : thumbType;
		return HOST + "/media/img/" + (artist ? "artist/" + s.album.artistId : "album/" + s.album.id) + "_" + t + ".png";
	}

	static String image(String kind, String name) { return HOST + "/media/img/" + kind + "/" + name + ".png"; }
}
