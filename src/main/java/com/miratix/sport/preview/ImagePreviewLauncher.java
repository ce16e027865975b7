/*
 * Opens the full-screen preview for a clicked grid image. It sends the size and window position of
 * each grid cell, so the preview can start from where the images sit. The status bar height and
 * the position list are kept between clicks.
 */
package com.miratix.sport.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.miratix.sport.util.ScreenUtils;
import com.miratix.sport.widget.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewLauncher implements NineGridLayout.OnImageItemClickListener {
    private int statusBarHeight;
    private ArrayList<ImageInfo> imageInfos;

    @Override
    public void onImageClick(Context context, NineGridLayout layout, int index, List<String> urlList) {
        // Zero means the height has not been measured yet.
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        }
        if (this.imageInfos == null) {
            this.imageInfos = new ArrayList<>();
        } else {
            this.imageInfos.clear();
        }
        // The layout must have a child i for each URL index i.
        for (int i = 0; i < urlList.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            View view = layout.getChildAt(i);
            imageInfo.width = view.getWidth();
            imageInfo.height = view.getHeight();
            int[] location = new int[2];
            view.getLocationInWindow(location);
            imageInfo.x = location[0];
            // The window y includes the status bar, so a cell at 300 with a 72 px bar is recorded
            // at 300 - 72 = 228.
            imageInfo.y = location[1] - statusBarHeight;
            imageInfos.add(imageInfo);
        }

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("IMAGE_INFO", this.imageInfos);
        // Callers must pass an ArrayList, because of this cast.
        intent.putStringArrayListExtra("URL_LIST", (ArrayList<String>) urlList);
        intent.putExtra("CURRENT_ITEM", index);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }
}
