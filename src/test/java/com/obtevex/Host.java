package com.obtevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.ClientJSONHelper;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.QuickMusicPlayerView;
import com.obtevex.page.LoadingPage;
import com.obtevex.page.Top100Page;
import com.obtevex.page.ViewDetailPage;

import standin.CarrierServer;
import standin.Handset;

/** The host's part of the tests: the handset, the servers, and the system's part in moving between pages. */
public final class Host {

	private Host() {
	}

	/** Starts the stand-in servers and makes Robolectric's device a U+ handset at home. */
	public static void handset() {
		// the app's player is one for the whole process: none is left from the test before
		MusicPlayerHelper.getInstance(RuntimeEnvironment.getApplication()).release();
		// Reset after start clears whatever an earlier test left on the server.
		CarrierServer.start();
		CarrierServer.reset();
		Handset.setUp();
		line(Handset.LINE);
	}

	/**
	 * Acts as the subscriber of this line number (call it before the app starts): the SIM's number,
	 * and the app's network helpers, singletons that keep the number they first read, built again.
	 */
	public static void line(String number) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(number);
		for (Class<?> helper : new Class<?>[] { ClientHelper.class, ClientJSONHelper.class, RequestInfoHelper.class }) {
			try {
				// The field is looked up by this exact name; if a helper renames it, this ends in
				// an AssertionError.
				Field instance = helper.getDeclaredField("_instance");
				instance.setAccessible(true);
				instance.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper, with its delayed messages, until done holds; the app's requests run meanwhile. */
	public static void until(BooleanSupplier done) {
		// The limit is 30 s of wall time; looper time moves separately, 100 ms per pass.
		long end = System.currentTimeMillis() + 30000;
		// One idle first, so a condition already true after queued work returns without moving the
		// clock.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// A short real sleep gives the app's request threads time to answer between
				// passes.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Launches LoadingPage as the launcher does; null when it starts no page. */
	public static LoadingPage launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(LoadingPage.class, intent).setup().get();
	}

	/** The start as a user makes it: launch, decline the first-run shortcut, and open the Top 100. */
	public static Top100Page start() {
		LoadingPage loading = launch();
		AlertDialog shortcut = dialog();
		// dialog() can still hold an earlier launch's dialog, so only a showing one is declined.
		if (shortcut != null && shortcut.isShowing()) {
			press(DialogInterface.BUTTON_NEGATIVE);
		}
		return loaded(open(loading, Top100Page.class));
	}

	/** The intent of the page that from started last, once it has started one. */
	public static Intent started(Activity from) {
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		// Taking the intent removes it, so the next call waits for a newer start.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the page that from started last, as the system would: one started for a result knows its caller. */
	public static <T extends Activity> T open(Activity from, Class<T> page) {
		Intent intent = started(from);
		assertEquals(page.getName(), intent.getComponent().getClassName());
		// This also takes the entry from the for-result list; a plain start there has a negative
		// request code.
		ShadowActivity.IntentForResult start = shadowOf(from).getNextStartedActivityForResult();
		ActivityController<T> opened = Robolectric.buildActivity(page, intent);
		// Same object, not an equal intent: only then is this start the one taken above.
		if (start != null && start.intent == intent && start.requestCode >= 0) {
			shadowOf(opened.get()).setCallingActivity(from.getComponentName());
		}
		return opened.setup().get();
	}

	/** Waits until no loading view of the page shows; the page. */
	public static <T extends Activity> T loaded(T page) {
		until(() -> !loading(page));
		return page;
	}

	/** As loaded, then 200 ms more of the main looper, for what the page posts just after (the search page's keyboard). */
	public static <T extends Activity> T settled(T page) {
		loaded(page);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return page;
	}

	/** Whether a loading view of the page shows. */
	public static boolean loading(Activity page) {
		return loading(page.getWindow().getDecorView());
	}

	private static boolean loading(View view) {
		if (view instanceof LoadingView) {
			// A loading view's own visibility decides; its children are not searched.
			return view.getVisibility() == View.VISIBLE;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (loading(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Opens the side menu from the title bar, picks an entry and returns the page it opens, loaded. */
	public static <T extends Activity> T menu(Activity page, int entry, Class<T> opened) {
		page.findViewById(R.id.gnb_menu).performClick();
		page.findViewById(entry).performClick();
		return loaded(open(page, opened));
	}

	/** Opens the detail page of the Top 100 row at position with the row's arrow; the page, loaded. */
	public static ViewDetailPage detail(Top100Page top, int position) {
		touch(row((SimpleList) top.findViewById(R.id.list_top100_page), position).findViewById(R.id.btn_detailsetting));
		return loaded(open(top, ViewDetailPage.class));
	}

	/** Hands a finished page's result back to the page that opened it. */
	public static void back(Activity from, Activity child) {
		assertNotNull(child);
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		// An always-true condition just idles the looper once, so the result's handling runs.
		until(() -> true);
	}

	/** Taps the Top 100's first row; the quick player it shows, once the page is loaded. */
	public static QuickMusicPlayerView quickPlayer(Top100Page top) {
		SimpleList list = (SimpleList) top.findViewById(R.id.list_top100_page);
		list.performItemClick(list.getChildAt(0), 0, 0);
		QuickMusicPlayerView quick = (QuickMusicPlayerView) top.findViewById(R.id.layout_music_player_top100);
		until(() -> quick.getVisibility() == View.VISIBLE && !loading(top));
		return quick;
	}

	/** A finger's tap (down, up) on a view that acts on touches rather than clicks. */
	public static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The up follows the down by 50 ms from the same down time: a tap, not a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Scrolls the list to position and returns that row's view. */
	public static View row(AbsListView list, int position) {
		list.setSelection(position);
		// setSelection takes effect at the next layout; idling runs it before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only the rows on screen, hence the offset by the first visible
		// position.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/**
	 * The keyboard as a handset has it: hiding it answers whether it was up (Robolectric's answers
	 * true always). For pages that act on that answer: @Config(shadows = Host.Keyboard.class).
	 */
	@Implements(InputMethodManager.class)
	public static class Keyboard extends ShadowInputMethodManager {
		@Implementation
		@Override
		protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
			// Visibility is read before super hides the keyboard, so the answer is the state
			// before the call.
			boolean up = isSoftInputVisible();
			super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
			return up;
		}
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the dialog shown last; the dialog hands the press on through the main looper. */
	public static void press(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog shown last and waits for the page's request it starts. */
	public static void press(Activity page, int button) {
		press(button);
		loaded(page);
	}

	/** The texts a dialog or a view shows, one after another. */
	public static String text(AlertDialog dialog) {
		// A missing title or message shows as "null", and a dialog with no view adds nothing.
		return shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage() + "\n" + text(shadowOf(dialog).getView());
	}

	public static String text(View view) {
		if (view instanceof TextView) {
			// A TextView ends the walk, so any views it holds are not read.
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
