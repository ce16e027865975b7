/*
 * Supplies one page per image URL to a swipeable preview. Each page is inflated fresh, its
 * zoomable image is loaded through NineGridLayout's shared image loader, and taps are forwarded to
 * the hosting preview screen. The page the pager marks as primary is kept, so callers can reach
 * the visible image.
 */
package com.miratix.sport.preview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.miratix.sport.R;
import com.miratix.sport.widget.NineGridLayout;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter implements OnPhotoTapListener {

    private List<String> imageUrls;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private View currentView;
    private Context context;

    ImagePreviewAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    ImageView getCurrentImageView() {
        return currentView.findViewById(R.id.ivImage);
    }

    View getCurrentView() {
        return currentView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are not recycled, so a position shown again gets a newly inflated view.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_image_preview, container, false);
        PhotoView photoView = root.findViewById(R.id.ivImage);
        String url = imageUrls.get(position);
        photoView.setOnPhotoTapListener(this);
        NineGridLayout.getImageLoader().load(root.getContext(), photoView, url);
        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's root view as its key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }


    /**
     * The constructor's context must be an ImagePreviewActivity, because it is cast here to report
     * the tap.
     */
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((ImagePreviewActivity) context).onPhotoTapped();
    }
}
