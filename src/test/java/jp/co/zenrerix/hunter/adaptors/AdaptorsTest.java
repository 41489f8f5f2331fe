/*
 * Tests the ad adaptors the way the game calls them on a launched StarsMainActivity. Each call
 * goes through TestSupport.callAndIdle, so the work posted to the UI thread has run before the
 * checks. Interstitial progress and wall closes are observed through ShadowLog entries. Trigger
 * views are found as APSDKAdView children of the content view. The wall test pauses and resumes
 * the controller to drive the activity's one-shot resume listener.
 */
package jp.co.zenrerix.hunter.adaptors;

import static jp.co.zenrerix.hunter.TestSupport.callAndIdle;
import static jp.co.zenrerix.hunter.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.view.APSDKAdView;
import com.socdm.d.adgeneration.ADGInterstitial;

import java.util.ArrayList;
import java.util.List;

import jp.co.zenrerix.hunter.StarsMainActivity;
import jp.co.zenrerix.hunter.TestSupport;

import net.adcrops.customize.activity.AdcropsCustomizeViewListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The ad adaptors, called as the game calls them on the launched app. */
@RunWith(RobolectricTestRunner.class)
public class AdaptorsTest {

	/**
	 * Kept so the wall test can pause and resume the activity.
	 */
	private ActivityController<StarsMainActivity> controller;
	private StarsMainActivity activity;
	@Before
	public void launch() {
		controller = TestSupport.launch();
		activity = controller.get();
	}

	private static void assertLogged(String tag, String msg) {
		// The expected message is also the failure text, so a failed check shows which log line
		// was missing.
		assertTrue(msg, ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg)));
	}

	@Test
	public void interstitialIsPreparedLoadedAndShown() throws Exception {
		String tag = "AdAdGenerationAdaptor";
		callAndIdle(() -> AdAdGenerationAdaptor.prepareAdAdGenerationInterstitial("location"));
		ADGInterstitial shared = AdAdGenerationAdaptor.interadg;
		// A second prepare with another location must reuse the existing interstitial and not
		// create a new one.
		callAndIdle(() -> AdAdGenerationAdaptor.prepareAdAdGenerationInterstitial("other"));
		assertSame(shared, AdAdGenerationAdaptor.interadg);
		callAndIdle(AdAdGenerationAdaptor::loadAdAdGenerationInterstitial);
		// Loading must reach the listener's receive callback, which logs under the adaptor's tag.
		assertLogged(tag, "ADGInterstitialListener.onReceiveInterstitialAd");
		callAndIdle(AdAdGenerationAdaptor::showAdAdGenerationInterstitial);
		// Showing the loaded ad must reach the close callback.
		assertLogged(tag, "ADGInterstitialListener.onInterstitialClose");
	}

	@Test
	public void adcropsShowOpensOfferList() throws Exception {
		assertEquals(AdcropsCustomizeViewListActivity.class.getName(),
				started(activity, AdAdcropsAdaptor::show).getComponent().getClassName());
	}

	@Test
	public void wallOpensAndReportsItsCloseOnceToNativeCode() throws Exception {
		// The ids 3 and 7 passed here must come back in the close log below.
		Intent started = started(activity, () -> AdAppliPromotionWallAdaptor.disp("media", 3, 7));
		assertEquals(AMoAdSdkWallActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("media", started.getStringExtra("appKey"));
		controller.pause().resume();
		controller.pause().resume();
		// Two resumes give a single log entry, so the close is reported only on the first resume.
		assertEquals(1, ShadowLog.getLogsForTag("game").size());
		assertEquals("onClosedAdAppliPromotionWall selfid=3 listenerId=7",
				ShadowLog.getLogsForTag("game").get(0).msg);
	}

	private List<APSDKAdView> triggers() {
		// Collects the APSDKAdView children of the content view in the order they were added.
		ViewGroup content = activity.findViewById(android.R.id.content);
		List<APSDKAdView> views = new ArrayList<>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof APSDKAdView) {
				views.add((APSDKAdView) content.getChildAt(i));
			}
		}
		return views;
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void triggersAreAddedOncePerIdAndShownOrHidden() throws Exception {
		callAndIdle(() -> AdAppliPromotionWallAdaptor.dispTrigger("media", "first", 10, 20, 300, 100));
		callAndIdle(() -> AdAppliPromotionWallAdaptor.dispTrigger("media", "second", 30, 40, 200, 60));
		// Repeating the id "first" with new bounds must not add a view, leaving two.
		callAndIdle(() -> AdAppliPromotionWallAdaptor.dispTrigger("media", "first", 0, 0, 1, 1));
		assertEquals(2, triggers().size());

		APSDKAdView first = triggers().get(0);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) first.getLayoutParams();
		// At xhdpi the margins and size match the given values unscaled, so the adaptor uses them
		// as pixels.
		assertEquals(10, lp.leftMargin);
		assertEquals(20, lp.topMargin);
		assertEquals(300, lp.width);
		assertEquals(100, lp.height);
		// The trigger view must have an image set.
		assertNotNull(first.getDrawable());

		callAndIdle(() -> AdAppliPromotionWallAdaptor.hideTrigger("media", "first"));
		assertEquals(View.INVISIBLE, first.getVisibility());
		// An unknown id must leave the existing trigger as it is.
		callAndIdle(() -> AdAppliPromotionWallAdaptor.showTrigger("media", "unknown"));
		assertEquals(View.INVISIBLE, first.getVisibility());
		callAndIdle(() -> AdAppliPromotionWallAdaptor.showTrigger("media", "first"));
		assertEquals(View.VISIBLE, first.getVisibility());
		// Hiding an unknown id must not affect the visible trigger either.
		callAndIdle(() -> AdAppliPromotionWallAdaptor.hideTrigger("media", "unknown"));
		assertEquals(View.VISIBLE, first.getVisibility());
	}
}
