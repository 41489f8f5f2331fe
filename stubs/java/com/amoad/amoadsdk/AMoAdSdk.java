/*
 * Stand-in for the AMoAd ad SDK, which is an ad service and is not rebuilt here. It has no ad
 * server, so a trigger always shows the failure image that the settings name under
 * "trigger_fail_image", read from the app's assets.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.amoad.amoadsdk.view.APSDKAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AMoAdSdk {

	public static APSDKAdView createImgTrigger(HashMap<String, String> settings, Activity activity) {
		APSDKAdView view = new APSDKAdView(activity);
		try (InputStream in = activity.getAssets().open(settings.get("trigger_fail_image"))) {
			view.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			Log.w("AMoAdSdk", "no trigger_fail_image: " + e);
		}
		return view;
	}
}
