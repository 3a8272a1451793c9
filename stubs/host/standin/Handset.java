package standin;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for a U+ handset, made of Robolectric's device: the U+ SIM and network, the line number,
 * the app's task on top, airplane mode off, mobile data (Robolectric's default), and a media player
 * that plays what the stand-in servers serve (asked over HTTP) and the files of its media store (MediaRows). The
 * firmware's properties are HandsetProperty's.
 */
public final class Handset {

	/** The subscriber's line number, as the SIM gives it. */
	public static final String LINE = "01012345678";

	private Handset() {
	}

	public static void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setSimOperator("45006");
		shadowOf(telephony).setNetworkOperator("45006");
		shadowOf(telephony).setLine1Number(LINE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app.getPackageName(), "com.obtevex.page.LoadingPage");
		task.baseActivity = task.topActivity;
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		ShadowMediaPlayer.setMediaInfoProvider(source -> MediaRows.plays(location(source)) || served(location(source))
				? new ShadowMediaPlayer.MediaInfo(3000, 10) : null);
	}

	/** Whether an http URL's server has the media, asked as a player would (the stand-in's media on any of its hosts). */
	private static boolean served(String url) {
		if (!url.startsWith("http://")) return false;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("HEAD");
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			boolean found = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			connection.disconnect();
			return found;
		} catch (IOException e) {
			return false;
		}
	}

	/** The URL the app gave the player; Robolectric keeps it in a private field. */
	private static String location(DataSource source) {
		try {
			Field field = DataSource.class.getDeclaredField("dataSource");
			field.setAccessible(true);
			return String.valueOf(field.get(source));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
