/*
 * Reads and writes integers in the app's default shared preferences under keys given by the
 * caller.
 */
package app.collage.grid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore {

	private SharedPreferences prefs;

	public PrefsStore(Context context) {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	private String prefix = "";

	public int readInt(String key) {
		// A key that was never written reads as 0.
		return prefs.getInt(key, 0);
	}

	public void writeInt(String key, int value) {
		// A null key throws NullPointerException before any edit begins; apply updates memory at
		// once and writes to disk in the background.
		requireKey(key);
		prefs.edit().putInt(key, value).apply();
	}

	public void requireKey(String key) {
		if (key == null) {
			throw new NullPointerException();
		}
	}
}
