package com.flyco.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommonTabLayoutTest {

    private static final int CONTAINER_ID = 0x7f0f0001;

    public static class TabActivity extends FragmentActivity {
        CommonTabLayout tabLayout;
        final ArrayList<Fragment> fragments = new ArrayList<>();
        final ArrayList<Integer> selected = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER_ID);
            root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
            tabLayout = new CommonTabLayout(this);
            root.addView(tabLayout, new LinearLayout.LayoutParams(-1, 100));
            setContentView(root);

            ArrayList<CustomTabEntity> tabs = new ArrayList<>();
            for (String title : new String[]{"首页", "购物车", "我的"}) {
                tabs.add(new TabEntity(title, 0, 0));
                fragments.add(new Fragment());
            }
            tabLayout.setTabData(tabs, this, CONTAINER_ID, fragments);
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    selected.add(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
    }

    private static void assertShown(TabActivity activity, int shown) {
        for (int i = 0; i < activity.fragments.size(); i++) {
            Fragment fragment = activity.fragments.get(i);
            assertTrue(fragment.isAdded());
            assertEquals(CONTAINER_ID, fragment.getId());
            assertEquals("fragment " + i, i != shown, fragment.isHidden());
        }
    }

    @Test
    public void switchingTabShowsItsFragmentAndHidesTheOthers() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        assertShown(activity, 0);

        activity.tabLayout.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, 2);

        // a tap on a tab selects it, shows its fragment and tells the listener
        activity.tabLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, 1);
        assertEquals(1, activity.selected.size());
        assertEquals(Integer.valueOf(1), activity.selected.get(0));
    }
}
