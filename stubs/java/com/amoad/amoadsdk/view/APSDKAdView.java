/*
 * Stand-in for the AMoAd ad SDK's trigger view, which is an ad service and is not rebuilt here:
 * a plain ImageView.
 */
package com.amoad.amoadsdk.view;

import android.content.Context;
import android.widget.ImageView;

public class APSDKAdView extends ImageView {

	public APSDKAdView(Context context) {
		super(context);
	}
}
