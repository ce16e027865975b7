package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.personal.PersonalDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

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
        FollowFansActivityTest.settle(3);
        DialogFragment choice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("photoAlbum");
        choice.getDialog().findViewById(R.id.tv_album).performClick();
        FollowFansActivityTest.settle(3);
        // The gallery hands back a picture, and the crop writes its square into the screen's file.
        File picture = jpeg(new File(activity.getExternalCacheDir(), "picked.jpg"));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        jpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        FollowFansActivityTest.settle(30);

        PersonalDetails saved = ApiClient.getInstance().getApiService().getPersonalDetail()
                .map(new BaseDataTransformer<>()).blockingFirst();
        assertTrue(saved.avatarUrl, saved.avatarUrl.startsWith(standIn.server().url()));
        assertEquals(details.backgroundPic, saved.backgroundPic);
    }

    @Test
    public void myQrCodeScansAsMyCode() throws Exception {
        standIn.signIn("seed-key-u1");
        ModifyDataActivity activity = fromMeTab();
        activity.findViewById(R.id.rl_qr_code).performClick();
        MyQrCodeActivity qrCode = Robolectric.buildActivity(MyQrCodeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The screen shows a picture that fills the view (the placeholder is a small icon).
        ImageView picture = qrCode.findViewById(R.id.iv_qr_code);
        StandInServer.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == picture.getWidth());
        assertEquals(picture.getWidth(), ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        // Robolectric's decoder crops rather than scales into Glide's bitmap, so the picture is read at its URL.
        String url = ApiClient.getInstance().getApiService().getMyQrCode().map(new BaseDataTransformer<>()).blockingFirst().encode;
        Bitmap code = BitmapFactory.decodeStream(new URL(url).openStream());
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Read as the scanner reads a frame; its text is what the home tab's scan opens the user's page for.
        assertEquals("suizhiEncode:u1", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    /** Modify data, opened from the Me tab of the app as the launcher starts it. */
    public static ModifyDataActivity fromMeTab() throws InterruptedException {
        View me = FollowFansActivityTest.meTab();
        // The edit button opens the screen once the Me tab has the user's details.
        StandInServer.waitFor(() -> {
            me.findViewById(R.id.tv_edit).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return Robolectric.buildActivity(ModifyDataActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    public static File jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
