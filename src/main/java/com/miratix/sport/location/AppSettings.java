/*
 * Process-wide cache in front of UserPrefs for the video playback switches and the user key. Reads
 * fetch from UserPrefs on first use and keep the value in a map under a string key. Setters write
 * to UserPrefs first and then update the map, so later reads skip storage. All callers of the
 * single instance share the map.
 */
package com.miratix.sport.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.miratix.sport.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : App 参数设置
 * </pre>
 */
public class AppSettings {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance. It
     * holds only the application context, hence the suppressed lint warning.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppSettings instance;

    private Context context;

    private Map<String, Object> cache;

    private AppSettings(Context context) {
        // getApplicationContext() keeps an Activity passed here from being held for the life of
        // the process.
        this.context = context.getApplicationContext();
        this.cache = new HashMap<>();
    }

    /**
     * The first caller's context builds the instance, and later context arguments are ignored.
     */
    public static AppSettings getInstance(Context context) {
        if (null == instance) {
            synchronized (AppSettings.class) {
                if (null == instance) {
                    instance = new AppSettings(context);
                }
            }
        }
        return instance;
    }

    /**
     * 是否允许在2/3/4G网络中播放
     *
     * @return 获取是否允许在2/3/4G网络中播放
     */
    public boolean is234gPlay() {
        Object object = cache.get("234g_play");
        if (null == object) {
            object = UserPrefs.is234gPlayVideo(context);
            cache.put("234g_play", object);
        }
        // The cached value is the boxed result from UserPrefs, and the cast unboxes it.
        return (boolean) object;
    }

    /**
     * 获取是否自动播放
     *
     * @return 是否自动播放
     */
    public boolean isAutoPlay() {
        Object object = cache.get("auto_play");
        if (null == object) {
            object = UserPrefs.isAutoPlayVideo(context);
            cache.put("auto_play", object);
        }
        return (boolean) object;
    }

    /**
     * 获取是否连续播放
     *
     * @return 是否连续播放
     */
    public boolean isContinuousPlay() {
        Object object = cache.get("continuously_play");
        if (null == object) {
            object = UserPrefs.isContinuouslyPlayVideo(context);
            cache.put("continuously_play", object);
        }
        return (boolean) object;
    }

    /**
     * 获取用户唯一key
     *
     * @return 用户唯一key
     */
    public String getUserKey() {
        Object object = cache.get("user_key");
        if (null == object) {
            // A null key from UserPrefs is stored, but get() still returns null for it, so the
            // next call reads UserPrefs again.
            object = UserPrefs.getUserKey(context);
            cache.put("user_key", object);
        }
        return (String) object;
    }

    /**
     * 是否保存过用户唯一key
     *
     * @return 是否保存过用户唯一key
     */
    public boolean hasUserKey() {
        // Shares the "user_key" entry with getUserKey(). Only a non-empty cached value counts as present.
        Object object = cache.get("user_key");
        if (null == object) {
            String userKey = UserPrefs.getUserKey(context);
            // An empty key is not cached, so each call reads UserPrefs until a key is saved.
            if (TextUtils.isEmpty(userKey)) {
                return false;
            } else {
                cache.put("user_key", userKey);
                return true;
            }
        }
        return !TextUtils.isEmpty((String) object);
    }

    /**
     * 设置是否自动播放
     */
    public void setAutoPlay(boolean play) {
        UserPrefs.setAutoPlayVideo(context, play);
        cache.put("auto_play", play);
    }

    /**
     * 设置是否允许连续播放
     */
    public void setContinuousPlay(boolean play) {
        UserPrefs.setContinuouslyPlayVideo(context, play);
        cache.put("continuously_play", play);
    }

    /**
     * 设置用户key
     */
    public void setUserKey(String userKey) {
        UserPrefs.saveUserKey(context, userKey);
        cache.put("user_key", userKey);
    }

    /**
     * 清空用户key及个人资料
     */
    public void clearUserKey() {
        UserPrefs.clearUserKey(context);
        UserPrefs.clearPersonalDetails(context);
        // Removing the entry makes the next getUserKey or hasUserKey read UserPrefs, which has
        // just been cleared.
        cache.remove("user_key");
    }

    /**
     * 设置是否允许在2/3/4G网络中播放
     */
    public void set234gPlay(boolean play) {
        UserPrefs.set234gPlayVideo(context, play);
        cache.put("234g_play", play);
    }
}
