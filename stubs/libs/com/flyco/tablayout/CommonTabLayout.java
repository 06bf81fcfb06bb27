/*
 * Builds a horizontal bar of equal-weight tabs in code, one vertical icon-and-title layout per
 * entity, with visibility from the entity's show state. Selection recolours titles and icons,
 * draws a theme-coloured underline under text-only tabs (slid from the old tab when animation is
 * on and the bar is laid out), and with fragments shows only the current tab's fragment.
 */
package com.flyco.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (the app's modified copy): a bar of equal-width tabs, each
 * an optional icon over a title, built in code. A tab's visibility is its entity's show state. Tabs
 * without icons get an underline under the current tab. With fragments, the bar shows the current
 * tab's fragment in the container and hides the others.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int TEXT_UNSELECT_COLOR = 0xFF999999;
    private static final int INDICATOR_HEIGHT_DP = 2;
    private static final long INDICATOR_ANIM_DURATION = 250;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    private final int textSelectColor;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indicatorHeight;
    private boolean indicatorAnimEnable = true;
    private ValueAnimator indicatorAnimator;
    private int indicatorFromTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike FlycoTabLayout's CommonTabLayout, which reads its tl_ styling attributes from attrs,
     * this stub reads none: colours, sizes and the indicator come from the theme or fixed values.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // the selected title and the underline take the theme's primary colour
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
            textSelectColor = value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
        } else {
            textSelectColor = 0xFF333333;
        }
        indicatorPaint.setColor(textSelectColor);
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_HEIGHT_DP,
                getResources().getDisplayMetrics());
    }

    /**
     * Shows one tab per entity. The list is kept, so a later notifyDataSetChanged() re-reads it.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        this.tabEntities = tabEntitys;
        notifyDataSetChanged();
    }

    /**
     * Shows one tab per entity and ties tab i to fragments.get(i): all fragments are added to the
     * container of the activity, and only the current tab's fragment is shown.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerViewId, fragment);
        }
        ft.commit();
        setTabData(tabEntitys);
        showFragment(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorAnimEnable(boolean indicatorAnimEnable) {
        this.indicatorAnimEnable = indicatorAnimEnable;
    }

    /**
     * Makes the tab current (and shows its fragment) without telling the listener.
     */
    public void setCurrentTab(int currentTab) {
        int lastTab = this.currentTab;
        this.currentTab = currentTab;
        updateTabSelection();
        if (fragments != null) {
            showFragment(currentTab);
        }
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        if (indicatorAnimEnable && lastTab != currentTab && isLaidOut()) {
            indicatorFromTab = lastTab;
            indicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
            indicatorAnimator.setDuration(INDICATOR_ANIM_DURATION);
            indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            indicatorAnimator.start();
        }
        invalidate();
    }

    /**
     * Rebuilds the tabs from the entities: titles, icons and show states.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        Context context = getContext();
        for (int i = 0; i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);

            ImageView icon = new ImageView(context);
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TextView title = new TextView(context);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setText(entity.getTabTitle());
            if (hasIcon(entity)) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                icon.setVisibility(GONE);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            tab.setVisibility(entity.getShowState());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabSelection();
    }

    private void onTabClick(int position) {
        if (currentTab != position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            ImageView icon = (ImageView) tab.getChildAt(0);
            if (hasIcon(entity)) {
                icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? textSelectColor : TEXT_UNSELECT_COLOR);
        }
    }

    private void showFragment(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    private static boolean hasIcon(CustomTabEntity entity) {
        return entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the underline is for text tabs; icon tabs show the selection by their icon
        if (currentTab >= getChildCount() || currentTab >= tabEntities.size() || hasIcon(tabEntities.get(currentTab))) {
            return;
        }
        View tab = getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorAnimator != null && indicatorAnimator.isRunning() && indicatorFromTab < getChildCount()) {
            View from = getChildAt(indicatorFromTab);
            float fraction = indicatorAnimator.getAnimatedFraction();
            left = from.getLeft() + (left - from.getLeft()) * fraction;
            right = from.getRight() + (right - from.getRight()) * fraction;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
