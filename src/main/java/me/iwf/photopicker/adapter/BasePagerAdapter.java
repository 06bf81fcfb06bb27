package me.iwf.photopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;

/**
 * 图片翻页的基础适配器：子类在 instantiateItem 里建每一页的视图并加入 container。
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    protected LayoutInflater inflater;
    protected List<Photo> itemList = new ArrayList<>();

    public BasePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<Photo> items) {
        // The list is kept as given, not copied, and null makes getCount throw.
        itemList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key: instantiateItem must return the view it added, since
        // destroyItem casts the key back to a View.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
