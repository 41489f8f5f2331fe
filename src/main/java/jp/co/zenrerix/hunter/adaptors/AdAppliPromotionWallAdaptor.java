/*
 * Shows AMoAd promotion ads for the main activity: a full-screen wall started as its own activity,
 * and trigger banner views laid over the main activity's content. Closing the wall is detected by
 * the main activity's next onResume, which reports back through a native callback with the
 * caller's IDs. Trigger views are created once per trigger key and kept in viewMap; after that
 * they are only shown or hidden. All UI work is passed to runOnUiThread.
 */
package jp.co.zenrerix.hunter.adaptors;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.view.APSDKAdView;

import java.util.HashMap;
import java.util.Map;

import jp.co.zenrerix.hunter.StarsMainActivity;

public class AdAppliPromotionWallAdaptor extends BaseAdaptor {

	private static final String TAG = "AdAppliPromotionWallAdaptor";
	/**
	 * Implemented in native code and called with the selfid and listenerid that were passed to
	 * disp.
	 */
	public static native void onClosedAdAppliPromotionWall(int selfid, int listenerId);
	/**
	 * Trigger views keyed by trigger key; dispTrigger adds entries and nothing here removes them,
	 * so a view stays attached once created.
	 */
	private static Map<String, APSDKAdView> viewMap = new HashMap<String, APSDKAdView>();
	
	/**
	 * アプリプロモーションウォールの広告を準備する
	 * @param mediaId
	 */
	public static void prepare(String mediaId)
	{
		trace(TAG, "prepare mediaId=" + mediaId);
	}
	
	/**
	 * アプリプロモーションウォールの広告を表示する
	 * @param mediaId
	 */
	public static void disp(String mediaId, int selfid, int listenerid)
	{
		trace(TAG, "disp mediaId=" + mediaId);
		final String mediaId2 = mediaId;
		final int selfid2 = selfid;
		final int listenerid2 = listenerid;
		final Activity activity = (Activity) StarsMainActivity.getContext();
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				((StarsMainActivity) activity).setOnResumeListener(new StarsMainActivity.OnResumeListener()
				{
					@Override
					public void onResume()
					{
						trace(TAG, "wall closed.");
						onClosedAdAppliPromotionWall(selfid2, listenerid2);
					}
				});
				
				// 広告表示
				Intent intent = new Intent(activity, AMoAdSdkWallActivity.class);
				intent.putExtra("appKey", mediaId2);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * プロモーションのトリガー広告を表示する
	 * @param mediaId
	 * @param triggerId
	 */
	public static void dispTrigger(String mediaId, String triggerId, int x, int y, int width, int height)
	{
		trace(TAG, "dispTrigger mediaId=" + mediaId + " triggerId=" + triggerId
				+ " x=" + x + " y=" + y + " width=" + width + " height=" + height);
		// 非同期として実行する
		final String mediaId2 = mediaId;
		final String triggerId2 = triggerId;
		final int width2 = width;
		final int height2 = height;
		final int x2 = x;
		final int y2 = y;
		final Activity activity = (Activity) StarsMainActivity.getContext();
		runOnUiThread(new Runnable() {
			public void run() {
				// A second dispTrigger for the same key does nothing, even with a new position or
				// size.
				APSDKAdView view = viewMap.get(triggerId2);
				if (view == null) {
					// トリガー広告の設定を行う
					HashMap<String, String> adMap = new HashMap<String, String>();
					adMap.put("app_key",mediaId2); //【必須】AppKey 
					adMap.put("trigger_key",triggerId2); //【必須】TriggerKey 
					adMap.put("ad_type", "Trigger"); //【必須】ad_type："Trigger"に設定 
					adMap.put("trigger_fail_image", "aplpro_trigger_failure.png"); //失敗バナー画像ファイル名
					
					float density = activity.getResources().getDisplayMetrics().density;
					// The SDK takes the size in dp, while the layout below uses pixels: 300 px at
					// density 2.0 gives 150 + 0.5 = 150.5, truncated to 150 dp.
					int wdp = (int) (width2 / density + 0.5f);
					int hdp = (int) (height2 / density + 0.5f);
					
					adMap.put("AdView_width_dp", String.valueOf(wdp));
					adMap.put("AdView_height_dp", String.valueOf(hdp));
					
					view = AMoAdSdk.createImgTrigger(adMap, activity);
					
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							width2, height2);
					lp.gravity = Gravity.LEFT | Gravity.TOP;
					// Top-left gravity plus these margins places the view at pixel offset x, y
					// from the top-left corner of the content area.
					lp.setMargins(x2, y2, 0, 0);
					activity.addContentView(view, lp);
					viewMap.put(triggerId2, view);
				}
			}
		});
	}
	
	/**
	 * トリガー広告を表示する
	 * @param mediaId
	 * @param triggerId
	 */
	public static void showTrigger(String mediaId, String triggerId)
	{
		trace(TAG, "showTrigger mediaId=" + mediaId + " triggerId=" + triggerId);
		final String triggerId2 = triggerId;
		// 非同期として実行する
		runOnUiThread(new Runnable() {
			public void run() {
				APSDKAdView view = viewMap.get(triggerId2);
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * トリガー広告を非表示にする
	 * @param mediaId
	 * @param triggerId
	 */
	public static void hideTrigger(String mediaId, String triggerId)
	{
		trace(TAG, "hideTrigger mediaId=" + mediaId + " triggerId=" + triggerId);
		final String triggerId2 = triggerId;
		// 非同期として実行する
		runOnUiThread(new Runnable() {
			public void run() {
				APSDKAdView view = viewMap.get(triggerId2);
				if (view != null) {
					// Unknown keys are ignored; INVISIBLE keeps the view's space in the layout
					// rather than removing the view.
					view.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
}
