/*
 * Profile data that can travel between Android components as a Parcel. writeToParcel writes all
 * twenty fields in a fixed order, and the private Parcel constructor reads them back in that same
 * order. CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.miratix.sport.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalDetails implements Parcelable {
    public String birthday;
    public String followCount;
    public String address;
    public String avatarUrl;
    public int sex;
    public String weight;
    public String userName;
    public String dynamicCount;
    public String userId;
    public String followUserCount;
    public String uparamId;
    public String encodePic;
    public String phone;
    public String school;
    public String backgroundPic;
    public String introduction;
    public String hobby;
    public String height;
    public String grade;
    public String healthyValue ;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the parcel layout: adding, removing or moving a field needs the same
        // change in the Parcel constructor, or later fields land in the wrong slots. sex is the
        // only int and goes through writeInt.
        parcel.writeString(birthday);
        parcel.writeString(followCount);
        parcel.writeString(address);
        parcel.writeString(avatarUrl);
        parcel.writeInt(sex);
        parcel.writeString(weight);
        parcel.writeString(userName);
        parcel.writeString(dynamicCount);
        parcel.writeString(userId);
        parcel.writeString(followUserCount);
        parcel.writeString(uparamId);
        parcel.writeString(encodePic);
        parcel.writeString(phone);
        parcel.writeString(school);
        parcel.writeString(backgroundPic);
        parcel.writeString(introduction);
        parcel.writeString(hobby);
        parcel.writeString(height);
        parcel.writeString(grade);
        parcel.writeString(healthyValue);
    }


    /**
     * Public no-argument constructor for plain creation; the private one below serves only
     * unparcelling.
     */
    public PersonalDetails() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; readInt for sex must line up
     * with the single writeInt.
     */
    private PersonalDetails(Parcel parcel) {
        this.birthday = parcel.readString();
        this.followCount = parcel.readString();
        this.address = parcel.readString();
        this.avatarUrl = parcel.readString();
        this.sex = parcel.readInt();
        this.weight = parcel.readString();
        this.userName = parcel.readString();
        this.dynamicCount = parcel.readString();
        this.userId = parcel.readString();
        this.followUserCount = parcel.readString();
        this.uparamId = parcel.readString();
        this.encodePic = parcel.readString();
        this.phone = parcel.readString();
        this.school = parcel.readString();
        this.backgroundPic = parcel.readString();
        this.introduction = parcel.readString();
        this.hobby = parcel.readString();
        this.height = parcel.readString();
        this.grade = parcel.readString();
        this.healthyValue = parcel.readString();
    }

    /**
     * Android requires this public static CREATOR to rebuild instances; newArray builds typed
     * arrays of the given size.
     */
    public static final Parcelable.Creator<PersonalDetails> CREATOR = new Parcelable.Creator<PersonalDetails>() {
        @Override
        public PersonalDetails createFromParcel(Parcel parcel) {
            return new PersonalDetails(parcel);
        }

        @Override
        public PersonalDetails[] newArray(int size) {
            return new PersonalDetails[size];
        }
    };
}
