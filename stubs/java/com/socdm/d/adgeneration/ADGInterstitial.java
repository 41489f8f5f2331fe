/*
 * Stand-in for the AdGeneration ad SDK, which is an ad service and is not rebuilt here. It has no
 * ad server: a preload with a location id receives an ad, and showing that ad closes it at once.
 */
package com.socdm.d.adgeneration;

import android.content.Context;

import java.util.HashMap;

public class ADGInterstitial {

	private HashMap<String, String> settings;
	private ADGInterstitialListener listener;
	private boolean received = false;

	public ADGInterstitial(Context context) {
	}

	public void setSettings(HashMap<String, String> settings) {
		this.settings = settings;
	}

	public void setListener(ADGInterstitialListener listener) {
		this.listener = listener;
	}

	public void preloadInterstitialRequest() {
		received = settings.get("adginterstitiallocationid") != null;
		if (received) {
			listener.onReceiveInterstitialAd();
		} else {
			listener.onFailedToReceiveInterstitialAd("no adginterstitiallocationid", null);
		}
	}

	public void showADGInterstitial() {
		if (received) {
			received = false;
			listener.onInterstitialClose(false);
		}
	}
}
