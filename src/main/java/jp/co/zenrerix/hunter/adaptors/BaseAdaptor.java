package jp.co.zenrerix.hunter.adaptors;

import android.util.Log;

import jp.co.zenrerix.hunter.UtilImpl;

/**
 * 広告アダプタの基底クラス。UIスレッドでの実行はUtilImplのものを使う
 */
public class BaseAdaptor extends UtilImpl {

	/**
	 * デバッグ用
	 * @param tag
	 * @param msg
	 */
	protected static void trace(String tag, String msg) {
		Log.d(tag, msg);
	}
}
