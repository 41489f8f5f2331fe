/*
 * Opens the Adcrops offer list as a new activity on top of the shared activity; the task start and
 * stop entry points only log.
 */
package jp.co.zenrerix.hunter.adaptors;

import android.app.Activity;
import android.content.Intent;

import jp.co.zenrerix.hunter.StarsMainActivity;

import net.adcrops.customize.activity.AdcropsCustomizeViewListActivity;

public class AdAdcropsAdaptor extends BaseAdaptor {

	private static final String TAG = "AdAdcropsAdaptor";
	
	public static void show()
	{
		trace(TAG, "show");
		final Activity activity = (Activity) StarsMainActivity.getContext();
		runOnUiThread(new Runnable() {
			public void run() {
				// An explicit intent to the SDK's list activity, started from the shared activity.
				Intent intent = new Intent(activity, AdcropsCustomizeViewListActivity.class);
				activity.startActivity(intent);
			}
		});
	}
	
	public static void startTask()
	{
		trace(TAG, "startTask");
	}
	
	public static void stopTask()
	{
		trace(TAG, "stopTask");
	}
}
