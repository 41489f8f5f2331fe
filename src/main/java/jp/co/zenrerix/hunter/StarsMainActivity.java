/*
 * Main activity that loads the game library, exposes itself through a static getter once created,
 * and runs a listener a single time on the next resume.
 */
package jp.co.zenrerix.hunter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * ゲームのメインActivity。ネイティブコードから呼ばれるヘルパーはgetContext()を使う
 */
public class StarsMainActivity extends Activity {

	static {
		// The static block runs when the class is first used, so the library is loaded before any
		// instance exists.
		System.loadLibrary("game");
	}

	/**
	 * Null until the first onCreate, then the most recently created activity; nothing clears it
	 * afterwards.
	 */
	private static Context context = null;
	private OnResumeListener onResumeListener = null;

	/**
	 * 次のonResumeで一度だけ呼ばれるリスナー
	 */
	public interface OnResumeListener {
		void onResume();
	}

	/**
	 * 起動中のActivityを取得する
	 * @return Activity
	 */
	public static Context getContext()
	{
		return context;
	}

	/**
	 * 次のonResumeで一度だけ実行するリスナーを設定する
	 * @param listener
	 */
	public void setOnResumeListener(OnResumeListener listener)
	{
		onResumeListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		OnResumeListener listener = onResumeListener;
		// Cleared before the call, so the listener runs once, and a listener set inside it waits
		// for the following resume.
		onResumeListener = null;
		if (listener != null) {
			listener.onResume();
		}
	}
}
