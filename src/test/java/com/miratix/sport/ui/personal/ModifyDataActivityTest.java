package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.personal.PersonalDetails;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The personal data screen, signed in as the seed user, with the details the Me tab hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyDataActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void anAlbumPictureCroppedForTheAvatarBecomesTheAvatar() throws Exception {
        standIn.signIn("seed-key-u1");
        PersonalDetails details = ApiClient.getInstance().getApiService().getPersonalDetail()
                .map(new BaseDataTransformer<>()).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyDataActivity.class)
                .putExtra("personalDetails", details);
        ModifyDataActivity activity = Robolectric.buildActivity(ModifyDataActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_portrait).performClick();
        settle(3);
        DialogFragment choice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("photoAlbum");
        choice.getDialog().findViewById(R.id.tv_album).performClick();
        settle(3);
        // The gallery hands back a picture, and the crop writes its square into the screen's file.
        File picture = jpeg(new File(activity.getExternalCacheDir(), "picked.jpg"));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        jpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle(30);

        PersonalDetails saved = ApiClient.getInstance().getApiService().getPersonalDetail()
                .map(new BaseDataTransformer<>()).blockingFirst();
        assertTrue(saved.avatarUrl, saved.avatarUrl.startsWith(standIn.server().url()));
        assertEquals(details.backgroundPic, saved.backgroundPic);
    }

    private static File jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void settle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            StandInServer.idle();
        }
    }
}
