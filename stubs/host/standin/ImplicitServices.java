package standin;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The handset's rule for implicit service intents, as on a real device: refused only to apps that
 * target Android 5 (API 21) or later. The app targets 19 and hands its downloads to the carrier's
 * downloader with one (DownloadHelper); Robolectric refuses every one. Registered in
 * src/test/resources/robolectric.properties; tests read the intents with getNextStartedService().
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ImplicitServices extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
