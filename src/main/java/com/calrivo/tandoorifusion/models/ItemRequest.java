package com.calrivo.tandoorifusion.models;

/**
 * The field names are the JSON keys. Both values are strings, so callers convert numbers before
 * setting them.
 */
public class ItemRequest {
    private String ItemId;
    private String Quantity;

    public String getItemId() {
        return ItemId;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }
}
