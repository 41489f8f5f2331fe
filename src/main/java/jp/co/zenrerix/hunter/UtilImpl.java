/*
 * Static helpers for the activity that StarsMainActivity.getContext() returns. They cover network
 * and install checks, dp-based ad sizes, the app name, file removal, and sharing text or a
 * screenshot to Twitter, Facebook and LINE through intents. Every method casts that context to
 * Activity, so it must be an Activity when any of them is called. Sharing methods run their intent
 * work inside runOnUiThread, so they return before any app opens. The image variants first copy
 * the picture with saveTempFile on the calling thread, then pass its path, or null if the copy
 * failed, into the runnable.
 */
package jp.co.zenrerix.hunter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;

public class UtilImpl {

	/**
	 * Package IDs that isInstallApp checks before a share intent is built; facebookPackage also
	 * pins the Facebook share intent to that app.
	 */
	private static final String linePackage = "jp.naver.line.android";
    private static final String twitterPackage = "com.twitter.android";
    private static final String facebookPackage = "com.facebook.katana";
	
    /**
     * デバッグ用
     * @param msg
     */
	protected static void trace(String msg) {
		Log.d("UtilImpl", msg);
	}

	/**
	 * Activityのスレッド上でRunnableを実行する
	 * @param run
	 */
	protected static void runOnUiThread(Runnable run)
	{
		final Activity activity = (Activity) StarsMainActivity.getContext();
		final Runnable run2 = run;
		// A new thread is started only to post run to the activity's UI queue, so this returns at
		// once. Two calls each start their own thread, so their runnables may be queued in either
		// order.
		Thread th = new Thread(new Runnable() {
			public void run() {
				activity.runOnUiThread(run2);
			}
		});
		th.start();
	}
	/**
	 * 端末にインストールされているアプリかを調べる
	 * @param context コンテキスト
	 * @param packageName アプリのID
	 * @return インストールされているアプリの場合はtrue, そうでない場合はfalseを返す
	 */
    private static boolean isInstallApp(Context context, String packageName){
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // leaves app_installed false; the returned info itself is not used.
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
          packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES );
          app_installed = true;
        } catch (PackageManager.NameNotFoundException e){
        }
        return app_installed;
    }
	
    /**
     * ネットワークに接続可能かどうかを調べる
     * @return 可能な場合はtrueを返す
     */
    public static boolean isEnableUseNetwork()
	{
		Activity activity = (Activity) StarsMainActivity.getContext();
		boolean ret = false;
		
		ConnectivityManager cm = 
	    (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    // getActiveNetworkInfo returns null when there is no default network, so a null result and
	    // a not-connected network both give false.
	    NetworkInfo nInfo = cm.getActiveNetworkInfo();
	 
	    if(nInfo != null && nInfo.isConnected())
	    {
	    	ret = true;
	    	trace("isEnableUseNetwork ret=" + ret);
	    }
	    else
	    {
	    	ret = false;
	    	trace("isEnableUseNetwork ret=" + ret);
	    }
		
		return ret;
	}
	
    /**
     *  指定パッケージIDのアプリがインストールされているか調べる
     * @param appid パッケージID
     */
	public static boolean isInstalled(String appid)
	{
		// Starts true, and only the NameNotFoundException path turns it false; this is the same
		// kind of check as isInstallApp, but through getApplicationInfo and the shared activity.
		boolean ret = true;
		try { 
			Activity activity = (Activity) StarsMainActivity.getContext();
			activity.getPackageManager(). 
					getApplicationInfo(appid, 
							PackageManager.GET_META_DATA); 
		} catch (PackageManager.NameNotFoundException e) { 
			ret = false;
		}
		trace("isInstalled appid=" + appid + " ret=" + ret);
		return ret;
	}

	/**
	 * IntentでURLを表示する
	 * @param url URL （例；https://www.google.co.jp/）
	 */
	public static void execByURL(String url)
	{
		trace("execByURL url=" + url);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		final String url2 = url;
		// ACTION_VIEW with the parsed URI lets the system pick a handler, for example a browser
		// for an https link; startActivity throws ActivityNotFoundException if no activity
		// matches.
		runOnUiThread(new Runnable() {
            public void run() {
        		Uri uri = Uri.parse(url2);
        		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        		activity.startActivity(intent);
            }
		});
	}

	/**
	 * Twitterアプリで投稿する
	 * @param message 投稿文字列
	 * @param url リクエストURL
	 */
	public static void execTweet(String message, String url)
	{
		trace("execTweet message=" + message);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		final String message2 = message;
		final String url2 = url;
		runOnUiThread(new Runnable() {
            public void run() {
        		if (isInstallApp(activity, twitterPackage )){
        			try {
        				String encodedmessage = URLEncoder.encode(message2 + "\n" + url2, "UTF-8");
        				String url = "twitter://post?message=" + encodedmessage;
        				Intent intent = new Intent(Intent.ACTION_VIEW);
        				intent.setData( Uri.parse( url ) );
        				activity.startActivity(intent);
        			} catch (UnsupportedEncodingException e) {
        				Toast.makeText( activity, "エラーが発生しました。" + e.getMessage(), Toast.LENGTH_SHORT ).show();
        			}
        		}else{
        			Toast.makeText( activity, "Twitterアプリがインストールされていないため投稿できません", Toast.LENGTH_SHORT ).show();
        		}
            }
		});
	}

	/**
	 * ツイッターアプリで画像付きで投稿する
	 * @param message 投稿本文
	 * @param url リクエストURL
	 * @param imagepath 画像のパス
	 */
	public static void execTweetWithImage(final String message, final String url, String imagepath)
	{
		trace("execTweetWithImage message=" + message + " imagepath=" + imagepath);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		// The copy runs on the calling thread before the runnable is posted; a null path means the
		// copy failed, and the runnable then shows an error toast instead of sharing.
		String tmpFilePath = saveTempFile(imagepath);
		final String tmpFilePath2 = tmpFilePath;
		runOnUiThread(new Runnable() {
            public void run() {
        		if (tmpFilePath2 == null) {
        			Toast.makeText( activity, "エラーが発生しました。", Toast.LENGTH_SHORT ).show();
        			return;
        		}
        		File fp = new File(tmpFilePath2);
        		
        		Uri uri = Uri.fromFile(fp);
        		
        		trace("uri=" + uri.toString());
    			Intent intent = new Intent(Intent.ACTION_SEND);
        		intent.setType("text/plain");
        		intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + url );
        		intent.putExtra(Intent.EXTRA_STREAM, uri);
    			// Started for a result with request code 100, which comes back to this activity's
    			// onActivityResult.
    			activity.startActivityForResult( intent, 100);
            }
		});
	}
	
	/**
	 * Facebookアプリで投稿する
	 * @param message Facebookの投稿文字列
	 * @param url リクエストURL
	 */
	public static void execFacebook(String message, String url)
	{
		trace("execFacebook message=" + message);

		final Activity activity = (Activity) StarsMainActivity.getContext();
		runOnUiThread(new Runnable() {
            public void run() {
		        if(isInstallApp(activity, facebookPackage)){
					//	facebookアプリを起動する
			       	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			      	
			        intent.setType("text/plain");
			        intent.putExtra(Intent.EXTRA_TEXT,  url);
			 
			        // setPackage limits the chooser to activities of the Facebook app; EXTRA_TEXT
			        // carries only the url.
			        intent.setPackage(facebookPackage);
			 
			        activity.startActivity(Intent.createChooser(intent, "share"));
		        }else{
        			Toast.makeText( activity, "Facebookアプリがインストールされていないため投稿できません", Toast.LENGTH_SHORT ).show();
		        }
            }
        });
	}
	
	/**
	 * Facebookアプリで画像付きで投稿する
	 * @param message Facebookの投稿文字列
	 * @param url リクエストURL
	 * @param imagepath 画像のパス
	 */
	public static void execFacebookWithImage(String message, String url, String imagepath)
	{
		trace("execFacebookWithImage message=" + message + " imagepath=" + imagepath);

		final Activity activity = (Activity) StarsMainActivity.getContext();
		runOnUiThread(new Runnable() {
            public void run() {
		        if(isInstallApp(activity, facebookPackage)){
					//	facebookアプリを起動する
			       	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			      	
			        intent.setType("text/plain");
			        intent.putExtra(Intent.EXTRA_TEXT,  url);
			 
			        intent.setPackage(facebookPackage);
			 
			        activity.startActivity(Intent.createChooser(intent, "share"));
		        }else{
        			Toast.makeText( activity, "Facebookアプリがインストールされていないため投稿できません", Toast.LENGTH_SHORT ).show();
		        }
            }
        });
	}
	/**
	 * Lineアプリで投稿する
	 * @param message Lineの投稿文字列
	 * @param url リクエストURL
	 */
	public static void execLine(String message, String url)
	{
		trace("execLine message=" + message);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		final String message2 = message;
		final String url2 = url;
		runOnUiThread(new Runnable() {
            public void run() {
        		if (isInstallApp(activity, linePackage )){
        			try {
        				String encodedmessage = URLEncoder.encode(message2 + "\n" + url2, "UTF-8");
        				String url = "line://msg/text/" + encodedmessage;
        				Intent intent = new Intent(Intent.ACTION_VIEW);
        				intent.setData( Uri.parse( url ) );
        				activity.startActivity(intent);
        			} catch (UnsupportedEncodingException e) {
        				Toast.makeText( activity, "エラーが発生しました。" + e.getMessage(), Toast.LENGTH_SHORT ).show();
        			}
        		}else{
        			Toast.makeText( activity, "Lineアプリがインストールされていないため投稿できません", Toast.LENGTH_SHORT ).show();
        		}
            }
		});
	}

	/**
	 * Lineアプリで画像付きで投稿する
	 * @param message Lineの投稿文字列
	 * @param url リクエストURL
	 * @param imagepath 画像のパス
	 */
	public static void execLineWithImage(String message, String url, String imagepath)
	{
		trace("execLineWithImage message=" + message + " imagepath=" + imagepath);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		String tmpFilePath = saveTempFile(imagepath);		
		final String tmpFilePath2 = tmpFilePath;
		runOnUiThread(new Runnable() {
            public void run() {
        		if (tmpFilePath2 == null) {
        			Toast.makeText( activity, "エラーが発生しました。", Toast.LENGTH_SHORT ).show();
        			return;
        		}
        		if (isInstallApp(activity, linePackage )){
        			try {
        				String url = "line://msg/image/" + tmpFilePath2;
        				trace("url=" + url);
        				Intent intent = new Intent(Intent.ACTION_VIEW);
        				intent.setData( Uri.parse( url ) );
        				activity.startActivityForResult( intent, 100);
        			} catch (Exception e) {
        				Toast.makeText( activity, "エラーが発生しました。" + e.getMessage(), Toast.LENGTH_SHORT ).show();
        			}
        		}else{
        			Toast.makeText( activity, "Lineアプリがインストールされていないため投稿できません", Toast.LENGTH_SHORT ).show();
        		}
            }
		});
	}

	/**
	 * Converts a size in dp to pixels, rounding half up: base 50 at density 1.5 gives 75 + 0.5 =
	 * 75.5, truncated to 75; base 75 at the same density gives 112.5 + 0.5 = 113.
	 */
	private static int getAdHeight(float base) {
		Activity activity = (Activity) StarsMainActivity.getContext();
	    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics metrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(metrics);
	    return (int)(base * metrics.density + 0.5f);
	}
	
	/**
	 * 広告バナーの高さを取得する。
	 */
	public static int getAdBannerHeight()
	{
		return getAdHeight(50.0f);
	}
	
	/**
	 * 広告アイコンの高さを取得する
	 */
	public static int getAdIconHeight()
	{
		return getAdHeight(75.0f);
	}
	
	/**
	 * アプリ名を取得する
	 * @return アプリ名
	 */
	public static String getAppName()
	{
		Activity activity = (Activity) StarsMainActivity.getContext();
		return activity.getString(R.string.app_name);
	}

	/**
	 * 指定したファイルがあれば削除する
	 * @param filename
	 */
	public static void removeFile(String filename)
	{
		// File.delete returns false rather than throwing when the file does not exist, and that
		// result is ignored.
		File file = new File(filename);
		file.delete();
	}

	/**
	 * twittなどで画像を投稿するTempファイルを作成する
	 * @return ファイルパス。コピーできなかった場合は null
	 */
	private static String saveTempFile(String imagepath)
	{
		Activity activity = (Activity) StarsMainActivity.getContext();

		File sourceFile = new File(imagepath);

		// Copies go to a screenshot folder in the app's external files directory, which mkdirs
		// creates when it is missing.
		String filesdir = activity.getExternalFilesDir(null) + "/screenshot/";

		// 保存フォルダーが存在しない場合は作成する
		File fp = new File(filesdir);
        if (!fp.exists()) {
        	fp.mkdirs();
        }
        
        // The name is fixed, so every share overwrites the previous copy and all shares use the
        // same file.
        String tmpFilePath = filesdir + "sns_ss.png";

		File destFile = new File(tmpFilePath);
		// Both channels are closed by try-with-resources; any exception, such as a missing source
		// file, is printed and turns into a null return.
		try (FileChannel iChannel = new FileInputStream(sourceFile).getChannel();
				FileChannel oChannel = new FileOutputStream(destFile).getChannel()) {
			iChannel.transferTo(0, iChannel.size(), oChannel);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return tmpFilePath;
	}
}
