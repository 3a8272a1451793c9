/*
 * Serves every media path from generated bytes, with nothing read from storage: get picks a reply
 * by path prefix. Images are one-colour PNGs sized by the name's suffix (_620 to _627 give 120,
 * 90, 50 or 25 pixel squares; _banner gives 480x120; anything else gives 320x240). Previews are
 * 3-second tones, and full files are 10-second tones for catalog products only. Descriptors and
 * pages need a known code or event, and any other path gives null (404). The colour and pitch come
 * from a hash of the path, so repeating a request returns the same bytes.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import standin.Catalog.Product;
import standin.Subscribers.Owned;

/**
 * Stand-in for the carrier's media servers (GET /media/...): placeholder PNG images for
 * thumbnails, banners and popups, short generated WAV tones for previews and downloads, OMA
 * download descriptors and event pages; not the real media.
 */
final class Media {

	/** A reply: content type and bytes, or null for 404. */
	static final class Body {
		final String type;
		final byte[] bytes;
		Body(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
	}

	static Body get(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		if (path.startsWith("/media/img/")) {
			int w = 320, h = 240;
			if (base.matches(".*_62[0-7]")) {
				int t = base.charAt(base.length() - 1) - '0';
				w = h = new int[] { 120, 90, 50, 25 }[t % 4];
			} else if (base.endsWith("_banner")) {
				w = 480; h = 120;
			}
			return new Body("image/png", png(w, h, path.hashCode()));
		}
		if (path.startsWith("/media/preview/")) return new Body("audio/x-wav", wav(3, path.hashCode()));
		if (path.startsWith("/media/full/")) {
			if (Catalog.product(base) == null) return null;
			return new Body("audio/x-wav", wav(10, base.hashCode()));
		}
		if (path.startsWith("/media/dd/")) {
			Owned o = Subscribers.byCode(base);
			return o == null ? null : new Body("application/vnd.oma.dd+xml", dd(o.p).getBytes(StandardCharsets.UTF_8));
		}
		if (path.startsWith("/media/page/")) {
			Catalog.Event e = Catalog.events.get(base);
			if (e == null) return null;
			String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + Gateway.esc(e.name) + "</title></head><body><h1>"
					+ Gateway.esc(e.name) + "</h1><p>" + Gateway.esc(e.cont) + "</p></body></html>";
			return new Body("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}
		return null;
	}

	static String dd(Product p) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><media xmlns=\"http://www.openmobilealliance.org/xmlns/dd\" DDVersion=\"1.0\">"
				+ "<objectURI>" + Catalog.HOST + "/media/full/" + p.pid + ".wav</objectURI><size>" + wav(10, 0).length + "</size>"
				+ "<type>audio/x-wav</type><name>" + Gateway.esc(p.song.title) + "</name><vendor>stand-in</vendor></media>";
	}

	/** A w x h PNG of one colour taken from seed. */
	static byte[] png(int w, int h, int seed) {
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (seed >> 16 | 0x40);
				raw[i++] = (byte) (seed >> 8 | 0x40);
				raw[i++] = (byte) (seed | 0x40);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** seconds of a sine tone (8 kHz, 16-bit mono PCM WAV), its pitch taken from seed. */
	static byte[] wav(int seconds, int seed) {
		int rate = 8000, n = rate * seconds;
		double hz = 330 + Math.floorMod(seed, 440);
		ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
		b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
		for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
		return b.array();
	}
}
