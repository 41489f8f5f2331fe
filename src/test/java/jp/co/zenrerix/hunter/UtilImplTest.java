/*
 * Tests the static helpers in UtilImpl against a launched StarsMainActivity. Each helper call goes
 * through TestSupport, which waits for the threads the call starts and then drains the main looper
 * before the test reads the toasts and started intents. Package installs are faked through the
 * shadow package manager. Share helpers must show a toast while their app is absent and start an
 * intent once it is installed. Image shares must send a copy of the file kept under the external
 * files dir.
 */
package jp.co.zenrerix.hunter;

import static jp.co.zenrerix.hunter.TestSupport.callAndIdle;
import static jp.co.zenrerix.hunter.TestSupport.install;
import static jp.co.zenrerix.hunter.TestSupport.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The helpers that the game's native code calls, on the launched app. */
@RunWith(RobolectricTestRunner.class)
public class UtilImplTest {

	private static final String MESSAGE = "狩り 開始";
	private static final String URL = "https://example.com/a";
	/**
	 * Expected encoded message text that both the Twitter and Line posts carry in their URI.
	 */
	private static final String ENCODED =
			"%E7%8B%A9%E3%82%8A+%E9%96%8B%E5%A7%8B%0Ahttps%3A%2F%2Fexample.com%2Fa";
	private static final String FACEBOOK_MISSING = "Facebookアプリがインストールされていないため投稿できません";
	private static final String LINE_MISSING = "Lineアプリがインストールされていないため投稿できません";

	private StarsMainActivity activity;

	@Before
	public void launch() {
		activity = TestSupport.launch().get();
	}

	/**
	 * Image shares must be started for a result, with request code 100.
	 */
	private Intent startedForResult(Runnable call) throws InterruptedException {
		callAndIdle(call);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		return started.intent;
	}

	private void assertToast(String text, Runnable call) throws InterruptedException {
		// Reset first so that a toast from an earlier call cannot satisfy the check.
		ShadowToast.reset();
		callAndIdle(call);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private File image() throws Exception {
		// The bytes only matter for the byte-for-byte comparison with the copy.
		File image = new File(activity.getCacheDir(), "shot.png");
		Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		return image;
	}

	private String copiedImagePath() {
		// The fixed path that the image helpers must copy the shot to.
		return activity.getExternalFilesDir(null) + "/screenshot/sns_ss.png";
	}

	@Test
	public void networkIsUsableOnlyWhileActiveNetworkIsConnected() {
		ConnectivityManager cm =
				(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(UtilImpl.isEnableUseNetwork());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(UtilImpl.isEnableUseNetwork());
		// With no active network at all, the helper must return false rather than fail.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(UtilImpl.isEnableUseNetwork());
	}

	@Test
	public void isInstalledOnlyForInstalledPackage() {
		install("com.example.other");
		assertTrue(UtilImpl.isInstalled("com.example.other"));
		assertFalse(UtilImpl.isInstalled("com.example.missing"));
	}

	@Test
	public void execByUrlViewsUrl() throws Exception {
		Intent intent = started(activity, () -> UtilImpl.execByURL(URL));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(URL), intent.getData());
	}

	@Test
	public void execTweetPostsEncodedTextToTwitterOnlyWhenInstalled() throws Exception {
		// Runs before install, so only the toast is expected and no activity is started.
		assertToast("Twitterアプリがインストールされていないため投稿できません",
				() -> UtilImpl.execTweet(MESSAGE, URL));
		install("com.twitter.android");
		Intent intent = started(activity, () -> UtilImpl.execTweet(MESSAGE, URL));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("twitter://post?message=" + ENCODED, intent.getData().toString());
	}

	@Test
	public void execTweetWithImageSendsCopiedImage() throws Exception {
		File image = image();
		Intent intent = startedForResult(() -> UtilImpl.execTweetWithImage(MESSAGE, URL, image.getPath()));
		File copy = new File(copiedImagePath());
		// The copy must match the source byte for byte.
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(copy.toPath()));
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals(MESSAGE + "\n" + URL, intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(copy), intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void execFacebookSharesUrlThroughChooserOnlyWhenInstalled() throws Exception {
		String path = image().getPath();
		assertToast(FACEBOOK_MISSING, () -> UtilImpl.execFacebook(MESSAGE, URL));
		// The image variant also needs the app and shows the same toast.
		assertToast(FACEBOOK_MISSING, () -> UtilImpl.execFacebookWithImage(MESSAGE, URL, path));
		install("com.facebook.katana");
		assertFacebookChooser(started(activity, () -> UtilImpl.execFacebook(MESSAGE, URL)));
		// With an image, the chooser still shares only the URL as text.
		assertFacebookChooser(started(activity, () -> UtilImpl.execFacebookWithImage(MESSAGE, URL, path)));
	}

	private void assertFacebookChooser(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(URL, send.getStringExtra(Intent.EXTRA_TEXT));
		// The send intent must be bound to the Facebook package, so the chooser stays inside that
		// app.
		assertEquals("com.facebook.katana", send.getPackage());
	}

	@Test
	public void execLinePostsEncodedTextToLineOnlyWhenInstalled() throws Exception {
		assertToast(LINE_MISSING, () -> UtilImpl.execLine(MESSAGE, URL));
		install("jp.naver.line.android");
		Intent intent = started(activity, () -> UtilImpl.execLine(MESSAGE, URL));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("line://msg/text/" + ENCODED, intent.getData().toString());
	}

	@Test
	public void execLineWithImagePostsCopiedImagePathOnlyWhenInstalled() throws Exception {
		String path = image().getPath();
		assertToast(LINE_MISSING, () -> UtilImpl.execLineWithImage(MESSAGE, URL, path));
		install("jp.naver.line.android");
		Intent intent = startedForResult(() -> UtilImpl.execLineWithImage(MESSAGE, URL, path));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The URI holds the path of the copied file, not the path that was passed in.
		assertEquals("line://msg/image/" + copiedImagePath(), intent.getData().toString());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void adHeightsAreDpInPixelsRoundedHalfUp() {
		assertEquals(75, UtilImpl.getAdBannerHeight());
		assertEquals(113, UtilImpl.getAdIconHeight());
	}

	@Test
	public void appNameIsStringResource() {
		// Read from the app's string resources.
		assertEquals("Game", UtilImpl.getAppName());
	}

	@Test
	public void removeFileDeletesFileAndIgnoresMissingOne() throws Exception {
		File file = image();
		UtilImpl.removeFile(file.getPath());
		assertFalse(file.exists());
		// A second removal of a file that is already gone must not throw.
		UtilImpl.removeFile(file.getPath());
	}
}
