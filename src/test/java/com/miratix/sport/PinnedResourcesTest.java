package com.miratix.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.adapter.friends.InterestedPeopleAdapter;
import com.miratix.sport.bean.friends.InterestedPeople;
import com.miratix.sport.ui.personal.ResetPwdActivity;
import com.miratix.sport.ui.venue.SignUpActivity;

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
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("titleType", 1);
    SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
    assertEquals("Course sign-up", activity.getSupportActionBar().getTitle());
    click(activity.findViewById(2131297078));
    assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
    ((EditText) activity.findViewById(2131296405)).setText("Li Lei");
    ((EditText) activity.findViewById(2131296409)).setText("12345");
    click(activity.findViewById(2131297078));
    assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
  }

  @Test public void resetPasswordShowsThePhoneAndSwapsTheEyeAndButton() {
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("phoneNum", "13800138000");
    ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
    assertEquals("Reset password", activity.getSupportActionBar().getTitle());
    assertEquals("The code goes to your phone 138****8000",
        ((TextView) activity.findViewById(R.id.tv_phone_num)).getText().toString());
    click(activity.findViewById(R.id.iv_look_pwd));
    ImageView eye = activity.findViewById(R.id.iv_look_pwd);
    assertEquals(2131230846, shadowOf(eye.getDrawable()).getCreatedFromResId());
    ((EditText) activity.findViewById(R.id.et_code)).setText("2468");
    ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
    View complete = activity.findViewById(R.id.tv_complete);
    assertEquals(2131231116, shadowOf(complete.getBackground()).getCreatedFromResId());
  }

  @Test public void interestedPeopleRowFillsTheViewsItNamesByNumber() {
    InterestedPeople people = new InterestedPeople();
    people.nick_name = "Han Meimei";
    InterestedPeopleAdapter adapter = new InterestedPeopleAdapter(Collections.singletonList(people));
    Activity activity = Robolectric.setupActivity(Activity.class);
    FrameLayout parent = new FrameLayout(activity);
    BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
    adapter.onBindViewHolder(holder, 0);
    assertEquals("Han Meimei", ((TextView) holder.itemView.findViewById(2131296998)).getText().toString());
    assertNotNull(holder.itemView.findViewById(2131296333));
    assertEquals(View.VISIBLE, holder.itemView.findViewById(2131296895).getVisibility());
  }

  /** Rows of the adapters that do not compile yet, and the video tab: the ids they look up. */
  @Test public void layoutsPinnedByNumberHoldTheViewsTheirCodeUses() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    int[][] layouts = {
        {2131427535, 2131296357, 2131296609, 2131296679, 2131296675},
        {2131427588, 2131296333, 2131296998, 2131296854, 2131296895, 2131296436, 2131297095,
            2131296840, 2131296902, 2131296835, 2131296518, 2131296957, 2131296493, 2131296504,
            2131296529},
        {2131427591, 2131296643, 2131296716},
        {2131427581, 2131296903, 2131296435, 2131296905, 2131296901, 2131296439, 2131296643,
            2131296716},
        {2131427583}, {2131427584}, {2131427585}, {2131427597}, {2131427598},
    };
    for (int[] ids : layouts) {
      View row = LayoutInflater.from(activity).inflate(ids[0], new FrameLayout(activity), false);
      for (int i = 1; i < ids.length; i++) {
        assertNotNull(ids[0] + " holds " + ids[i], row.findViewById(ids[i]));
      }
    }
  }
}
