/*
 * Manages one shared ADGInterstitial for the whole app: prepare creates and configures it, load
 * preloads an ad, and show displays it. Every access to the static field happens inside runnables
 * passed to runOnUiThread. Load and show do nothing while the field is still null, so they only
 * take effect after a prepare runnable has run.
 */
package jp.co.zenrerix.hunter.adaptors;

import android.app.Activity;

import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGInterstitial;
import com.socdm.d.adgeneration.ADGInterstitialListener;

import java.util.HashMap;

import jp.co.zenrerix.hunter.StarsMainActivity;

public class AdAdGenerationAdaptor extends BaseAdaptor {

	private static final String TAG = "AdAdGenerationAdaptor";
	
	/**
	 * Never reset here, so once it is created, later prepare calls leave it unchanged, even with a
	 * different adId.
	 */
	static ADGInterstitial interadg = null;
	
	/**
	 * 広告表示を準備をする
	 */
	public static void prepareAdAdGenerationInterstitial(String adId)
	{
		trace(TAG, "prepareAdAdGenerationInterstitial adId=" + adId);
		final String adid2 = adId;
		final Activity activity = (Activity) StarsMainActivity.getContext();
		runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				if ( interadg == null )
				{
					interadg = new ADGInterstitial(activity);
					HashMap<String, String> interad_settings = new HashMap<String, String>();
					// The location ID reaches the SDK through this settings map key.
					interad_settings.put("adginterstitiallocationid", adid2);
					interadg.setSettings(interad_settings);	
					
				    // インタースティシャルでのイベント受信を行う場合は必須
				    interadg.setListener(new ADGInterstitialListener() {
				      @Override
				      public void onReceiveInterstitialAd() {
				    	  //以下はロギングの例
				    	  trace(TAG, "ADGInterstitialListener.onReceiveInterstitialAd");
				      }

				      @Override
				      public void onFailedToReceiveInterstitialAd(String error, ADGConsts.ADGInterstitialADNWID adnwId) {
				    	  //以下はロギングの例
				    	  trace(TAG, "ADGInterstitialListener.onFailedToReceiveInterstitialAd");
				      }

				      @Override
				      public void onInterstitialClose(boolean bCalledClickAd) {
				    	  //以下はロギングの例
				    	  trace(TAG, "ADGInterstitialListener.onInterstitialClose");
				      }
				    });
				}
			}
		});
	}
	
	/**
	 * 広告を読み込む
	 */
	public static void loadAdAdGenerationInterstitial()
	{
		trace(TAG, "loadAdAdGenerationInterstitial");
		runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				if ( interadg != null )
				{
					interadg.preloadInterstitialRequest();
				}
			}
		});
	}
	
	/**
	 * 広告を表示する
	 */
	public static void showAdAdGenerationInterstitial()
	{
		trace(TAG, "showAdAdGenerationInterstitial");
		runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				if ( interadg != null )
				{
					interadg.showADGInterstitial();
				}
			}
		});
	}
}
