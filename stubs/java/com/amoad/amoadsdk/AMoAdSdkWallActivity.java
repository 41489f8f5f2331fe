/*
 * Stand-in for the AMoAd ad SDK's promotion wall, which is an ad service and is not rebuilt here:
 * a plain, empty Activity, started with the extra "appKey".
 */
package com.amoad.amoadsdk;

import android.app.Activity;

public class AMoAdSdkWallActivity extends Activity {
}
