/*
 * Shows a swipeable, full-screen gallery of the photos passed in by the launching intent, opening
 * at the page given by its "current_item" extra. init finds the views, fills the inner pager
 * adapter from the "photos" extra and keeps the "n/total" counter in step with the selected page.
 * onCreate then applies the status-bar styling, and onDestroy releases it. Each page inflates its
 * own view and loads the photo's path through GlideUtils, with a default picture as placeholder.
 */
package me.iwf.photopicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.ralvoria.base.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.adapter.BasePagerAdapter;
import me.iwf.photopicker.entity.Photo;

public class ImageBrowseActivity extends AppCompatActivity {

    private LinearLayout ll_back;
    private TextView tv_title, tv_count;
    private ViewPager vp_image;

    public ImmersionBar mImmersionBar;
    /**
     * Replaced in init by the intent's list.
     */
    private List<Photo> pics = new ArrayList<>();
    private ImageBrowseAdapter mAdapter;
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_browse);
        init();
        setStatusBar();
    }

    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.colorMain)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .navigationBarEnable(true);
        mImmersionBar.init();
    }

    protected void init() {
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBack();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_count = findViewById(R.id.tv_count);
        vp_image = findViewById(R.id.vp_image);

        // Precondition: the intent must carry a "photos" parcelable list, since its size is read
        // right below.
        currentPosition = getIntent().getIntExtra("current_item", 0);
        pics = getIntent().getParcelableArrayListExtra("photos");

        tv_title.setText("查看图片");
        // The counter is one-based: with current_item 2 and five photos it reads "3/5".
        tv_count.setText(String.format("%d/%d", currentPosition + 1, pics.size()));

        mAdapter = new ImageBrowseAdapter(this);
        mAdapter.setItems(pics);
        vp_image.setAdapter(mAdapter);
        // The start page is set before the listener is added, so the counter for it comes from the
        // text set above rather than from onPageSelected.
        vp_image.setCurrentItem(currentPosition);
        vp_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Recomputes the same one-based counter for each page the user lands on.
                tv_count.setText(String.format("%d/%d", currentPosition + 1, pics.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages get a new view on each instantiateItem; inflater and itemList come from
     * BasePagerAdapter.
     */
    public class ImageBrowseAdapter extends BasePagerAdapter {

        public ImageBrowseAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; container.addView below attaches it at index 0, and the
            // view itself is returned as the page's key.
            View view = inflater.inflate(R.layout.item_image_browse, null);

            ImageView iv_img = view.findViewById(R.id.iv_img);

            Photo image = itemList.get(position);

            GlideUtils.getInstance().LoadContextBitmap(ImageBrowseActivity.this, image.getPath(),
                    iv_img, R.mipmap.bg_default_big);

            container.addView(view, 0);
            return view;
        }
    }

    private void toBack() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // toBack finishes the activity before the default back handling runs.
        toBack();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bar state that setStatusBar set up.
        ImmersionBar.with(this).destroy();
    }
}
