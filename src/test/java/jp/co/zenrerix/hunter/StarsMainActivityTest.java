/*
 * Checks that the launcher intent opens StarsMainActivity, that getContext returns the launched
 * instance, and that a resume listener fires on one resume only.
 */
package jp.co.zenrerix.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StarsMainActivityTest {

	@Test
	public void launcherOpensMainActivityThatRunsResumeListenerOnce() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.co.zenrerix.hunter");
		assertEquals(StarsMainActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<StarsMainActivity> controller =
				Robolectric.buildActivity(StarsMainActivity.class, launch).setup();
		assertSame(controller.get(), StarsMainActivity.getContext());

		int[] runs = {0};
		// A one-element array serves as a counter that the lambda can change.
		controller.get().setOnResumeListener(() -> runs[0]++);
		controller.pause().resume();
		assertEquals(1, runs[0]);
		// A second pause and resume must not rerun the listener, because onResume cleared it.
		controller.pause().resume();
		assertEquals(1, runs[0]);
	}
}
