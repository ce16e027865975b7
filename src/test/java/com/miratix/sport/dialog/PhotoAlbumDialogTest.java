/*
 * Opens JoinMemberActivity with a suserId extra, taps its picture, and checks the PhotoAlbumDialog
 * fragment tagged "photoAlbum": its window sits at the bottom, is full width, and uses
 * DownInDialogAnimation. Choosing the album dismisses the dialog, removes the fragment, and starts
 * an image picker for a result with request code 2.
 */
package com.miratix.sport.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.miratix.sport.R;
import com.miratix.sport.ui.venue.JoinMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumDialogTest {

  @Test public void tappingThePictureSlidesTheChoiceInAndTheAlbumChoiceOpensTheGallery() {
    JoinMemberActivity screen = Robolectric.buildActivity(JoinMemberActivity.class,
        new Intent().putExtra("suserId", "v1")).setup().get();

    screen.findViewById(R.id.activity_join_member_iv_pic).performClick();
    // The fragment transaction that shows the dialog is posted to the main looper, which
    // Robolectric holds until it is idled.
    shadowOf(Looper.getMainLooper()).idle();
    PhotoAlbumDialog album =
        (PhotoAlbumDialog) screen.getSupportFragmentManager().findFragmentByTag("photoAlbum");
    Dialog dialog = album.getDialog();
    assertTrue(dialog.isShowing());
    WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
    assertEquals(Gravity.BOTTOM, window.gravity);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, window.width);
    // Together these three attributes make the dialog a full-width sheet that slides in at the
    // bottom edge.
    assertEquals(R.style.DownInDialogAnimation, window.windowAnimations);

    dialog.findViewById(R.id.tv_album).performClick();
    // Runs the dismissal's transaction, so the fragment is gone before the lookup below.
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(dialog.isShowing());
    assertNull(screen.getSupportFragmentManager().findFragmentByTag("photoAlbum"));
    // Robolectric records activities started for a result instead of launching them; this returns
    // the recorded intent with its request code.
    ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
    assertEquals("image/*", gallery.intent.getType());
    assertEquals(2, gallery.requestCode);
  }
}
