/*
 * Lets the user compose a shared post from text with emoji, @mentions, an optional topic and up to
 * nine picked images, shown next to a preview of the shared item. With no images, the share action
 * submits straight to the presenter. With images, they are compressed on an I/O thread and each
 * file goes to the presenter, whose ids collect in uploadedUrls until their count matches
 * pictureCount, which triggers the submit. RunMediaView callbacks show or dismiss the loading
 * dialog and reset the upload state. A delayed-message handler and a layout listener coordinate
 * the soft keyboard and the emoji panel.
 */
package com.miratix.sport.ui.running;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.bean.UrlId;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.emoji.Emoji;
import com.miratix.sport.emoji.EmojiData;
import com.miratix.sport.emoji.EmojiGroup;
import com.miratix.sport.emoji.EmojiMenu;
import com.miratix.sport.event.StringPair;
import com.miratix.sport.presenter.UploadPresenter;
import com.miratix.sport.run.view.RunMediaView;
import com.miratix.sport.picker.GifOnlyFilter;
import com.miratix.sport.picker.GlideImageEngine;
import com.miratix.sport.picker.MinimumSizeFilter;
import com.miratix.sport.util.FileUtils;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.ui.friends.ChooseAiteActivity;
import com.miratix.sport.ui.friends.ChooseTopicActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunningSharedActivity extends ToolbarActivity
    implements RunMediaView {
  private static final int REQUEST_CODE_CHOOSE = 35;
  private static final int REQUEST_CODE_AT = 1;
  private static final int SHOW_EMOJI = 1;
  private static final int HIDE_EMOJI = 2;

  @BindView(R.id.tv_topic_name) TextView mTvTopicName;
  @BindView(R.id.et_shared_content) EditText mEtSharedContent;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.iv_shared_picture) ImageView imageView;
  @BindView(R.id.tv_shared_title) TextView mTvSharedTitle;
  @BindView(R.id.tv_shared_content) TextView mTvSharedContent;
  @BindView(R.id.iv_emoji_keyboard) ImageView mIvEmojiKeyboard;
  @BindView(R.id.tv_text_length) TextView mTvTextLength;
  @BindView(R.id.emoji_container) FrameLayout mEmojiContainer;

  private CompositeDisposable disposables;
  private LoadingDialog loadingDialog;
  private String topicName;
  private String topicId;
  private UploadPresenter presenter;
  private String sourceId;
  private String picUrl;
  private String filePath;
  private String title;
  private String content;
  private int forwardType;

  /**
   * Parallel lists filled together from the mention chooser's result; only the ids are sent,
   * serialized as JSON.
   */
  private List<String> mentionNames = new ArrayList<>();
  private List<String> mentionIds = new ArrayList<>();
  private PictureAdapter adapter;
  /**
   * Count of real images in pictures; while it is below 9, pictures also ends with a null add
   * placeholder, so its size is pictureCount + 1 until the grid is full.
   */
  private int pictureCount = 0;
  private List<Uri> pictures = new ArrayList<>();
  /**
   * Filled by showMediaAt; removeMedia submits once its size reaches pictureCount, and the reset
   * and failure callbacks empty it.
   */
  private List<UrlId> uploadedUrls = new ArrayList<>();
  /**
   * Gson instance used only to serialize mentionIds and uploadedUrls to JSON strings for
   * submission.
   */
  private Gson listJoiner;

  private Handler handler = new ActivityHandler(this);
  /**
   * Holds the activity weakly so delayed emoji messages do not keep a finished activity alive; a
   * message arriving after it is collected is dropped, and onDestroy removes any pending ones.
   */
  static class ActivityHandler extends Handler {
    private WeakReference<RunningSharedActivity> activityRef;

    ActivityHandler(RunningSharedActivity activity) {
      super();
      this.activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      RunningSharedActivity activity = activityRef.get();
      switch (msg.what) {
        case HIDE_EMOJI: {
          if (activity != null) {
            activity.hideKeyboard();
          }
          break;
        }
        case SHOW_EMOJI: {
          if (activity != null) {
            activity.showEmojiPanel();
          }
          break;
        }
      }
    }
  }

  private boolean keyboardVisible;
  private boolean showEmojiWhenKeyboardHides;

  @OnClick({ R.id.iv_pic, R.id.iv_at, R.id.iv_topic, R.id.iv_emoji_keyboard })
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_at: {
        openAiteChooser();
        break;
      }
      case R.id.iv_emoji_keyboard: {
        if (mEmojiContainer.getVisibility() == View.GONE) {
          hideKeyboardThenShowEmoji();
        } else {
          hideEmojiPanel();
        }
        break;
      }
      case R.id.iv_topic: {
        openTopicChooser();
        break;
      }
      case R.id.iv_pic: {
        // maxSelectable limits the picker to the free slots, e.g. with 6 images already picked at
        // most 3 more can be chosen.
        if (pictureCount < 9) {
          Matisse.from(this).choose(MimeType.ofImage(), true)
              .countable(true)
              .showSingleMediaType(true)
              .theme(R.style.Matisse_Zhihu)
              .maxSelectable(9 - pictureCount)
              .addFilter(new GifOnlyFilter())
              .addFilter(new MinimumSizeFilter(100, 100))
              .capture(false)
              .restrictOrientation(1)
              .imageEngine(new GlideImageEngine())
              .forResult(REQUEST_CODE_CHOOSE);
        } else {
          ToastUtil.showToast(context, "最大只能选择9张图片");
        }
        break;
      }
    }
  }

  private void showEmojiPanel() {
    mIvEmojiKeyboard.setImageResource(R.drawable.ic_keyboard);
    mEmojiContainer.setVisibility(View.VISIBLE);
  }

  private void hideEmojiPanel() {
    mIvEmojiKeyboard.setImageResource(R.drawable.ic_sharemood_smile);
    mEmojiContainer.setVisibility(View.GONE);
    // The panel hides at once, and the hideKeyboard call is posted 150 ms later through the
    // handler.
    handler.sendEmptyMessageDelayed(HIDE_EMOJI, 150L);
  }

  private void hideKeyboard() {
    KeyboardUtils.showKeyboard(mEtSharedContent);
  }

  private void hideKeyboardThenShowEmoji() {
    // With the keyboard up, the flag makes the layout listener post SHOW_EMOJI only after the
    // keyboard has gone, so the two are not shown together; otherwise the panel opens after 100
    // ms.
    if (keyboardVisible) {
      showEmojiWhenKeyboardHides = true;
      KeyboardUtils.hideKeyboard(mEtSharedContent);
    } else {
      handler.sendEmptyMessageDelayed(SHOW_EMOJI, 100);
    }
  }

  @Override protected void initEvents() {
    EventBus.getDefault().register(this);

    presenter = new UploadPresenter(this);
  }

  private void setupEmojiMenu(List<EmojiGroup> groups) {
    EmojiMenu menu = new EmojiMenu(context);

    // With no groups given, a single group is built from EmojiData's full list, passing its first
    // emoji as the group's first argument.
    if (groups == null) {
      groups = new ArrayList<>();
      groups.add(new EmojiGroup(EmojiData.getEmojis().get(0), EmojiData.getEmojis()));
    }

    menu.bindGroups(groups);
    menu.setEmojiMenuListener(new EmojiMenu.EmojiMenuListener() {
      @Override public void onEmojiClick(Emoji emoji) {
        if (emoji.code != null) {
          // Inserted at the selection start, so the emoji lands at the cursor; an emoji with a
          // null code is ignored.
          int selection = mEtSharedContent.getSelectionStart();
          mEtSharedContent.getText().insert(selection, emoji.code);
        }
      }

      @Override public void onDeleteClick() {
        if (!TextUtils.isEmpty(mEtSharedContent.getText())) {
          // A synthetic DEL key-down sent to the EditText deletes like a soft-keyboard backspace,
          // removing the character before the cursor; it is skipped when the text is empty.
          KeyEvent event =
              new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                  KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
          mEtSharedContent.dispatchKeyEvent(event);
        }
      }
    });
    mEmojiContainer.addView(menu);
  }

  /**
   * 发布多张图片时文件的处理
   */
  private void uploadFiles(List<File> files) {
    // Compression runs asynchronously, and uploading starts only from its success callback in
    // compressImages.
    compressImages(files);
  }

  /**
   * Hands each compressed file to the presenter with its position in this list; showMediaAt later
   * stores that index with the returned id.
   */
  private void uploadEachFile(List<File> files) {
    for (int i = 0; i < files.size(); i++) {
      presenter.onChunk(files.get(i), i);
    }
  }

  /**
   * Turns picked Uris into Files through FileUtils.getPath, dropping any Uri with no resolvable
   * path, then starts compression.
   */
  private void resolveUris(List<Uri> uris) {
    String path;

    List<File> files = new ArrayList<>();

    // While fewer than 9 pictures are chosen, the last entry is the "add" placeholder
    if (pictureCount < 9) {
      for (int i = 0; i < uris.size() - 1; i++) {
        path = FileUtils.getPath(context, uris.get(i));
        if (!TextUtils.isEmpty(path)) {
          files.add(new File(path));
        }
      }
    } else {
      // At 9 images the list holds no placeholder, so every entry is a real Uri.
      for (int i = 0; i < uris.size(); i++) {
        path = FileUtils.getPath(context, uris.get(i));
        if (!TextUtils.isEmpty(path)) {
          files.add(new File(path));
        }
      }
    }

    uploadFiles(files);
  }

  /**
   * Shows the loading dialog, creating it lazily; onMediaAdd dismisses it and drops the reference,
   * so the next call builds a fresh one.
   */
  @Override public void onMediaCancel() {
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog.newInstance();
    }
    loadingDialog.show(getSupportFragmentManager(), "loading");
  }

  @Override public void onMediaAdd() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * Discards collected upload ids and compressed files so a later attempt starts over, then shows
   * the message.
   */
  @Override public void showMediaCaption(String msg) {
    if (!uploadedUrls.isEmpty()) {
      uploadedUrls.clear();
    }
    clearCompressCache();
    ToastUtil.showToast(context, msg);
  }

  @Override public void showMediaCover(String coverUrl) {
    ToastUtil.showToast(context, coverUrl);
  }

  /**
   * Stores one upload result with the index passed to onChunk, keeping each id tied to its file's
   * position.
   */
  @Override public void showMediaAt(UploadPictureVideoData data, int index) {
    UrlId urlId = new UrlId(data.urlId, index);
    uploadedUrls.add(urlId);
  }

  /**
   * Prepares another attempt: tells the presenter to start, hides the loading dialog and empties
   * uploadedUrls.
   */
  @Override public void showMediaPicker() {
    presenter.onStart();
    onMediaAdd();
    if (!uploadedUrls.isEmpty()) {
      uploadedUrls.clear();
    }
  }

  @Override public void hideMediaPicker() {
    clearCompressCache();
    finish();
  }

  @Override public void showMediaTitle(String msg) {
    ToastUtil.showToast(context, msg);
    onMediaAdd();
    presenter.onStart();
    if (!uploadedUrls.isEmpty()) {
      uploadedUrls.clear();
    }
  }

  /**
   * Runs once per upload and submits only when the number of collected ids equals pictureCount;
   * e.g. with 3 images the first two calls do nothing and the third submits. The submit path
   * depends on whether a filePath extra was supplied.
   */
  @Override public void removeMedia() {
    if (uploadedUrls.size() == pictureCount) {
      if (TextUtils.isEmpty(filePath)) {
        submitShare(false);
      } else {
        submitShareWithFile(false);
      }
    }
  }

  @Override public void clearMedia() {
    if (!uploadedUrls.isEmpty()) {
      uploadedUrls.clear();
    }
    clearCompressCache();
    ToastUtil.showToastResId(context, R.string.upload_tip);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_running_shared;
  }

  @Override protected CharSequence getTitleText() {
    return getString(R.string.shared_mood);
  }

  @Override protected void initData(@Nullable Bundle savedInstanceState) {
    listJoiner = new Gson();

    // Each layout pass compares the visible window frame with the decor view height to track the
    // soft keyboard.
    View decorView = getWindow().getDecorView();
    decorView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);

            int displayHeight = r.bottom - r.top;
            int height = decorView.getHeight();

            // The soft keyboard counts as shown when less than 80% of the window is visible
            double v = (double) displayHeight / height;
            // E.g. a height of 2000 px with a visible frame of 1200 px gives 0.6, so the keyboard
            // counts as shown; 1900 px gives 0.95, so it counts as hidden.
            boolean visible = v < 0.8;

            // Fires only on the shown-to-hidden change while a panel request is pending, then
            // clears the request so it runs once.
            if (visible != keyboardVisible && !visible && showEmojiWhenKeyboardHides) {
              handler.sendEmptyMessageDelayed(SHOW_EMOJI, 150);
              showEmojiWhenKeyboardHides = false;
            }
            keyboardVisible = visible;
          }
        });

    setupEmojiMenu(null);

    mEtSharedContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows 140 minus the current length, e.g. 100 characters shows 40.
        mTvTextLength.setText(String.format(Locale.CHINA, "%d", 140 - s.length()));
      }
    });

    initPictureGrid();

    // Memory and disk caching are both off, so the preview image is fetched fresh each time;
    // picUrl takes priority, and filePath is used only when picUrl is empty.
    RequestOptions options = new RequestOptions().placeholder(R.drawable.logo)
        .error(R.drawable.logo)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE);
    if (!TextUtils.isEmpty(picUrl)) {
      Glide.with(activity).load(picUrl).apply(options).into(imageView);
    } else {
      Glide.with(activity).load(filePath).apply(options).into(imageView);
    }

    mTvSharedTitle.setText(title);
    mTvSharedContent.setText(content);

    // Created here, so compressImages must not run before initData; onDestroy clears it, disposing
    // any compression still running.
    disposables = new CompositeDisposable();
  }

  private void initPictureGrid() {
    // Seeds the grid with the null placeholder, which the adapter draws as the add tile.
    pictures.add(null);
    adapter = new PictureAdapter(pictures);
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

    adapter.setOnItemClickListener((adapter1, view, position) -> {
      if (pictureCount != 9) {
        // Only the placeholder opens the picker, since with pictureCount images it sits at
        // position pictureCount; taps on real images do nothing, and at 9 images there is no
        // placeholder.
        if (position == pictureCount) {
          Matisse.from(this).choose(MimeType.ofImage(), true)
              .countable(true)
              .showSingleMediaType(true)
              .theme(R.style.Matisse_Zhihu)
              .maxSelectable(9 - pictureCount)
              .addFilter(new GifOnlyFilter())
              .addFilter(new MinimumSizeFilter(100, 100))
              .capture(false)
              .restrictOrientation(1)
              .imageEngine(new GlideImageEngine())
              .forResult(REQUEST_CODE_CHOOSE);
        }
      }
    });

    adapter.setOnItemChildClickListener((adapter1, view, position) -> {
      // A full grid has no placeholder, so one is appended after the removal, e.g. 9 images become
      // 8 plus the add tile; otherwise the existing placeholder stays last.
      if (pictureCount == 9) {
        pictures.remove(position);
        pictures.add(null);
      } else {
        pictures.remove(position);
      }
      pictureCount--;
      adapter.notifyDataSetChanged();
    });

    mRecyclerView.setAdapter(adapter);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
      List<Uri> uris = Matisse.obtainResult(data);
      // New Uris go in before the placeholder, at index pictureCount.
      pictures.addAll(pictureCount, uris);

      // More than 9 entries means the grid just filled, so the trailing null is dropped; e.g. 6
      // images plus the placeholder plus 3 new gives 10, trimmed to 9.
      if (pictures.size() > 9) {
        pictures.remove(pictures.size() - 1);
      }
      adapter.notifyDataSetChanged();
      pictureCount += uris.size();
    } else if (requestCode == REQUEST_CODE_AT && resultCode == RESULT_OK) {
      // The mention chooser returns name and id as extras; the name is appended to the text and
      // the id is kept for submission.
      String userName = data.getStringExtra("userName");
      String userId = data.getStringExtra("userId");

      mentionNames.add(userName);
      mentionIds.add(userId);

      appendMention(userName);
    }
  }

  @Override public void onBackPressed() {
    // Back first closes an open emoji panel and restores the smile icon, and leaves the activity
    // only when the panel is already hidden.
    if (mEmojiContainer.getVisibility() == View.VISIBLE) {
      mEmojiContainer.setVisibility(View.GONE);
      mIvEmojiKeyboard.setImageResource(R.drawable.ic_sharemood_smile);
    } else {
      super.onBackPressed();
    }
  }

  private <T> void compressImages(List<T> files) {
    // Compression runs on an I/O thread and results arrive on the main thread; the subscription is
    // held in disposables so onDestroy can cancel it.
    disposables.add(Flowable.just(files).subscribeOn(Schedulers.io()).map(files1 -> {
      top.zibin.luban.Luban.Builder c = top.zibin.luban.Luban.with(context);
      c.setTargetDir(getCompressDir());
      c.ignoreBy(100);
      c.setFocusAlpha(false);
      c.load(files1);
      // c.get() compresses synchronously, which is why this block runs on the I/O thread; its
      // returned list is what uploadEachFile receives.
      return c.get();
    }).observeOn(AndroidSchedulers.mainThread()).doOnError((Consumer<Throwable>) e -> {
      Log.e("TAG", e.getMessage());
      onMediaAdd();
      Log.d("TAG", "文件压缩失败!");
    }).onErrorResumeNext(Flowable.empty()).subscribe(files1 -> {
      uploadEachFile(files1);
    }));
  }

  private String getCompressDir() {
    // Same directory that clearCompressCache empties; mkdirs returns false when it already exists,
    // and the path is returned either way.
    String path = getExternalCacheDir() + "/luban/image/";
    File file = new File(path);
    if (file.mkdirs()) {
    }
    return path;
  }

  /**
   * Deletes each entry in the compression directory but keeps the directory itself, and does
   * nothing when it does not exist.
   */
  private void clearCompressCache() {
    String path = getExternalCacheDir() + "/luban/image/";
    File file = new File(path);
    if (!file.exists()) {
      return;
    }
    String[] fileList = file.list();
    for (String fileName : fileList) {
      new File(path, fileName).delete();
    }
  }

  private void appendMention(String userName) {
    // The trailing space separates the mention from later text, and the cursor then moves to the
    // end.
    mEtSharedContent.append("@" + userName + " ");
    mEtSharedContent.setSelection(mEtSharedContent.getText().length());
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_running_shared, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_shared) {
      if (TextUtils.isEmpty(mEtSharedContent.getText().toString().trim())) {
        ToastUtil.showToastResId(context, R.string.content_could_not_be_empty);
        return false;
      }

      // A single entry can only be the placeholder, so no images were picked and the post is
      // submitted at once with fetchNew true; with images the loading dialog shows and the upload
      // chain starts instead.
      if (pictures.size() == 1) {
        if (TextUtils.isEmpty(filePath)) {
          submitShare(true);
        } else {
          submitShareWithFile(true);
        }
      } else {
        onMediaCancel();
        resolveUris(pictures);
      }
    }
    return super.onOptionsItemSelected(item);
  }

  private void openAiteChooser() {
    Intent intent = new Intent(context, ChooseAiteActivity.class);
    startActivityForResult(intent, REQUEST_CODE_AT);
  }

  private void openTopicChooser() {
    Intent intent = new Intent(context, ChooseTopicActivity.class);
    intent.putExtra("hasTopic", topicName != null);
    startActivity(intent);
  }

  /**
   * A non-null first value stores the topic name and id and shows the name wrapped by
   * FormatUtils.wrapHashtag; a null first value clears both and hides the label.
   */
  @Subscribe(threadMode = ThreadMode.POSTING) public void onTopicNameEvent(StringPair pair) {
    if (pair.first != null) {
      topicName = pair.first;
      topicId = pair.second;

      mTvTopicName.setText(FormatUtils.wrapHashtag(topicName));
      mTvTopicName.setVisibility(View.VISIBLE);
    } else {
      topicName = null;
      topicId = null;
      mTvTopicName.setVisibility(View.GONE);
    }
  }

  /**
   * Null topic fields are sent as empty strings, mention and upload ids as JSON arrays, and
   * filePath as the cover value, all passed to presenter.onFinish. A forwardType of -1, the
   * default when the extra is missing, throws instead.
   */
  private void submitShareWithFile(boolean fetchNew) {
    String id = sourceId;
    String topId = topicId == null ? "" : topicId;
    String topName = topicName == null ? "" : topicName;
    String content = mEtSharedContent.getText().toString().trim();
    String userIds = listJoiner.toJson(mentionIds);
    String urlIds = listJoiner.toJson(uploadedUrls);
    String coverIds = filePath;
    int linkType = this.forwardType;
    if (linkType != -1) {
      presenter.onFinish(fetchNew, id, topId, topName, content, userIds, urlIds, coverIds,
          linkType);
    } else {
      throw new IllegalArgumentException("forwardType not -1, please check forwardType");
    }
  }

  /**
   * Same as submitShareWithFile, but it sends an empty cover value and calls presenter.onFail.
   */
  private void submitShare(boolean fetchNew) {
    String id = sourceId;
    String topId = topicId == null ? "" : topicId;
    String topName = topicName == null ? "" : topicName;
    String content = mEtSharedContent.getText().toString().trim();
    String userIds = listJoiner.toJson(mentionIds);
    String urlIds = listJoiner.toJson(uploadedUrls);
    String coverIds = "";
    int linkType = this.forwardType;
    if (linkType != -1) {
      presenter.onFail(fetchNew, id, topId, topName, content, userIds, urlIds, coverIds,
          linkType);
    } else {
      throw new IllegalArgumentException("forwardType not -1, please check forwardType");
    }
  }

  @Override protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
    // Extras are read before calling super.onCreate, so the fields are already set while it runs.
    Intent intent = getIntent();
    sourceId = intent.getStringExtra("id");
    picUrl = intent.getStringExtra("pic");
    filePath = intent.getStringExtra("filePath");
    title = intent.getStringExtra("title");
    content = intent.getStringExtra("content");
    forwardType = intent.getIntExtra("forwardType", -1);

    super.onCreate(savedInstanceState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels presenter work, any running compression and pending emoji messages, then unregisters
    // from EventBus.
    presenter.cancel();
    disposables.clear();
    handler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
  }

  @OnTouch(R.id.et_shared_content) boolean onTouch(View v, MotionEvent event) {
    switch (v.getId()) {
      case R.id.et_shared_content: {
        // ACTION_DOWN on the text field closes the emoji panel; returning false lets the EditText
        // still handle the touch for focus and cursor placement.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_sharemood_smile);
            mEmojiContainer.setVisibility(View.GONE);
          }
        }
        break;
      }
    }
    return false;
  }

  /**
   * Grid adapter over the activity's pictures list, in which a null item is the add tile.
   */
  static class PictureAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {

    PictureAdapter(List<Uri> list) {
      super(R.layout.item_adapter_shared, list);
    }

    @Override protected void convert(BaseViewHolder helper, Uri item) {
      // A real image loads through Glide with its cancel button visible; the null placeholder
      // shows add_image and hides the button.
      if (item != null) {
        ImageView view = (ImageView) helper.getView(R.id.iv_shared_picture);
        Glide.with(mContext).load(item).into(view);
        helper.setVisible(R.id.iv_picture_cancel, true);
      } else {
        ((ImageView) helper.getView(R.id.iv_shared_picture)).setImageResource(R.drawable.add_image);
        helper.setVisible(R.id.iv_picture_cancel, false);
      }
      // Registering the cancel view routes its taps to the item child click listener set in
      // initPictureGrid.
      helper.addOnClickListener(R.id.iv_picture_cancel);
    }
  }
}
