/*
 * Represents a menu item in three roles: Gson fills it from JSON via the SerializedName keys,
 * Realm stores it with mItemId as primary key, and Android passes it between components as a
 * Parcelable. The public getters and setters never touch the fields directly but go through the
 * realmGet$/realmSet$ methods, which this class implements as plain field access and which the
 * proxy interface lets Realm supply for stored objects. writeToParcel and the Parcel constructor
 * share one field order that both must keep.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calrivo_tandoorifusion_models_ItemModelRealmProxyInterface;

public class ItemModel extends RealmObject implements Parcelable, com_calrivo_tandoorifusion_models_ItemModelRealmProxyInterface
{

    @SerializedName("CategoryId")
    private Long mCategoryId;
    @SerializedName("CategoryName")
    private String mCategoryName;
    @SerializedName("ImageURL")
    private String mImageURL;
    @SerializedName("ItemDescription")
    private String mItemDescription;
    /**
     * As the primary key, this id must be distinct for each stored item.
     */
    @PrimaryKey
    @SerializedName("ItemId")
    private Long mItemId;
    @SerializedName("ItemName")
    private String mItemName;
    @SerializedName("ItemPrice")
    private String mItemPrice;
    /**
     * With no SerializedName, Gson matches this field only by its own name, so a JSON body without
     * an mQuantity key leaves the quantity at 0.
     */
    private int mQuantity;

    /**
     * These strings equal the Java field names, not the JSON keys, because Realm field lookups go
     * by field name; keep them in step if a field is renamed.
     */
    public static final String ITEM_ID_KEY = "mItemId";
    public static final String QUANTITY_KEY = "mQuantity";



    /**
     * Realm needs a public no-argument constructor to create instances of a model class.
     */
    public ItemModel()
    {
    }


    /**
     * Reads the layout writeToParcel produces: presence byte and category id, three strings,
     * presence byte and item id, two strings, then the quantity int.
     */
    protected ItemModel(Parcel in)
    {
        if (in.readByte() == 0)
        {
            realmSet$mCategoryId(null);
        } else
        {
            realmSet$mCategoryId(in.readLong());
        }
        realmSet$mCategoryName(in.readString());
        realmSet$mImageURL(in.readString());
        realmSet$mItemDescription(in.readString());
        // A zero byte here means the item id was null, so no long follows and reading moves
        // straight on to the name.
        if (in.readByte() == 0)
        {
            realmSet$mItemId(null) ;
        } else
        {
            realmSet$mItemId(in.readLong());
        }
        realmSet$mItemName(in.readString());
        realmSet$mItemPrice(in.readString());
        // Quantity is primitive, so it is written and read without a presence flag.
        realmSet$mQuantity( in.readInt());
    }

    public static final Creator<ItemModel> CREATOR = new Creator<ItemModel>()
    {
        @Override
        public ItemModel createFromParcel(Parcel in)
        {
            return new ItemModel(in);
        }

        @Override
        public ItemModel[] newArray(int size)
        {
            return new ItemModel[size];
        }
    };

    public Long getCategoryId()
    {
        return realmGet$mCategoryId();
    }

    public void setCategoryId(Long categoryId)
    {
        realmSet$mCategoryId(categoryId);
    }

    public String getCategoryName()
    {
        return realmGet$mCategoryName();
    }

    public void setCategoryName(String categoryName)
    {
        realmSet$mCategoryName(categoryName);
    }

    public String getImageURL()
    {
        return realmGet$mImageURL();
    }

    public void setImageURL(String imageURL)
    {
        realmSet$mImageURL(imageURL);
    }

    public String getItemDescription()
    {
        return realmGet$mItemDescription();
    }

    public void setItemDescription(String itemDescription)
    {
        realmSet$mItemDescription(itemDescription);
    }

    public Long getItemId()
    {
        return realmGet$mItemId();
    }

    public void setItemId(Long itemId)
    {
        realmSet$mItemId(itemId);
    }

    public String getItemName()
    {
        return realmGet$mItemName();
    }

    public void setItemName(String itemName)
    {
        realmSet$mItemName(itemName);
    }

    public String getItemPrice()
    {
        return realmGet$mItemPrice();
    }

    public void setItemPrice(String itemPrice)
    {
        realmSet$mItemPrice(itemPrice);
    }

    /**
     * Returns the quantity held on this item, which stays 0 unless set by the setter, a parcel or
     * a JSON mQuantity key.
     */
    public int getmQuantity()
    {
        return realmGet$mQuantity();
    }

    public void setmQuantity(int quantity)
    {
        realmSet$mQuantity( quantity);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Each Long gets a leading flag byte because a parcel can't hold null directly: item id 12 is
     * written as byte 1 then long 12, a null id as byte 0 alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Reads go through realmGet$ rather than the field, so whatever value the proxy supplies
        // is what gets written.
        if (realmGet$mCategoryId() == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(realmGet$mCategoryId());
        }
        dest.writeString(realmGet$mCategoryName());
        dest.writeString(realmGet$mImageURL());
        dest.writeString(realmGet$mItemDescription());
        if (realmGet$mItemId() == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(realmGet$mItemId());
        }
        // The price stays a string end to end; nothing here parses it, so any formatting from the
        // server is kept as received.
        dest.writeString(realmGet$mItemName());
        dest.writeString(realmGet$mItemPrice());
        dest.writeInt(realmGet$mQuantity());
    }

    /**
     * These accessors and the setters below are the proxy interface methods; in this class they
     * simply read and write the fields.
     */
    @Override
    public Long realmGet$mCategoryId() {
        return mCategoryId;
    }

    @Override
    public String realmGet$mCategoryName() {
        return mCategoryName;
    }

    @Override
    public String realmGet$mImageURL() {
        return mImageURL;
    }

    @Override
    public String realmGet$mItemDescription() {
        return mItemDescription;
    }

    @Override
    public Long realmGet$mItemId() {
        return mItemId;
    }

    @Override
    public String realmGet$mItemName() {
        return mItemName;
    }

    @Override
    public String realmGet$mItemPrice() {
        return mItemPrice;
    }

    @Override
    public int realmGet$mQuantity() {
        return mQuantity;
    }

    @Override
    public void realmSet$mCategoryId(Long mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    @Override
    public void realmSet$mCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    @Override
    public void realmSet$mImageURL(String mImageURL) {
        this.mImageURL = mImageURL;
    }

    @Override
    public void realmSet$mItemDescription(String mItemDescription) {
        this.mItemDescription = mItemDescription;
    }

    @Override
    public void realmSet$mItemId(Long mItemId) {
        this.mItemId = mItemId;
    }

    @Override
    public void realmSet$mItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    @Override
    public void realmSet$mItemPrice(String mItemPrice) {
        this.mItemPrice = mItemPrice;
    }

    @Override
    public void realmSet$mQuantity(int mQuantity) {
        this.mQuantity = mQuantity;
    }
}
