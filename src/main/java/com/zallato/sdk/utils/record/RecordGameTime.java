/*
 * Tracks play time with three long values in a SharedPreferences file. applySaveTimeByNow stamps
 * the start of a stretch, and applySaveTimeByEnd adds the time since that stamp to the running
 * total and stamps the end. The select and end methods only log the stored values. The preferences
 * are fetched from the SDK's Context on each call, so YHSDK must be set up first.
 */
package com.zallato.sdk.utils.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zallato.sdk.YHSDK;

/**
 * 记录游戏时长：回到前台的时间(now)、切到后台的时间(end)和累计时长(total, 毫秒)
 */
public class RecordGameTime {

	private static SharedPreferences preferences() {
		return YHSDK.getInstance().getContext().getApplicationContext()
				.getSharedPreferences("yh_record_game_time", Context.MODE_PRIVATE);
	}

	public static void applySaveTimeByNow() {
		preferences().edit().putLong("now", System.currentTimeMillis()).commit();
	}

	public static void applySaveTimeByEnd() {
		SharedPreferences sp = preferences();
		long end = System.currentTimeMillis();
		// If no start was ever saved, the start falls back to end, so the first stretch adds 0.
		long now = sp.getLong("now", end);
		// With a start of 1000, an end of 4000 and a total of 500, the new total is 3500; Math.max
		// stops a clock set backwards from lowering the total, and moving the start to end means a
		// second end call with no new start adds only the time since this one.
		sp.edit().putLong("end", end).putLong("total", sp.getLong("total", 0) + Math.max(0, end - now))
				.putLong("now", end).commit();
	}

	/**
	 * 输出上一段时长，type 2=回到前台 3=切到后台
	 */
	public static void selectDataByLastEnd(int type) {
		SharedPreferences sp = preferences();
		Log.i("evvavio", "RecordGameTime type " + type + " now " + sp.getLong("now", 0) + " end "
				+ sp.getLong("end", 0) + " total " + sp.getLong("total", 0));
	}

	/**
	 * 游戏结束，输出累计时长
	 */
	public static void goEnds() {
		// Logs with type 4 and changes nothing stored.
		selectDataByLastEnd(4);
	}
}
