/*
 * Wraps the app's default SharedPreferences. Strings and JSON lists pass through SecurityHelper
 * encryption and are stored as Base64 text, while booleans and ints are stored plain. Favorites
 * and wake-up alarms are kept as whole lists serialized with Gson. Each add, remove or update
 * reads the full list, changes it in memory and writes it all back with a synchronous commit.
 * Getters fall back to a default when a key was never written.
 */
package com.ixbelio.android.kral.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixbelio.android.kral.model.entity.Favorite;
import com.ixbelio.android.kral.model.entity.Radio;
import com.ixbelio.android.kral.model.entity.ShutdownAlarm;
import com.ixbelio.android.kral.model.entity.TV;
import com.ixbelio.android.kral.model.entity.WakeUpAlarm;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

/**
 * A helper class for saving app-wide settings.
 */
@SuppressWarnings("WeakerAccess")
public class PreferenceHelper {

	public static class Keys {

		public static final String TOKEN = "TOKEN";
		public static final String USER_EMAIL = "USER_EMAIL";
		public static final String IS_LOGGED_IN_BY_SOCIAL_MEDIA = "IS_LOGGED_IN_BY_SOCIAL_MEDIA";
		public static final String PUSH_TOKEN = "PUSH_TOKEN";
		public static final String FAVORITE_TV_AND_RADIOS = "FAVORITE_TV_AND_RADIOS";
		public static final String IS_FORCE_UPDATE_DIALOG_SHOWED = "IS_FORCE_UPDATE_DIALOG_SHOWED";
		public static final String FORWARD_BACKWARD_TIME = "FORWARD_BACKWARD_TIME";
		public static final String WAKE_UP_ALARM_LIST = "WAKE_UP_ALARM_LIST";
		public static final String WAKE_UP_ALARM_ID_INDEX = "WAKE_UP_ALARM_ID_INDEX";
		public static final String SHUTDOWN_ALARM = "SHUTDOWN_ALARM";
		public static final String SAMPLE_KEY = "SAMPLE_KEY";
	}

	/**
	 * With HTML escaping off, characters such as <, >, & and = are written literally in the stored
	 * JSON rather than as Unicode escapes.
	 */
	private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private SharedPreferences preferences;

	private SecurityHelper securityHelper;

	public PreferenceHelper(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.edit().commit();
		securityHelper = SecurityHelper.getInstance(context);
	}

	/**
	 * The default comes back only when the key is absent. A stored empty string is returned
	 * unchanged without decryption. Otherwise the result is whatever decrypt returns, which is
	 * null if decryption fails.
	 */
	private String getDecryptedString(String key, String defaultValue) {
		String val = defaultValue;

		if (preferences.contains(key)) {
			val = preferences.getString(key, defaultValue);
			if (!TextUtils.isEmpty(val)) {
				val = securityHelper.decrypt(val);
			}
		}

		return val;
	}

	private boolean getBooleanValue(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	private int getIntValue(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public String getAuthToken() {
		return getDecryptedString(Keys.TOKEN, null);
	}

	public String getUserEmail() {
		return getDecryptedString(Keys.USER_EMAIL, null);
	}

	public boolean isLoggedInBySocialMedia() {
		return getBooleanValue(Keys.IS_LOGGED_IN_BY_SOCIAL_MEDIA, false);
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}

	private void saveBoolean(String key, Boolean val) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, val);
		editor.commit();
	}

	/**
	 * encrypt returns null on failure, including for a null value, and putString with null removes
	 * the key. So, for example, setAuthToken(null) clears the stored token.
	 */
	private void saveEncryptedString(String key, String val) {
		String encryptedPref = securityHelper.encrypt(val);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, encryptedPref);
		editor.commit();
	}

	public void setAuthToken(String value) {
		saveEncryptedString(Keys.TOKEN, value);
	}

	public void setLoggedInBySocialMedia(boolean value) {
		saveBoolean(Keys.IS_LOGGED_IN_BY_SOCIAL_MEDIA, value);
	}

	public String getPushToken() {
		return getDecryptedString(Keys.PUSH_TOKEN, null);
	}

	public void setUserEmail(String value) {
		saveEncryptedString(Keys.USER_EMAIL, value);
	}

	public void setPushToken(String val) {
		saveEncryptedString(Keys.PUSH_TOKEN, val);
	}

	private void saveFavorites(List<Favorite> favorites) {
		String json = gson.toJson(favorites);
		saveEncryptedString(Keys.FAVORITE_TV_AND_RADIOS, json);
	}

	private void saveInt(String key, int val) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, val);
		editor.commit();
	}

	public int getShowedForceUpdate() {
		return getIntValue(Keys.IS_FORCE_UPDATE_DIALOG_SHOWED, 0);
	}

	public void setShowedForceUpdate(int val) {
		saveInt(Keys.IS_FORCE_UPDATE_DIALOG_SHOWED, val);
	}

	/**
	 * There is no duplicate check: adding the same radio twice stores two entries, and
	 * removeRadioFromFavorites then takes out only one of them.
	 */
	public void addToFavoriteList(Radio radio) {
		List<Favorite> favorites = getFavorites();
		favorites.add(new Favorite(radio.getItemId(), Favorite.TYPE_RADIO));
		saveFavorites(favorites);
	}

	public void addToFavoriteList(TV tv) {
		List<Favorite> favorites = getFavorites();
		favorites.add(new Favorite(tv.getItemId(), Favorite.TYPE_TV));
		saveFavorites(favorites);
	}

	/**
	 * With nothing saved, the default [] yields an empty list. Gson builds a new list on every
	 * call, so changes to it persist only through saveFavorites.
	 */
	public List<Favorite> getFavorites() {
		String jsonString = getDecryptedString(Keys.FAVORITE_TV_AND_RADIOS, "[]");
		Type listType = new TypeToken<List<Favorite>>() {
		}.getType();
		return gson.fromJson(jsonString, listType);
	}

	public void removeRadioFromFavorites(Radio radio) {
		List<Favorite> favorites = getFavorites();
		for (Iterator<Favorite> iterator = favorites.iterator(); iterator.hasNext(); ) {
			Favorite item = iterator.next();
			// Matching needs both id and type, so a TV and a radio sharing an item id are kept
			// apart; only the first match is removed.
			if (item.getItemId().equals(radio.getItemId()) && item.getType() == Favorite.TYPE_RADIO) {
				iterator.remove();
				break;
			}
		}

		saveFavorites(favorites);
	}

	public void removeTvFromFavorites(TV tv) {
		List<Favorite> favorites = getFavorites();
		for (Iterator<Favorite> iterator = favorites.iterator(); iterator.hasNext(); ) {
			Favorite item = iterator.next();
			if (item.getItemId().equals(tv.getItemId()) && item.getType() == Favorite.TYPE_TV) {
				iterator.remove();
				break;
			}
		}

		saveFavorites(favorites);
	}

	public int getForwardBackwardTime() {
		// 10000 is returned until a value has been saved.
		return getIntValue(Keys.FORWARD_BACKWARD_TIME, 10000);
	}

	public void setForwardBackwardTime(int val) {
		saveInt(Keys.FORWARD_BACKWARD_TIME, val);
	}

	public List<WakeUpAlarm> getAlarms() {
		String listString = getDecryptedString(Keys.WAKE_UP_ALARM_LIST, "[]");

		Type type = new TypeToken<List<WakeUpAlarm>>() {
		}.getType();

		return gson.fromJson(listString, type);

	}

	public void setWakeUpAlarms(List<WakeUpAlarm> list) {
		saveEncryptedString(Keys.WAKE_UP_ALARM_LIST, gson.toJson(list));
	}

	public ShutdownAlarm getShutdownAlarm() {
		String modelString = getDecryptedString(Keys.SHUTDOWN_ALARM, null);

		// With no alarm ever saved, the key is absent, the string is null and Gson returns null,
		// so callers get null rather than an empty alarm.
		return gson.fromJson(modelString, ShutdownAlarm.class);
	}

	public void setShutdownAlarm(ShutdownAlarm shutdownAlarm) {
		saveEncryptedString(Keys.SHUTDOWN_ALARM, gson.toJson(shutdownAlarm));
	}

	public void addWakeUpAlarm(WakeUpAlarm wakeUpAlarm) {
		List<WakeUpAlarm> list = getAlarms();
		list.add(wakeUpAlarm);

		setWakeUpAlarms(list);
	}

	public void addWakeUpAlarm(WakeUpAlarm wakeUpAlarm, int index) {
		List<WakeUpAlarm> list = getAlarms();
		list.add(index, wakeUpAlarm);

		setWakeUpAlarms(list);
	}

	public void removeWakeUpAlarm(WakeUpAlarm alarm) {
		List<WakeUpAlarm> list = getAlarms();
		// Relies on WakeUpAlarm equality: the first equal entry is removed, and the list is saved
		// unchanged if none matches.
		list.remove(alarm);

		setWakeUpAlarms(list);
	}

	/**
	 * Keeps the alarm's position. With [A, B, C] and an updated B, [A, C] is saved, then B is
	 * reinserted at index 1, giving [A, B, C] after a second commit. The alarm must already be in
	 * the list, since indexOf gives -1 otherwise and inserting at -1 throws
	 * IndexOutOfBoundsException.
	 */
	public void updateWakeUpAlarm(WakeUpAlarm alarm) {
		List<WakeUpAlarm> list = getAlarms();
		int index = list.indexOf(alarm);
		list.remove(alarm);

		setWakeUpAlarms(list);

		addWakeUpAlarm(alarm, index);
	}

	/**
	 * A persistent counter starting from 0, so the first id handed out is 1, then 2. Each value is
	 * saved before it is returned.
	 */
	public int getNewAlarmId() {
		int index = getIntValue(Keys.WAKE_UP_ALARM_ID_INDEX, 0);
		index++;
		saveInt(Keys.WAKE_UP_ALARM_ID_INDEX, index);

		return index;
	}

	/**
	 * The sample list and sample model share SAMPLE_KEY, so writing one overwrites the other.
	 */
	public List<Object> getSampleList() {
		String jsonString = getDecryptedString(Keys.SAMPLE_KEY, "[]");
		Type listType = new TypeToken<List<Object>>() {
		}.getType();
		return gson.fromJson(jsonString, listType);
	}

	public void setSampleList(List<Object> list) {
		saveEncryptedString(Keys.SAMPLE_KEY, gson.toJson(list));
	}

	public Object getSampleModel() {
		String modelString = getDecryptedString(Keys.SAMPLE_KEY, "");

		return gson.fromJson(modelString, Object.class);
	}

	public void setSampleModel(Object model) {
		saveEncryptedString(Keys.SAMPLE_KEY, gson.toJson(model));
	}
}
