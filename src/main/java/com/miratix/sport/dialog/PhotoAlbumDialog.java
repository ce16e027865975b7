package com.miratix.sport.dialog;

import android.content.Context;

import com.miratix.sport.R;

/**
 * Bottom choice between taking a photo and picking one from the album. The host Context gets the
 * choice if it implements OnPhotoAlbumListener; cancel only closes.
 */
public class PhotoAlbumDialog extends OptionsDialog {

    private OnPhotoAlbumListener listener;

    public static PhotoAlbumDialog newInstance() {
        return new PhotoAlbumDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPhotoAlbumListener) {
            listener = (OnPhotoAlbumListener) context;
        }
    }

    @Override
    protected int[] getOptionIds() {
        return new int[]{R.id.tv_photo, R.id.tv_album};
    }

    @Override
    protected void onOptionChosen(int position) {
        if (listener == null) {
            return;
        }
        if (position == 0) {
            listener.onCameraChosen();
        } else {
            listener.onAlbumChosen();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo_album;
    }

    public interface OnPhotoAlbumListener {
        void onAlbumChosen();

        void onCameraChosen();
    }
}
