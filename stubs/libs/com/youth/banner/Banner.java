/*
 * Pages a ViewPager of prebuilt ImageViews on a main-thread timer. With two or more images, the
 * adapter gets a copy of the last image in front and a copy of the first behind, and the page
 * listener jumps off those copies once scrolling stops, so paging wraps around.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Youth Banner 1.4's Banner: a FrameLayout holding a ViewPager of ImageViews that pages
 * through the images on a timer, round and round, with a row of dots for the current image. Images
 * are put into their views by the ImageLoader; taps report the image's 1-based position.
 */
public class Banner extends FrameLayout {

    /** setBannerStyle: no indicator. */
    private static final int NOT_INDICATOR = 0;
    /** setBannerStyle: a row of dots. */
    private static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity: dots centred; any other value puts them on the right. */
    private static final int INDICATOR_CENTER = 6;

    private static final int DOT_SELECTED_COLOR = 0xFFFFFFFF;
    private static final int DOT_UNSELECTED_COLOR = 0x88FFFFFF;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int bannerStyle = CIRCLE_INDICATOR;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private int delayTime = 2000;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerClickListener listener;

    /** Pages: with more than one image, the last image, every image, then the first image again. */
    private final List<ImageView> pages = new ArrayList<>();
    private int count;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int item = viewPager.getCurrentItem();
            if (item >= count + 1) {
                viewPager.setCurrentItem(1, false);
                item = 1;
            }
            viewPager.setCurrentItem(item + 1);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        lp.bottomMargin = dp(8);
        lp.rightMargin = dp(10);
        addView(indicator, lp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // the two extra pages stand for the first and last images: move onto the real ones
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int item = viewPager.getCurrentItem();
                    if (item == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (item == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    /**
     * 0: the images fill the banner, cropped at the centre; other values: the images are stretched to it.
     */
    public void setScaleType(int type) {
        scaleType = type == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY;
    }

    public void setIndicatorGravity(int type) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Only the centre value is told apart in this stub, and every other value puts the dots at
        // the bottom right. Youth Banner also has a left setting that puts the dots on the left.
        lp.gravity = Gravity.BOTTOM | (type == INDICATOR_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
        indicator.setLayoutParams(lp);
    }

    /** Milliseconds each image stays before the next one. */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Builds the pages for the images set, shows the first image and starts paging (more than one image).
     */
    public void start() {
        handler.removeCallbacks(autoPlay);
        count = images.size();
        pages.clear();
        int pageCount = count > 1 ? count + 2 : count;
        for (int page = 0; page < pageCount; page++) {
            final int realPosition = toRealPosition(page);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            imageLoader.displayImage(getContext(), images.get(realPosition), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(realPosition + 1);
                    }
                }
            });
            pages.add(imageView);
        }

        indicator.removeAllViews();
        // In this stub only the dot style draws anything. The library's number and title indicator
        // styles leave the indicator row visible but empty here.
        if (bannerStyle == CIRCLE_INDICATOR && count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                dot.setBackground(shape);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                indicator.addView(dot, lp);
            }
        }
        indicator.setVisibility(bannerStyle == NOT_INDICATOR ? GONE : VISIBLE);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        updateIndicator(0);
        if (count > 1) {
            handler.postDelayed(autoPlay, delayTime);
        }
    }

    /** The 0-based image shown on a page. */
    private int toRealPosition(int page) {
        if (count <= 1) {
            return page;
        }
        if (page == 0) {
            return count - 1;
        }
        if (page == count + 1) {
            return 0;
        }
        return page - 1;
    }

    private void updateIndicator(int realPosition) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) indicator.getChildAt(i).getBackground();
            shape.setColor(i == realPosition ? DOT_SELECTED_COLOR : DOT_UNSELECTED_COLOR);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(autoPlay);
        if (count > 1) {
            handler.postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // no paging while the banner is off the screen
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
