package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds a menu response from Gson: the category list, a numeric status and a list of trending
 * items. As a Parcelable it writes the category list as a typed list, then a presence byte and the
 * status, and the Parcel constructor reads them back in that same order.
 */
public class FoodMenuCategoriesModel implements Parcelable {

    @SerializedName("Category")
    private List<CategoryModel> mCategoryModel;
    @SerializedName("Status")
    private Long mStatus;
    @SerializedName("TrendingItem")
    private List<ItemModel> mTrendingItemModel;

    protected FoodMenuCategoriesModel(Parcel in) {
        // This read must come first because writeToParcel writes the list before the status flag;
        // each element is rebuilt through CategoryModel.CREATOR.
        mCategoryModel = in.createTypedArrayList(CategoryModel.CREATOR);
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readLong();
        }
    }

    public static final Creator<FoodMenuCategoriesModel> CREATOR = new Creator<FoodMenuCategoriesModel>() {
        @Override
        public FoodMenuCategoriesModel createFromParcel(Parcel in) {
            return new FoodMenuCategoriesModel(in);
        }

        @Override
        public FoodMenuCategoriesModel[] newArray(int size) {
            return new FoodMenuCategoriesModel[size];
        }
    };

    public List<CategoryModel> getCategory() {
        return mCategoryModel;
    }

    public void setCategory(List<CategoryModel> category) {
        mCategoryModel = category;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        mStatus = status;
    }


    public List<ItemModel> getTrendingItem() {
        return mTrendingItemModel;
    }

    public void setTrendingItem(List<ItemModel> trendingItem) {
        mTrendingItemModel = trendingItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mCategoryModel);
        // Same null flag as in CategoryModel: status 1 becomes byte 1 then long 1, and a null
        // status becomes byte 0 with nothing after it.
        if (mStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mStatus);
        }
    }
}
