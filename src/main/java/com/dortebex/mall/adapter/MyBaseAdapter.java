/*
 * Holds the row items for list adapters built on it and tells the list to redraw after every
 * change; subclasses supply the row views.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the items; setItems(null) empties the list.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Context ctx;
    /**
     * Starts empty, so getCount returns 0 before any setItems.
     */
    private List itemList = new ArrayList();

    public MyBaseAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void setItems(List items) {
        // The passed list itself is kept, not a copy, so addItems and clearItems later change the
        // caller's list too.
        itemList = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        if (items != null) {
            itemList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public List getItemList() {
        return itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }
}
