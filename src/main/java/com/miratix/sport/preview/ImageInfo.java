package com.miratix.sport.preview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a thumbnail sat when it was clicked: its size and its window position, y measured from
 * below the status bar. The preview grows its image out of these bounds and shrinks it back into
 * them.
 */
public class ImageInfo implements Parcelable {
    public int width;
    public int height;
    public int x;
    public int y;

    public ImageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(x);
        parcel.writeInt(y);
    }

    private ImageInfo(Parcel parcel) {
        width = parcel.readInt();
        height = parcel.readInt();
        x = parcel.readInt();
        y = parcel.readInt();
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel parcel) {
            return new ImageInfo(parcel);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
