/*
 * Settings screen showing the picture cache size, three playback switches, the app version and a
 * logout entry. Switch changes go straight to AppSettings through onCheckedChange, and clicks open
 * account binding or show the clear-cache and exit dialogs, which report back through onClearCache
 * and onExit. Clearing the cache shows the loading dialog, clears Glide's disk cache on a new
 * thread and sends message 1 to SettingsHandler, whose handleMessage calls updateCacheSize to hide
 * the dialog and re-read the size. onDestroy removes pending handler messages so no update reaches
 * a destroyed screen.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.dialog.personal.ClearCacheDialog;
import com.miratix.sport.dialog.personal.ExitDialog;
import com.miratix.sport.location.AppSettings;
import com.miratix.sport.util.AppVersionUtil;
import com.miratix.sport.util.CacheSizeUtil;
import com.miratix.sport.ui.MainActivity;

import java.lang.ref.WeakReference;

/**
 * 设置界面
 */
public class SettingsActivity extends ToolbarActivity implements ExitDialog.ExitListener,
        ClearCacheDialog.ClearCacheListener {
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;  // 显示缓存大小的TextView
    @BindView(R.id.sw_234g_play)
    Switch mSw234gPlay;     // 2/3/4G网络播放开关
    @BindView(R.id.sw_auto_play)
    Switch mSwAutoPlay;     // 自动播放开关
    @BindView(R.id.sw_continuously_play)
    Switch mSwContinuouslyPlay; // 连续播放开关
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion; // 当前版本名称

    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    /**
     * Loaded in initData; the switch handlers and onExit call through it, so they depend on
     * initData having run.
     */
    private AppSettings playSettings;   // 播放设置
    private ExitDialog exitDialog;      // 退出对话框
    private ClearCacheDialog clearCacheDialog;  // 清理缓存对话框
    private LoadingDialog loadingDialog;        // 加载对话框
    /**
     * Reaches the activity only through a weak reference, so a queued message or a still-running
     * clearing thread does not keep a destroyed screen alive.
     */
    private SettingsHandler handler = new SettingsHandler(this);    // 处理加载对话框的handler

    // 清空图片缓存后hide掉加载对话框，并更新UI上的缓存大小
    private void updateCacheSize() {
        // Called from handleMessage on message 1; the dialog is hidden first, then the size is
        // read again after the clearing.
        hideLoading();
        mTvCacheSize.setText(CacheSizeUtil.getPictureCacheSize(context));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        playSettings = AppSettings.getInstance(context);
        mTvCacheSize.setText(CacheSizeUtil.getPictureCacheSize(context));
        // Switch states come from AppSettings; if a checked-change listener is already attached, a
        // setChecked that changes a switch also writes the same value back.
        mSw234gPlay.setChecked(playSettings.is234gPlay());
        mSwAutoPlay.setChecked(playSettings.isAutoPlay());
        mSwContinuouslyPlay.setChecked(playSettings.isContinuousPlay());
        mTvCurrentVersion.setText(AppVersionUtil.getVersionName(context));
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.settings);
    }

    @OnCheckedChanged({R.id.sw_234g_play, R.id.sw_auto_play, R.id.sw_continuously_play})
    void onCheckedChange(CompoundButton button, boolean checked) {
        // Each switch id maps to one AppSettings setter, called with the new checked state.
        switch (button.getId()) {
            case R.id.sw_234g_play:
                playSettings.set234gPlay(checked);
                break;
            case R.id.sw_auto_play:
                playSettings.setAutoPlay(checked);
                break;
            case R.id.sw_continuously_play:
                playSettings.setContinuousPlay(checked);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.layout_account_bind, R.id.layout_clear_cache, R.id.tv_logout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_account_bind:
                startActivity(new Intent(context, AccountBindActivity.class));
                break;
            case R.id.layout_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.tv_logout:
                showExitDialog();
                break;
        }
    }

    private void showClearCacheDialog() {
        // Dialog instances are created once and reused between clicks.
        if (clearCacheDialog == null) {
            clearCacheDialog = ClearCacheDialog.newInstance();
        }
        clearCacheDialog.show(getSupportFragmentManager(), "clearCache");
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = ExitDialog.newInstance();
        }
        exitDialog.show(getSupportFragmentManager(), "exit");
    }

    @Override
    public void onExit() {
        // Clears the stored user key, then opens MainActivity; this screen is not finished here.
        playSettings.clearUserKey();
        startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void onClearCache() {
        // The loading dialog goes up before clearing starts and stays until message 1 is handled.
        showLoading();
        try {
            boolean b = Looper.myLooper() == Looper.myLooper();
            if (b) {
                new Thread(() -> {
                    // Glide's disk-cache clearing has to run off the main thread, hence the new
                    // thread; message 1 then brings control back to the handler's thread.
                    Glide.get(context).clearDiskCache();
                    handler.sendEmptyMessage(1);
                }).start();
                // Message 1 is sent once the background thread has cleared the disk cache,
                // hiding the dialog and re-reading the cache size.
            } else {
                Glide.get(context).clearDiskCache();
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载对话框
     */

    public void showLoading() {
        // The dialog is reused until hideLoading drops it, after which a fresh instance is
        // created.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every queued message before the activity goes away, so a pending message 1 is
        // dropped rather than handled later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 以弱引用持有SettingsActivity的Handler，收到消息1时更新缓存大小
     */
    private static class SettingsHandler extends Handler {
        private WeakReference<SettingsActivity> activityRef;

        SettingsHandler(SettingsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; a cleared weak reference means the activity is gone and
            // the message is ignored.
            if (msg.what == 1) {
                SettingsActivity activity = activityRef.get();
                if (activity != null) {
                    activity.updateCacheSize();
                }
            }
        }
    }
}
