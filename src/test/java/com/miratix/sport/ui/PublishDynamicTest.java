/*
 * Covers publishing a dynamic from the friends tab. publish() signs in, opens the tab, reaches
 * PublishDynamicActivity and keeps the friends fragment in a field for later feed checks. choose
 * fakes the picture picker's result; the topic arrives as an EventBus StringPair, and the @ user
 * as an activity result. sendOnceUploaded taps send until no toast refuses it, waits for the
 * screen to finish, then reads the newest recommended dynamic from the API. The third test holds
 * the server's lock so that a search is typed before the follow list arrives.
 */
package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.friends.FriendsRecommendDynamic;
import com.miratix.sport.event.StringPair;
import com.miratix.sport.ui.friends.ChooseAiteActivity;
import com.miratix.sport.ui.friends.ChooseTopicActivity;
import com.miratix.sport.ui.friends.PublishDynamicActivity;
import com.miratix.sport.ui.personal.ModifyDataActivityTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The friends tab's publish: a dynamic of two pictures, a text, a topic and an @ user reaches the
 * server and the recommended feed; an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDynamicTest {

  @Rule public StandInServer server = new StandInServer();

  /**
   * Set by publish(), so it is only valid in a test that has already called it.
   */
  private Fragment friends;

  @Test public void aDynamicWithPicturesATopicAndAnAtShowsInTheRecommendedFeed() throws Exception {
    Activity publish = publish();

    // Sending with no content is refused with a toast, and the screen stays open.
    shadowOf(publish).clickMenuItem(R.id.send);
    assertEquals(publish.getString(R.string.content_could_not_be_empty), ShadowToast.getTextOfLatestToast());
    assertFalse(publish.isFinishing());

    // the picker hands back two pictures, the topic screen its topic, the @ screen a user
    ArrayList<Uri> pictures = new ArrayList<>();
    for (int i = 0; i < 2; i++) {
      // Both files sit in the activity's external cache directory, named picked0.jpg and
      // picked1.jpg.
      pictures.add(Uri.fromFile(ModifyDataActivityTest.jpeg(new File(publish.getExternalCacheDir(), "picked" + i + ".jpg"))));
    }
    choose(publish, pictures);
    publish.findViewById(R.id.iv_topic).performClick();
    // Only checks that the topic screen was asked for. The chosen topic is delivered by the
    // EventBus post that follows.
    assertEquals(ChooseTopicActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
    EventBus.getDefault().post(new StringPair("晨跑打卡", "t1"));
    // Idling the main looper runs anything the post queued there before the @ button is tapped.
    shadowOf(Looper.getMainLooper()).idle();
    publish.findViewById(R.id.iv_at).performClick();
    Intent aite = shadowOf(publish).getNextStartedActivity();
    assertEquals(ChooseAiteActivity.class.getName(), aite.getComponent().getClassName());
    // Returns the @ screen's result directly, with the user name and id extras that screen hands
    // back.
    shadowOf(publish).receiveResult(aite, Activity.RESULT_OK, new Intent().putExtra("userName", "王小动").putExtra("userId", "u2"));
    ((EditText) publish.findViewById(R.id.et_publish_content)).append("一起晨跑");
    FriendsRecommendDynamic posted = sendOnceUploaded(publish);
    // append keeps what the @ choice already put in the field, so the content begins with the @
    // mention and a space.
    assertEquals("@王小动 一起晨跑", posted.content);
    assertEquals("晨跑打卡", posted.title);
    assertEquals(2, posted.pics.size());
    // The picture URL starts with the server's URL, so the picture was uploaded there.
    assertTrue(posted.pics.get(1).startsWith(server.server().url()));

    // The friends fragment's first child is taken as the recommended feed, and autoRefresh reloads
    // it from the server.
    Fragment recommend = friends.getChildFragmentManager().getFragments().get(0);
    ((SmartRefreshLayout) recommend.getView().findViewById(R.id.refresh_layout)).autoRefresh();
    ArrayList<View> shown = new ArrayList<>();
    HomeFeedReportTest.waitFor(recommend.getView(), () -> {
      recommend.getView().findViewsWithText(shown, "一起晨跑", View.FIND_VIEWS_WITH_TEXT);
      return !shown.isEmpty();
    });
    assertFalse(shown.isEmpty());
  }

  @Test public void aPictureWhoseUploadFailsIsNotWaitedForAndTheOthersPublish() throws Exception {
    Activity publish = publish();
    // the second picture's file is gone by the time it uploads, so its upload fails on the way
    ArrayList<Uri> pictures = new ArrayList<>();
    pictures.add(Uri.fromFile(ModifyDataActivityTest.jpeg(new File(publish.getExternalCacheDir(), "kept.jpg"))));
    // This file is never written, which is what makes its upload fail.
    pictures.add(Uri.fromFile(new File(publish.getExternalCacheDir(), "gone.jpg")));
    choose(publish, pictures);
    // Waits for the net_error toast, so the failure has been reported before send is tried.
    StandInServer.waitFor(() -> publish.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
    ((EditText) publish.findViewById(R.id.et_publish_content)).append("只有一张");
    FriendsRecommendDynamic posted = sendOnceUploaded(publish);
    assertEquals("只有一张", posted.content);
    // Only the kept picture's URL is posted.
    assertEquals(1, posted.pics.size());
  }

  @Test public void theAtScreenTakesASearchBeforeItsListArrivesThenFiltersByName() throws Exception {
    Activity publish = publish();
    publish.findViewById(R.id.iv_at).performClick();
    Intent at = shadowOf(publish).getNextStartedActivity();
    ChooseAiteActivity choose;
    EditText search;
    // the stand-in server answers under its lock: held, the list of follows cannot arrive
    synchronized (server.server()) {
      choose = Robolectric.buildActivity(ChooseAiteActivity.class, at).setup().get();
      search = choose.findViewById(R.id.et_aite);
      search.setText("王");
      shadowOf(Looper.getMainLooper()).idle();
    }
    RecyclerView found = choose.findViewById(R.id.rv);
    // With no follow list yet, typing a search leaves the list empty.
    assertEquals(0, found.getAdapter().getItemCount());

    // Clearing the search shows the full list once it arrives, now that the lock has been
    // released.
    search.setText("");
    View screen = choose.findViewById(android.R.id.content);
    ArrayList<View> shown = new ArrayList<>();
    HomeFeedReportTest.waitFor(screen, () -> {
      screen.findViewsWithText(shown, "王小动", View.FIND_VIEWS_WITH_TEXT);
      return !shown.isEmpty();
    });
    assertFalse(shown.isEmpty());
    // Searching for this character leaves exactly one row, the one showing the matching name.
    search.setText("赵");
    HomeFeedReportTest.idle(screen);
    shown.clear();
    found.findViewsWithText(shown, "赵骑行", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, found.getAdapter().getItemCount());
    assertEquals(1, shown.size());
  }

  /** The add cell opens the picker, which hands back these pictures. */
  private static void choose(Activity publish, ArrayList<Uri> pictures) {
    ((ViewGroup) publish.findViewById(R.id.publish_layout)).getChildAt(0).performClick();
    // Answers the picker's intent with a successful result that carries the chosen URIs under
    // Matisse's selection extra.
    shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, pictures));
  }

  /** Publish is refused (with a toast) while pictures upload; once sent, the screen closes. The newest dynamic. */
  private static FriendsRecommendDynamic sendOnceUploaded(Activity publish) throws InterruptedException {
    // The toast is reset before each tap, so a null toast afterwards means send was not refused.
    StandInServer.waitFor(() -> {
      ShadowToast.reset();
      shadowOf(publish).clickMenuItem(R.id.send);
      return ShadowToast.getTextOfLatestToast() == null;
    });
    // The screen finishing signals that the dynamic was sent.
    StandInServer.waitFor(publish::isFinishing);
    assertTrue(publish.isFinishing());
    // Reads page 1 of 15 with type 0 and takes item 0 as the newest. This relies on the server
    // listing the newest first.
    return ApiClient.getInstance().getApiService().getRecommendDynamics(0, 1, 15)
        .map(new BaseDataTransformer<>()).blockingFirst().data.get(0);
  }

  /** From the launcher, signed in as the seed user: the friends tab's publish of a dynamic. */
  private Activity publish() {
    server.signIn("seed-key-u1");
    MainActivity main = MainActivityTest.launch();
    main.findViewById(R.id.rb_friends).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    friends = main.getSupportFragmentManager().findFragmentByTag("friends");
    friends.getView().findViewById(R.id.tv_publish).performClick();
    // HomeFeedReportTest.tap picks the tv_normal option of the publish choice.
    HomeFeedReportTest.tap(friends, "publish", R.id.tv_normal);
    return PlaceOrderTest.next(main, PublishDynamicActivity.class);
  }
}
