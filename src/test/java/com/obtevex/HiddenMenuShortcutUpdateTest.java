/*
 * Checks launch-time behaviour that depends on process-wide state: the hidden developer menu, the
 * home-screen shortcut prompt, and the app and downloader update checks. ClientHelper and BRLog
 * keep their settings in static fields that the hidden menu writes. Each test instance captures
 * the ClientHelper values when it is built, and tearDown writes them back along with the log flags
 * and the market version, so later tests see the defaults. The update tests first install packages
 * into Robolectric's package manager with store and install, then launch LoadingPage and follow
 * its dialogs and started activities.
 */
package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.list.SimpleList;
import com.obtevex.config.BRLog;
import com.obtevex.page.LoadingPage;
import com.obtevex.page.SearchPage;
import com.obtevex.page.Top100Page;

import standin.CarrierServer;
import standin.MarketServer;

/** The hidden developer menu, the home-screen shortcut, and the app and downloader update checks. */
@RunWith(RobolectricTestRunner.class)
public class HiddenMenuShortcutUpdateTest {

	/**
	 * Manual gateway URL typed into the hidden menu; it uses the same port as the default gateway,
	 * so only the host changes at the next start.
	 */
	private static final String URL = "http://127.0.0.1:11200/gw/service.da?cryptver=1&r=16";
	/**
	 * JUnit builds a new instance for each test, so these fields hold the values from before that
	 * test changes them.
	 */
	private final String url = ClientHelper.SERVER_URL_INPUT, ip = ClientHelper.SERVER_IP_INPUT;
	private final int port = ClientHelper.SERVER_PORT_INPUT;

	@Before
	public void setUp() {
		Host.handset();
	}

	@After
	public void tearDown() {
		// Restores the static settings the hidden menu can change, since statics outlive the test
		// that set them.
		ClientHelper.connectionMode = ClientHelper.CONNECT_MODE_REAL;
		ClientHelper.SERVER_URL_INPUT = url;
		ClientHelper.SERVER_IP_INPUT = ip;
		ClientHelper.SERVER_PORT_INPUT = port;
		BRLog.NETWORK_LOG_MODE = BRLog.SYSTEM_LOG_MODE = BRLog.HIDDEN_LOG_SAVE = false;
		// Clears the store version that store() sets for the update tests.
		MarketServer.setVersion(null);
	}

	@Test
	public void hiddenMenuManualServerAndLogModeTakeEffectAtTheNextStart() {
		Top100Page top = Host.start();
		assertEquals("api.tuneserver.example:11200", CarrierServer.gatewayHost());
		top.findViewById(R.id.gnb_search_btn).performClick();
		SearchPage search = Host.open(top, SearchPage.class);

		View menu = hidden(search, "LGU123");
		// Server option 4 is the manual one, with editable URL, IP and port fields.
		menu.findViewById(R.id.hidden_server4).performClick();
		((EditText) menu.findViewById(R.id.hidden_edit_url)).setText(URL);
		((EditText) menu.findViewById(R.id.hidden_edit_ip)).setText("127.0.0.1");
		((EditText) menu.findViewById(R.id.hidden_edit_port)).setText("11200");
		Host.press(DialogInterface.BUTTON_POSITIVE);
		// Log option 2 does not switch NETWORK_LOG_MODE right away; the assert right after shows
		// it is still false until the next start.
		hidden(search, "LGULOG00").findViewById(R.id.hidden_log2).performClick();
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(BRLog.NETWORK_LOG_MODE);

		top = Host.start();
		assertEquals("127.0.0.1:11200", CarrierServer.gatewayHost());
		assertEquals(64, ((SimpleList) top.findViewById(R.id.list_top100_page)).getCount());
		assertTrue(BRLog.NETWORK_LOG_MODE);
		assertFalse(BRLog.SYSTEM_LOG_MODE);
	}

	@Test
	public void shortcutIsAskedOnceAndAddedOnYes() {
		LoadingPage loading = Host.launch();
		AlertDialog ask = Host.dialog();
		assertTrue(Host.text(ask).contains("바탕화면에 빠른 실행을 위한 \n아이콘을 추가하시겠습니까?"));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		// Accepting sends exactly one install-shortcut broadcast, carrying the app name, the bell
		// icon resource and a launch intent for LoadingPage.
		List<Intent> sent = shortcuts();
		assertEquals(1, sent.size());
		assertEquals(loading.getString(R.string.app_name), sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.obtevex:drawable/bell_icon", icon.resourceName);
		Intent launch = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LoadingPage.class.getName(), launch.getComponent().getClassName());
		Host.open(loading, Top100Page.class);

		// Resetting the shadow makes dialog() return null unless a new dialog shows, so the second
		// launch is proven to ask nothing and to send no second shortcut.
		ShadowAlertDialog.reset();
		LoadingPage again = Host.launch();
		assertNull(Host.dialog());
		Host.open(again, Top100Page.class);
		assertEquals(1, shortcuts().size());
	}

	@Test
	public void majorUpdateOpensTheMarketAndEndsTheApp() {
		// A store version of 03.00.00 makes the launch show the update dialog after the shortcut
		// prompt. Confirming it opens the market listing and finishes the loading page.
		store("03.00.00");
		LoadingPage loading = Host.launch();
		AlertDialog update = afterShortcut();
		assertTrue(Host.text(update).contains("새로운 버전의 뮤직벨링으로 업데이트를 수행합니다"));
		Host.press(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(loading).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.obtevex", market.getDataString());
		assertTrue(loading.isFinishing());
	}

	@Test
	public void storeVersionOfTwoPartsGoesOnToTheTop100() {
		// A two-part store version such as "2.0" raises no update dialog; after the shortcut is
		// declined, the launch goes on to the Top 100.
		store("2.0");
		LoadingPage loading = Host.launch();
		Host.press(DialogInterface.BUTTON_NEGATIVE); // the shortcut
		Top100Page top = Host.open(loading, Top100Page.class);
		assertEquals(64, ((SimpleList) top.findViewById(R.id.list_top100_page)).getCount());
	}

	@Test
	public void liveUpdateWithoutAnAnswerGoesOnAfterTenSeconds() {
		// A downloader with version code 30 and name 03.00.00 makes the launch start the
		// live-update request for a result. Its data holds that name, code and package, and the
		// segment before the name is not pinned.
		store("02.00.00");
		install("com.priralio.downloader", 30, "03.00.00");
		LoadingPage loading = Host.launch();
		Host.press(DialogInterface.BUTTON_NEGATIVE);
		Host.until(() -> shadowOf(loading).peekNextStartedActivity() != null);
		assertEquals(LoadingPage.LIVEUPDATE_OMACHECK_CODE, shadowOf(loading).peekNextStartedActivityForResult().requestCode);
		Intent ask = shadowOf(loading).getNextStartedActivity();
		assertEquals("ozstore.external.linked", ask.getAction());
		assertTrue(ask.getDataString(), ask.getDataString().matches("ozstore://LIVEUPDATE_MANUAL/\\w+/03.00.00/30/com.priralio.downloader/N/3"));
		// Nine seconds without an answer start nothing more. The Top 100 then opens once
		// Host.open's wait moves the looper past the ten-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertNull(shadowOf(loading).peekNextStartedActivity());
		Top100Page top = Host.open(loading, Top100Page.class);
		assertEquals(64, ((SimpleList) top.findViewById(R.id.list_top100_page)).getCount());
	}

	/** Types the developer code in the search box, then the password; the menu's view. */
	private static View hidden(SearchPage search, String password) {
		((EditText) search.findViewById(R.id.searchEditText)).setText("##1031##");
		search.findViewById(R.id.searchButton).performClick();
		// The idle lets the password dialog show; its view is the EditText, and confirming it
		// replaces it with the menu dialog returned here.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) shadowOf(Host.dialog()).getView()).setText(password);
		Host.press(DialogInterface.BUTTON_POSITIVE);
		return shadowOf(Host.dialog()).getView();
	}

	private static List<Intent> shortcuts() {
		// Shortcut requests are the application's broadcasts whose action is the launcher's
		// install-shortcut action.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).collect(Collectors.toList());
	}

	/** A store app new enough for the version check, and the store's version of this app. */
	private static void store(String version) {
		MarketServer.setVersion(version);
		install("com.priralio.appstore", 12, "01.20.00");
	}

	private static void install(String pkg, int code, String name) {
		// Besides the version code and name that the checks compare, the package gets an
		// ApplicationInfo carrying the same package name.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = code;
		info.versionName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Declines the first-run shortcut and waits for the next dialog. */
	private static AlertDialog afterShortcut() {
		// The update dialog comes only after the launch's request finishes, so the wait loops
		// until a dialog other than the shortcut prompt is the latest.
		AlertDialog shortcut = Host.dialog();
		Host.press(DialogInterface.BUTTON_NEGATIVE);
		Host.until(() -> Host.dialog() != shortcut);
		return Host.dialog();
	}
}
