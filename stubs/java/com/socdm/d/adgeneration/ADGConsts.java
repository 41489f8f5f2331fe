/*
 * Stand-in for the AdGeneration ad SDK, which is an ad service and is not rebuilt here. It holds
 * only what AdAdGenerationAdaptor uses.
 */
package com.socdm.d.adgeneration;

public class ADGConsts {

	/**
	 * The ad network that failed; the stand-in has none, and passes null.
	 */
	public enum ADGInterstitialADNWID {
	}
}
