/*
 * Stand-in for the AdGeneration ad SDK, which is an ad service and is not rebuilt here. It holds
 * only what AdAdGenerationAdaptor uses.
 */
package com.socdm.d.adgeneration;

public interface ADGInterstitialListener {

	void onReceiveInterstitialAd();

	void onFailedToReceiveInterstitialAd(String error, ADGConsts.ADGInterstitialADNWID adnwId);

	void onInterstitialClose(boolean bCalledClickAd);
}
