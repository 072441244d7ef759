/*
 * Reads and writes the app settings in the private SharedPreferences file darNotesDiary: font
 * size, PIN lock flag, PIN, date format and search history. Each getter returns a default when its
 * key is absent, and each save uses apply(), which writes to disk in the background.
 */
package com.smart.note.diary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;

public class darSessionManager {
    private static final String PREF_NAME = "darNotesDiary";
    private static final String KEY_SEARCHED_HISTORY = "searched_history";
    /**
     * Static and replaced by every constructor call, so the static save_SearchedHistory only works
     * after at least one instance has been created.
     */
    private static SharedPreferences pref;

    public darSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getFontSize() {
        // A font size of 20 is used when nothing has been saved.
        return pref.getInt("font_size", 20);
    }

    public void saveFontSize(int fontSize) {
        pref.edit().putInt("font_size", fontSize).apply();
    }

    public boolean getPinLock() {
        return pref.getBoolean("pin_lock", false);
    }

    public void savePinLock(boolean pinLock) {
        pref.edit().putBoolean("pin_lock", pinLock).apply();
    }

    public String getPin() {
        return pref.getString("pin", "");
    }

    public void savePin(String pin) {
        pref.edit().putString("pin", pin).apply();
    }

    public String getDateFormat() {
        return pref.getString("date_format", darGlobal.displayformatDate);
    }

    public void saveDateFormat(String dateFormat) {
        pref.edit().putString("date_format", dateFormat).apply();
    }

    public static void save_SearchedHistory(ArrayList<String> searchedHistory) {
        // A list holding "monday" is stored as ["monday"], and an empty list is stored as [].
        pref.edit().putString(KEY_SEARCHED_HISTORY, new JSONArray(searchedHistory).toString()).apply();
    }
}
