/*
 * Robolectric tests that build real screens, list rows and layouts, look up views and drawables by
 * raw number, and check the text, drawables and visibility they show. Screens are built from an
 * Intent that carries their extras and are driven through click. List rows come from bind, which
 * lays out a real RecyclerView so that the adapter inflates and binds the row at a given position.
 * The text helper reads a TextView from such a row by id.
 */
package com.miratix.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.adapter.friends.HisHomePageCollectAdapter;
import com.miratix.sport.adapter.friends.HisHomePageDynamicAdapter;
import com.miratix.sport.adapter.friends.InterestedPeopleAdapter;
import com.miratix.sport.adapter.friends.TopicDetailsAdapter;
import com.miratix.sport.bean.friends.FriendsAllForwardData;
import com.miratix.sport.bean.friends.FriendsAllShareData;
import com.miratix.sport.bean.friends.HisHomePageCollectDynamicTitle;
import com.miratix.sport.bean.friends.HisHomePageCollectNoDynamic;
import com.miratix.sport.bean.friends.HisHomePageCollectNoTopic;
import com.miratix.sport.bean.friends.HisHomePageCollectTopicTitle;
import com.miratix.sport.bean.friends.HisHomePageDynamic;
import com.miratix.sport.bean.friends.InterestedPeople;
import com.miratix.sport.bean.friends.TopicDynamicHotTitle;
import com.miratix.sport.bean.friends.TopicDynamicNewTitle;
import com.miratix.sport.ui.personal.ResetPwdActivity;
import com.miratix.sport.ui.venue.SignUpActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The first commit names some layouts, views, strings and drawables by number; each must still
 * resolve to the resource it meant (values/ids.xml pins them).
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {

  /** ButterKnife's listeners take no tap until the main looper has run after the last one. */
  private static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void signUpBindsItsViewsAndMessagesByNumber() {
    // titleType 1 selects the course sign-up title that is asserted below.
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("titleType", 1);
    SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
    assertEquals("Course sign-up", activity.getSupportActionBar().getTitle());
    // With every field empty, the name is checked first.
    click(activity.findViewById(2131297078));
    assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
    ((EditText) activity.findViewById(2131296405)).setText("Li Lei");
    ((EditText) activity.findViewById(2131296409)).setText("12345");
    // Now a name is filled in, but the five-digit phone fails the phone check, so the name check
    // runs before the phone check.
    click(activity.findViewById(2131297078));
    assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
  }

  @Test public void resetPasswordShowsThePhoneAndSwapsTheEyeAndButton() {
    // The eleven-digit number is shown with its middle four digits masked: 13800138000 gives
    // 138****8000.
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("phoneNum", "13800138000");
    ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
    assertEquals("Reset password", activity.getSupportActionBar().getTitle());
    assertEquals("The code goes to your phone 138****8000",
        ((TextView) activity.findViewById(R.id.tv_phone_num)).getText().toString());
    // One tap on the eye swaps its drawable; the assertion names that drawable by its pinned
    // number.
    click(activity.findViewById(R.id.iv_look_pwd));
    ImageView eye = activity.findViewById(R.id.iv_look_pwd);
    assertEquals(2131230846, shadowOf(eye.getDrawable()).getCreatedFromResId());
    ((EditText) activity.findViewById(R.id.et_code)).setText("2468");
    ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
    // With the code and password both filled, the complete button's background must be the
    // drawable pinned under this number.
    View complete = activity.findViewById(R.id.tv_complete);
    assertEquals(2131231116, shadowOf(complete.getBackground()).getCreatedFromResId());
  }

  @Test public void interestedPeopleRowFillsTheViewsItNamesByNumber() {
    InterestedPeople people = new InterestedPeople();
    people.nick_name = "Han Meimei";
    // A single item, bound at position 0; the row is checked only through ids given as numbers.
    View row = bind(new InterestedPeopleAdapter(Collections.singletonList(people)), 0);
    assertEquals("Han Meimei", text(row, 2131296998));
    assertNotNull(row.findViewById(2131296333));
    assertEquals(View.VISIBLE, row.findViewById(2131296895).getVisibility());
  }

  @Test public void hisHomePageForwardRowFillsTheViewsItNamesByNumber() {
    // Pictures and share data are set on both the post and its forwarded dynamic, so none of them
    // is null when the row is bound.
    HisHomePageDynamic.HisHomePageDynamicItem post = new HisHomePageDynamic.HisHomePageDynamicItem();
    post.userName = "Li Lei";
    post.content = "Me too";
    post.createTime = "2020-01-02 07:30:00";
    post.pics = new ArrayList<>();
    post.sharDdata = new FriendsAllShareData();
    // isLike 1 is checked below through the like icon's drawable number.
    post.isLike = 1;
    post.forwardData = new FriendsAllForwardData();
    post.forwardData.dynamicId = "d1";
    post.forwardData.userName = "Han Meimei";
    post.forwardData.content = "Ran 10 km";
    post.forwardData.pics = new ArrayList<>();
    post.forwardData.sharDdata = new FriendsAllShareData();
    View row = bind(new HisHomePageDynamicAdapter(Collections.singletonList(post)), 0);
    assertEquals("Li Lei", text(row, 2131296998));
    assertEquals("Me too", text(row, 2131296840));
    // The forwarded author is shown with an @ before the name.
    assertEquals("@Han Meimei", text(row, 2131296903));
    assertEquals("Ran 10 km", text(row, 2131296901));
    ImageView like = row.findViewById(2131296518);
    assertEquals(2131230907, shadowOf(like.getDrawable()).getCreatedFromResId());
    assertNotNull(row.findViewById(2131296439));
  }

  @Test public void titleRowsRegisteredByNumberInflate() {
    // Four items of four types, so each position inflates the layout registered for its type.
    HisHomePageCollectAdapter collect = new HisHomePageCollectAdapter(Arrays.asList(new HisHomePageCollectTopicTitle(),
        new HisHomePageCollectNoTopic(), new HisHomePageCollectDynamicTitle(), new HisHomePageCollectNoDynamic()));
    assertEquals("More", text(bind(collect, 0), 2131296972));
    // Casting the whole row to TextView shows that these layouts are a single TextView.
    assertEquals("No topics yet", ((TextView) bind(collect, 1)).getText().toString());
    assertEquals("Collected dynamics", ((TextView) bind(collect, 2)).getText().toString());
    assertEquals("No dynamics yet", ((TextView) bind(collect, 3)).getText().toString());
    TopicDetailsAdapter topic = new TopicDetailsAdapter(Arrays.asList(new TopicDynamicHotTitle(), new TopicDynamicNewTitle()));
    assertEquals("Hot dynamics", ((TextView) bind(topic, 0)).getText().toString());
    assertEquals("New dynamics", ((TextView) bind(topic, 1)).getText().toString());
  }

  /** FriendsVideoFragment's layout, by the numbers its binding looks up. */
  @Test public void videoTabLayoutHoldsTheViewsItsBindingNames() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    // Inflated against a parent to get its layout params, but not attached to it.
    View root = LayoutInflater.from(activity).inflate(2131427535, new FrameLayout(activity), false);
    // Each of the four ids must be found somewhere in the inflated tree.
    for (int id : new int[] {2131296357, 2131296609, 2131296679, 2131296675}) {
      assertNotNull(root.findViewById(id));
    }
  }

  /** A row as the list shows it: the adapter inflates the layout of the item's type and binds it. */
  private static View bind(BaseQuickAdapter<?, BaseViewHolder> adapter, int position) {
    // Each call uses a fresh activity, so rows from earlier calls share no list.
    Activity activity = Robolectric.setupActivity(Activity.class);
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    activity.setContentView(list);
    list.setAdapter(adapter);
    // Measured and laid out by hand at 1080 by 1920 so that the adapter creates and binds holders
    // now; only positions that fit on that screen get a holder, and for any other the lookup below
    // finds none.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String text(View row, int id) {
    // Reads the text of the view with that id; the view must exist and must be a TextView.
    return ((TextView) row.findViewById(id)).getText().toString();
  }
}
