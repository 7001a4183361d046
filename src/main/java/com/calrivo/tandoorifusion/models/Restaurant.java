/*
 * Describes one restaurant branch as Gson reads it from the JSON: address and location, contact
 * details, open and close times, a closed marker, an image URL and three nested per-day schedules.
 * Every value except the three day objects is kept as a String, so callers parse latitude,
 * longitude and times themselves. When parcelled, the nested day objects are written through their
 * own writeToParcel methods and read back with their class loaders. RestaurantDetailsModel nests
 * one instance in the same way.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Restaurant implements Parcelable {

    /**
     * Gson fills each field from the JSON key in its annotation, and keys are matched exactly,
     * including case.
     */
    @SerializedName("Address")
    private String mAddress;
    @SerializedName("BranchName")
    private String mBranchName;
    @SerializedName("City")
    private String mCity;
    @SerializedName("CloseTime")
    private String mCloseTime;
    /**
     * Closed is a String, not a boolean, so its values are whatever text the JSON holds.
     */
    @SerializedName("Closed")
    private String mClosed;
    @SerializedName("ContactEmail")
    private String mContactEmail;
    @SerializedName("ContactMobile")
    private String mContactMobile;
    @SerializedName("ContactPerson")
    private String mContactPerson;
    @SerializedName("ContactWorkPhone")
    private String mContactWorkPhone;
    @SerializedName("ImageUrl")
    private String mImageUrl;
    /**
     * Latitude and longitude stay Strings. Any map or distance use must convert them, and a null
     * or non-numeric value fails at that conversion, not here.
     */
    @SerializedName("Latitude")
    private String mLatitude;
    @SerializedName("Longitude")
    private String mLongitude;
    /**
     * Only Friday, Sunday and Tuesday have schedule objects here, and each is null when the JSON
     * lacks that key.
     */
    @SerializedName("OTFriday")
    private OTFriday mOTFriday;
    @SerializedName("OTSunday")
    private OTSunday mOTSunday;
    @SerializedName("OTTuesday")
    private OTTuesday mOTTuesday;
    /**
     * OpenTime and CloseTime are general times, kept apart from the per-day lunch, dinner and
     * happy-hour strings.
     */
    @SerializedName("OpenTime")
    private String mOpenTime;
    @SerializedName("RestaurantName")
    private String mRestaurantName;
    @SerializedName("State")
    private String mState;
    @SerializedName("Zip")
    private String mZip;

    public String getAddress() {
        return mAddress;
    }

    public String getBranchName() {
        return mBranchName;
    }

    public String getCity() {
        return mCity;
    }

    public String getCloseTime() {
        return mCloseTime;
    }

    public String getClosed() {
        return mClosed;
    }

    public String getContactEmail() {
        return mContactEmail;
    }

    public String getContactMobile() {
        return mContactMobile;
    }

    public String getContactPerson() {
        return mContactPerson;
    }

    public String getContactWorkPhone() {
        return mContactWorkPhone;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public OTFriday getOTFriday() {
        return mOTFriday;
    }

    public OTSunday getOTSunday() {
        return mOTSunday;
    }

    public OTTuesday getOTTuesday() {
        return mOTTuesday;
    }

    public String getOpenTime() {
        return mOpenTime;
    }

    public String getRestaurantName() {
        return mRestaurantName;
    }

    public String getState() {
        return mState;
    }

    public String getZip() {
        return mZip;
    }

    public void setAddress(String Address) {
        mAddress = Address;
    }

    public void setBranchName(String BranchName) {
        mBranchName = BranchName;
    }

    public void setCity(String City) {
        mCity = City;
    }

    public void setCloseTime(String CloseTime) {
        mCloseTime = CloseTime;
    }

    public void setClosed(String Closed) {
        mClosed = Closed;
    }

    public void setContactEmail(String ContactEmail) {
        mContactEmail = ContactEmail;
    }

    public void setContactMobile(String ContactMobile) {
        mContactMobile = ContactMobile;
    }

    public void setContactPerson(String ContactPerson) {
        mContactPerson = ContactPerson;
    }

    public void setContactWorkPhone(String ContactWorkPhone) {
        mContactWorkPhone = ContactWorkPhone;
    }

    public void setImageUrl(String ImageUrl) {
        mImageUrl = ImageUrl;
    }

    public void setOTFriday(OTFriday OTFriday) {
        mOTFriday = OTFriday;
    }

    public void setOTSunday(OTSunday OTSunday) {
        mOTSunday = OTSunday;
    }

    public void setOTTuesday(OTTuesday OTTuesday) {
        mOTTuesday = OTTuesday;
    }

    public void setOpenTime(String OpenTime) {
        mOpenTime = OpenTime;
    }

    public void setRestaurantName(String RestaurantName) {
        mRestaurantName = RestaurantName;
    }

    public void setState(String State) {
        mState = State;
    }

    public void setZip(String Zip) {
        mZip = Zip;
    }

    /**
     * The location accessors keep the m prefix in their names, unlike the other accessors in this
     * class.
     */
    public String getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public String getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding a field on one side
     * only shifts every later value.
     */
    protected Restaurant(Parcel in) {
        mAddress = in.readString();
        mBranchName = in.readString();
        mCity = in.readString();
        mCloseTime = in.readString();
        mClosed = in.readString();
        mContactEmail = in.readString();
        mContactMobile = in.readString();
        mContactPerson = in.readString();
        mContactWorkPhone = in.readString();
        mImageUrl = in.readString();
        mLatitude = in.readString();
        mLongitude = in.readString();
        // These loaders let readParcelable resolve the class names that writeParcelable stored;
        // a null day round-trips as null.
        mOTFriday = in.readParcelable(OTFriday.class.getClassLoader());
        mOTSunday = in.readParcelable(OTSunday.class.getClassLoader());
        mOTTuesday = in.readParcelable(OTTuesday.class.getClassLoader());
        mOpenTime = in.readString();
        mRestaurantName = in.readString();
        mState = in.readString();
        mZip = in.readString();
    }

    /**
     * Lets the framework rebuild a Restaurant, or an array of them, from a Parcel.
     * RestaurantDetailsModel reaches it through readParcelable.
     */
    public static final Creator<Restaurant> CREATOR = new Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel in) {
            return new Restaurant(in);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero since nothing here, including the nested day objects, writes a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The twelve strings before the day objects must match the twelve reads at the start of
        // the Parcel constructor, in the same order.
        parcel.writeString(mAddress);
        parcel.writeString(mBranchName);
        parcel.writeString(mCity);
        parcel.writeString(mCloseTime);
        parcel.writeString(mClosed);
        parcel.writeString(mContactEmail);
        parcel.writeString(mContactMobile);
        parcel.writeString(mContactPerson);
        parcel.writeString(mContactWorkPhone);
        parcel.writeString(mImageUrl);
        parcel.writeString(mLatitude);
        parcel.writeString(mLongitude);
        // writeParcelable stores the class name before the object's own data, or a null marker
        // when the day is null. It passes the flags on to the nested writeToParcel.
        parcel.writeParcelable(mOTFriday, i);
        parcel.writeParcelable(mOTSunday, i);
        parcel.writeParcelable(mOTTuesday, i);
        // The last four strings follow the three days, matching the four reads that come after
        // them in the constructor.
        parcel.writeString(mOpenTime);
        parcel.writeString(mRestaurantName);
        parcel.writeString(mState);
        parcel.writeString(mZip);
    }
}
