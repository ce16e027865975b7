package com.miratix.sport.preview;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.miratix.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the images of one grid, opened by ImagePreviewLauncher at the clicked
 * index. The image grows out of its thumbnail on entry, and a tap or back shrinks the page shown
 * into that page's thumbnail before the screen closes.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    private static final long DURATION = 200;

    private View rootView;
    private ViewPager viewPager;
    private ImagePreviewAdapter adapter;
    private ArrayList<ImageInfo> imageInfos;
    private boolean closing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        rootView = findViewById(R.id.rootView);
        viewPager = findViewById(R.id.viewPager);

        Intent intent = getIntent();
        imageInfos = intent.getParcelableArrayListExtra("IMAGE_INFO");
        List<String> urlList = intent.getStringArrayListExtra("URL_LIST");
        adapter = new ImagePreviewAdapter(this, urlList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(intent.getIntExtra("CURRENT_ITEM", 0));
        // The pages exist only after the pager's first layout.
        viewPager.post(this::growFromThumbnail);
    }

    /**
     * Called by ImagePreviewAdapter when the image of a page is tapped.
     */
    void onPhotoTapped() {
        shrinkAndFinish();
    }

    @Override
    public void onBackPressed() {
        shrinkAndFinish();
    }

    private void growFromThumbnail() {
        View page = adapter.getCurrentView();
        ImageInfo info = currentImageInfo();
        if (page == null || info == null || page.getWidth() == 0 || page.getHeight() == 0) {
            return;
        }
        page.setPivotX(0);
        page.setPivotY(0);
        page.setScaleX(info.width / (float) page.getWidth());
        page.setScaleY(info.height / (float) page.getHeight());
        page.setTranslationX(info.x);
        page.setTranslationY(info.y);
        page.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(DURATION).start();
        fadeBackground(0, 255);
    }

    private void shrinkAndFinish() {
        if (closing) {
            return;
        }
        closing = true;
        View page = adapter.getCurrentView();
        ImageInfo info = currentImageInfo();
        if (page == null || info == null || page.getWidth() == 0 || page.getHeight() == 0) {
            finishWithoutTransition();
            return;
        }
        page.setPivotX(0);
        page.setPivotY(0);
        page.animate().scaleX(info.width / (float) page.getWidth()).scaleY(info.height / (float) page.getHeight())
                .translationX(info.x).translationY(info.y).setDuration(DURATION)
                .withEndAction(this::finishWithoutTransition).start();
        fadeBackground(255, 0);
    }

    /**
     * The thumbnail bounds of the page shown; null when the launcher sent fewer bounds than URLs.
     */
    private ImageInfo currentImageInfo() {
        int index = viewPager.getCurrentItem();
        return imageInfos != null && index < imageInfos.size() ? imageInfos.get(index) : null;
    }

    private void fadeBackground(int fromAlpha, int toAlpha) {
        Drawable background = rootView.getBackground().mutate();
        ValueAnimator animator = ValueAnimator.ofInt(fromAlpha, toAlpha).setDuration(DURATION);
        animator.addUpdateListener(animation -> background.setAlpha((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void finishWithoutTransition() {
        finish();
        overridePendingTransition(0, 0);
    }
}
