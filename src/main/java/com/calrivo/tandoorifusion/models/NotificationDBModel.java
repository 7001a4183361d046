/*
 * Stores one notification as a Realm object: a title, a description, a long date and the loginID
 * it belongs to. The public getters and setters do not touch the fields directly. They go through
 * the realmGet$/realmSet$ methods of the Realm proxy interface, which a Realm-managed copy can
 * override so that it reads and writes the database instead of the plain fields.
 */
package com.calrivo.tandoorifusion.models;

import io.realm.RealmObject;
import io.realm.com_calrivo_tandoorifusion_models_NotificationDBModelRealmProxyInterface;

public class NotificationDBModel extends RealmObject implements com_calrivo_tandoorifusion_models_NotificationDBModelRealmProxyInterface {

    private static final String TAG = NotificationDBModel.class.getSimpleName();

    /**
     * Field names as strings, for Realm queries or sorts by owner and by date. They must stay
     * equal to the field names loginID and date.
     */
    public static final String PROPERTY_LOGINID = "loginID";
    public static final String PROPERTY_DATE = "date";

    public long date;
    public String description;
    public String title;
    public String loginID;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public NotificationDBModel() {
    }

    /**
     * Assigns the fields directly rather than through realmSet$, so it fills only the plain,
     * unmanaged object.
     */
    public NotificationDBModel(String title, String description, long date, String loginID) {
        this.title = title;
        this.description = description;
        this.date = date;
        this.loginID = loginID;
    }

    public long getDate() {
        return realmGet$date();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getLoginID() {
        return realmGet$loginID();
    }

    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$loginID() {
        return loginID;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$loginID(String loginID) {
        this.loginID = loginID;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    public void setDate(long date) {
        this.realmSet$date(date);
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public void setLoginID(String loginID) {
        this.realmSet$loginID(loginID);
    }

    public void setTitle(String title) {
        this.realmSet$title(title);
    }

}
