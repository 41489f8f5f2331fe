/*
 * Stand-in for the adcrops ad SDK's offer list, which is an ad service and is not rebuilt here:
 * a plain, empty Activity.
 */
package net.adcrops.customize.activity;

import android.app.Activity;

public class AdcropsCustomizeViewListActivity extends Activity {
}
