/*
 * Stores the user key, the profile fields and the video playback settings in one private
 * SharedPreferences file, with a static getter and setter for each value. Every write is committed
 * with apply, so later reads see the new value at once while the disk write happens in the
 * background. Reads fall back to fixed defaults when a key is missing.
 */
package com.miratix.sport.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miratix.sport.bean.personal.PersonalDetails;

public class UserPrefs {
    /**
     * These are the preference key names. Renaming any of them leaves values already saved under
     * the old name unreachable.
     */
    private static String userKey = "user_key";
    /**
     * The user name key is shared: saveUserName and the personal-details methods read and write
     * the same entry.
     */
    private static String userName = "user_name";
    private static String grade = "grade";
    private static String hobby = "hobby";
    private static String play234gVideo = "setting_234g_play_video";
    private static String autoPlayVideo = "setting_auto_play_video";
    private static String continuouslyPlayVideo = "setting_continuously_play_video";


    /**
     * Writes the value with the editor method that matches its runtime type. Any other type, or
     * null, stores nothing, although apply still runs.
     */
    private static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public static void saveUserKey(Context context, String userKey) {
        putPreference(context, UserPrefs.userKey, userKey);
    }

    public static void saveUserName(Context context, String userName) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(UserPrefs.userName, userName);
        editor.apply();
    }


    /**
     * Every accessor opens the same named file in private mode, so all keys share one store.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com.innoo.android.suizhi", Context.MODE_PRIVATE);
    }

    /**
     * Auto-play and continuous play default to on when never set, while the 234g setting defaults
     * to off.
     */
    public static boolean isAutoPlayVideo(Context ctx) {
        return getPrefs(ctx).getBoolean(autoPlayVideo, true);
    }

    public static boolean isContinuouslyPlayVideo(Context ctx) {
        return getPrefs(ctx).getBoolean(continuouslyPlayVideo, true);
    }

    public static boolean is234gPlayVideo(Context ctx) {
        return getPrefs(ctx).getBoolean(play234gVideo, false);
    }

    /**
     * A missing string comes back as an empty string, not null.
     */
    public static String getUserKey(Context context) {
        return getPrefs(context).getString(userKey, "");
    }

    public static String getUserName(Context context) {
        return getPrefs(context).getString(userName, "");
    }

    /**
     * After the key is removed, getUserKey returns the empty default again.
     */
    public static void clearUserKey(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(userKey);
        editor.apply();
    }

    /**
     * Builds a new PersonalDetails on every call from the three stored strings, each defaulting to
     * empty.
     */
    public static PersonalDetails getPersonalDetails(Context context) {
        SharedPreferences prefs = getPrefs(context);
        PersonalDetails p = new PersonalDetails();
        p.userName = prefs.getString(userName, "");
        p.grade = prefs.getString(grade, "");
        p.hobby = prefs.getString(hobby, "");
        return p;
    }

    public static void setContinuouslyPlayVideo(Context context, boolean b) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(continuouslyPlayVideo, b);
        editor.apply();
    }

    public static void set234gPlayVideo(Context context, boolean b) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(play234gVideo, b);
        editor.apply();
    }

    public static void savePersonalDetails(Context context, PersonalDetails p) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(userName, p.userName);
        editor.putString(grade, p.grade);
        editor.putString(hobby, p.hobby);
        editor.apply();
    }

    public static void saveHobby(Context context, String hobby) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(UserPrefs.hobby, hobby);
        editor.apply();
    }

    /**
     * This also clears the name written by saveUserName, since both use the same key.
     */
    public static void clearPersonalDetails(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(userName);
        editor.remove(grade);
        editor.remove(hobby);
        editor.apply();
    }

    public static void setAutoPlayVideo(Context context, boolean autoPlay) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(autoPlayVideo, autoPlay);
        editor.apply();
    }
}
