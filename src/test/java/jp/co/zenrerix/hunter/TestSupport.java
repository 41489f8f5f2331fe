package jp.co.zenrerix.hunter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app, and runs the work that the helpers hand to the UI thread from threads of their
 * own.
 */
public class TestSupport {

	public static ActivityController<StarsMainActivity> launch() {
		return Robolectric.buildActivity(StarsMainActivity.class).setup();
	}

	/** Makes the call, waits for the threads that it starts, then runs what they posted. */
	public static void callAndIdle(Runnable call) throws InterruptedException {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		call.run();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				thread.join(5000);
			}
		}
		shadowOf(getMainLooper()).idle();
	}

	/** Makes the call as callAndIdle does, and returns the activity that it started. */
	public static Intent started(Activity activity, Runnable call) throws InterruptedException {
		callAndIdle(call);
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
