/*
 * Exposes the import folder path and the flag for accepting files without an extension, read from
 * the app's default shared preferences through one lazily created instance. setContext must be
 * called before the first getter, because the constructor opens preferences only when a context is
 * set.
 */
package galnofen.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ImportSettings {
	
	private long alarmTime;
	private String path;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private static ImportSettings instance;
	private static Context context;
	private boolean noExtension;
	
	public static String getPath() {
		if(instance == null) {
			// The constructor stores itself in instance, so the new object need not be assigned.
			new ImportSettings();
		}
		return instance.readPath();
	}
	
	private ImportSettings() {
		instance = this;
		if(context != null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			editor = preferences.edit();
			loadPreferences(preferences);
		}
	}	
	
	public static void setContext(Context newContext) {
		context = newContext;
	}
	
	
	private void loadPreferences(SharedPreferences preferences) {
		alarmTime = preferences.getLong("Alarm", 0);
		path = preferences.getString("Path", "");
		noExtension = preferences.getBoolean("NoExtension", false);
	}
	
	public static boolean isNoExtension() {
		if (instance == null) {
			new ImportSettings();
		}
		return instance.readNoExtension();
	}
	
	private String readPath() {
		// Rereads preferences on every call, so changes made after creation are seen.
		loadPreferences(preferences);
		return path;
	}
	
	private boolean readNoExtension() {
		
		loadPreferences(preferences);
		return noExtension;
	}

}
