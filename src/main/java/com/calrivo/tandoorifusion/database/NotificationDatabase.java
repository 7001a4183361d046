/*
 * Stores and reads NotificationDBModel records in the default Realm. Reads return detached copies
 * for one login id, newest date first. Saves replace any stored record with the same primary key.
 */
package com.calrivo.tandoorifusion.database;

import com.calrivo.tandoorifusion.models.NotificationDBModel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class NotificationDatabase {
    private Realm realm;

    public NotificationDatabase() {
        realm = Realm.getDefaultInstance();
    }

    public ArrayList<NotificationDBModel> getNotifications(String loginID) {
        RealmQuery<NotificationDBModel> notificationDBModelRealmQuery = realm.where(NotificationDBModel.class);
        notificationDBModelRealmQuery.equalTo("loginID", loginID);
        // An unknown loginID yields an empty list rather than null.
        RealmResults<NotificationDBModel> allNotifications = notificationDBModelRealmQuery.findAll().sort("date", Sort.DESCENDING);
        return new ArrayList<>(realm.copyFromRealm(allNotifications));
    }

    public void saveNotification(final NotificationDBModel notification) {
        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(notification));
    }
}
