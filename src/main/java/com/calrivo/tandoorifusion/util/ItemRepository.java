/*
 * Serves item lookups by id through a lazily created singleton that forwards each request to
 * CartDatabase.findItemById and returns its result unchanged.
 */
package com.calrivo.tandoorifusion.util;

import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.ItemModel;

public class ItemRepository {

    private static ItemRepository instance;


    public static synchronized ItemRepository getInstance() {
        if (instance == null) {
            instance = new ItemRepository();
        }
        return instance;
    }

    public ItemModel getItemById(Long id){
        return CartDatabase.getInstance().findItemById(id);
    }

}
