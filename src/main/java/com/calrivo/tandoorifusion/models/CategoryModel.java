/*
 * Holds one menu category that Gson fills from JSON through the SerializedName keys and that
 * Android passes between components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, with a presence byte ahead of the nullable id.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategoryModel implements Parcelable {

    @SerializedName("CategoryId")
    private Long mCategoryId;
    @SerializedName("CategoryName")
    private String mCategoryName;
    @SerializedName("Description")
    private String mDescription;
    @SerializedName("ImageUrl")
    private String mImageUrl;

    /**
     * Reads must mirror writeToParcel: presence byte, optional long, then name, description and
     * image URL; reordering either side shifts every later field.
     */
    protected CategoryModel(Parcel in) {
        // A zero byte means the id was null when written, so no long follows and none is read.
        if (in.readByte() == 0) {
            mCategoryId = null;
        } else {
            mCategoryId = in.readLong();
        }
        mCategoryName = in.readString();
        mDescription = in.readString();
        mImageUrl = in.readString();
    }

    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    public Long getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(Long categoryId) {
        mCategoryId = categoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel can't hold a null Long directly, so a flag byte goes first: id 7 is written as
        // byte 1 then long 7, while a null id is byte 0 alone.
        if (mCategoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mCategoryId);
        }
        dest.writeString(mCategoryName);
        dest.writeString(mDescription);
        dest.writeString(mImageUrl);
    }

}
