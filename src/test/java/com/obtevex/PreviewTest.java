/*
 * Tests preview playback against Robolectric's MediaPlayer shadow: the quick player on the Top 100
 * list, the preview and gateway addresses used on Wi-Fi, the detail page's bell section previews,
 * and the refusals for a product with no bell and for play during a call. The player runs on its
 * own threads, so playing advances the main looper and sleeps in real time together until a
 * condition holds. settled checks both MusicPlayerHelper's static state and that MusicPlayerView's
 * static task flag has cleared, so a button is pressed again only after the previous start or
 * pause has finished.
 */
package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.obtevex.common.info.MusicListInfo;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.ui.MusicPlayerView;
import com.obtevex.component.ui.QuickMusicPlayerView;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

import standin.CarrierServer;

/** The quick player on the lists, the song's detail page with its section previews, and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

	/**
	 * The detail-page test builds the last-section file name on this base, so the media provider
	 * matches one source exactly.
	 */
	private static final String PREVIEW = "http://api.tuneserver.example:11200/media/preview/";

	@Before
	public void setUp() {
		Host.handset();
	}

	@Test
	public void quickPlayerPlaysTheRowsPreview() {
		Top100Page top = Host.start();
		QuickMusicPlayerView quick = Host.quickPlayer(top);
		MusicPlayerView player = quick.getMPlayerView();
		TextView time = (TextView) quick.findViewById(R.id.text_current_play_time_musicplayer);

		player.getPlayBtn().performClick();
		// 0:01 shows the position has actually moved, which is only possible once the preview has
		// been prepared and started.
		playing(() -> "0:01".equals(time.getText().toString()));
		assertEquals("0:03", ((TextView) quick.findViewById(R.id.text_duration_play_time_musicplayer)).getText().toString());
		// The second press pauses and the third resumes; each waits for the state to settle before
		// the next press.
		player.getPlayBtn().performClick();
		playing(() -> settled(MusicPlayerHelper.STATE_PAUSE));
		player.getPlayBtn().performClick();
		playing(() -> settled(MusicPlayerHelper.STATE_START));

		top.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY)); // the headset is pulled out
		playing(() -> settled(MusicPlayerHelper.STATE_PAUSE));
		top.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the network changes
		// A connectivity change releases the player altogether, so no current player is left.
		playing(() -> player.getCurrentPlayer() == null);
	}

	@Test
	public void onWifiTheStartAndThePreviewUseTheWifiAddresses() {
		// Wi-Fi is reported as connected before the app starts, so its first requests already take
		// the Wi-Fi addresses.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
		Top100Page top = Host.start();
		assertEquals(64, ((SimpleList) top.findViewById(R.id.list_top100_page)).getCount());
		assertEquals("secure.tuneserver.example", CarrierServer.gatewayHost());
		MusicPlayerView player = Host.quickPlayer(top).getMPlayerView();
		assertEquals("http://wifivod.example/media/preview/10000001-MPBL-H.wav", player.getRtspUrl().getMessage());
		player.getPlayBtn().performClick();
		playing(() -> settled(MusicPlayerHelper.STATE_START));
	}

	@Test
	public void detailPagePlaysTheChosenSection() {
		// the player knows only the last-section preview of 10000058 (a bell without a highlight)
		ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(PREVIEW + "10000058-MPBL-E.wav"))
				? new ShadowMediaPlayer.MediaInfo(3000, 10) : null);
		Top100Page top = Host.start();
		// Row 57 holds 10000058, just as row 12 holds 10000013 in the last test.
		MusicListInfo song = (MusicListInfo) ((SimpleList) top.findViewById(R.id.list_top100_page)).getItemAtPosition(57);
		ViewDetailPage detail = Host.detail(top, 57);

		assertEquals("Crossroads\n" + song.getArtistName() + "\n" + song.getAlbumName() + "\n" + song.getAlbumDT() + "\n",
				Host.text(detail.findViewById(R.id.text_title_viewdetail)) + Host.text(detail.findViewById(R.id.text_artist_viewdetail))
						+ Host.text(detail.findViewById(R.id.text_album_viewdetail)) + Host.text(detail.findViewById(R.id.text_issue_viewdetail)));
		assertEquals(90, ((BitmapDrawable) detail.findViewById(R.id.img_thumnail_viewdetail).getBackground()).getBitmap().getWidth());
		assertEquals("900원", Host.text(detail.findViewById(R.id.text_ring_price_ringtype_ring)).trim());
		assertEquals("1500원", Host.text(detail.findViewById(R.id.text_longring_price_ringtype_ring)).trim());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_ringbell_viewdetail).getVisibility());

		Host.touch(detail.findViewById(R.id.sel_btn_bell));
		View bell = detail.findViewById(R.id.layout_bell_viewdetail);
		assertEquals(View.VISIBLE, bell.getVisibility());
		// The song has no highlight section, so its button is disabled while the first and last
		// sections stay enabled.
		assertFalse(bell.findViewById(R.id.sel_btn_highlight).isEnabled());
		assertTrue(bell.findViewById(R.id.sel_btn_first).isEnabled() && bell.findViewById(R.id.sel_btn_last).isEnabled());
		bell.findViewById(R.id.sel_btn_last).performClick();
		long look = System.currentTimeMillis() + 300; // the user looks before pressing play; the old player is released meanwhile
		playing(() -> System.currentTimeMillis() > look);
		MusicPlayerView player = (MusicPlayerView) detail.findViewById(R.id.music_player_bell_viewdetail);
		player.getPlayBtn().performClick();
		TextView time = (TextView) player.findViewById(R.id.text_current_play_time_musicplayer);
		playing(() -> "0:01".equals(time.getText().toString()));
		// The helper reaches the start state only once the chosen section is playing.
		assertEquals(MusicPlayerHelper.STATE_START, MusicPlayerHelper.getCurrentState());
	}

	@Test
	public void previewsAreRefusedDuringACallAndAbsentProductsAreUnsupported() {
		Top100Page top = Host.start();
		ViewDetailPage detail = Host.detail(top, 12); // 10000013: the server has no bell for it (DA-1081)
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_ring_viewdetail).getVisibility());
		detail.findViewById(R.id.btn_set_bell_viewdetail).performClick();
		assertEquals(detail.getString(R.string.unsupported_service_music), ShadowToast.getTextOfLatestToast());

		// With the line off hook, pressing play gives a toast and leaves the player in the reset
		// state.
		shadowOf(detail.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		MusicPlayerView player = (MusicPlayerView) detail.findViewById(R.id.music_player_ring_viewdetail);
		player.getPlayBtn().performClick();
		assertEquals("통화중에는 미리듣기 서비스가 제공되지 않습니다", ShadowToast.getTextOfLatestToast());
		assertEquals(MusicPlayerHelper.STATE_RESET, MusicPlayerHelper.getCurrentState());
	}

	/** The player is in state and its start/pause task has finished (the button is back in the user's hand). */
	private static boolean settled(int state) {
		// Both values are static, so they reflect whichever player ran last.
		return MusicPlayerHelper.getCurrentState() == state && !MusicPlayerView.isTaskRunning;
	}

	/**
	 * Runs the main looper about as fast as real time while a preview plays, so the player's own
	 * polling thread (every 200 ms) sees the position move before the 3 s preview ends.
	 */
	private static void playing(BooleanSupplier done) {
		// At most 300 rounds of 20 ms of looper time plus a 20 ms sleep: about 6 s of real time,
		// twice the length of a 3 s preview.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// The last toast goes in the failure message, since a refusal shows up as a toast.
		assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
	}
}
