package com.dortebex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortebex.mall.activity.HomeActivity;
import com.dortebex.mall.activity.LoginActivity;
import com.dortebex.mall.fragment.HomeFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping closes this test's windows and drops its pending requests, so no late answer
        // lays out a screen during the next test.
        AppHost.stop();
    }

    @Test
    public void launcherOpensHomeWithTheServersAdvertsAndMenuTiles() throws Exception {
        Activity home = AppHost.launch();
        assertTrue(home instanceof HomeActivity);
        RecyclerView tiles = home.findViewById(R.id.rv_home);
        AppHost.waitFor(() -> tiles.getAdapter() != null);
        // five shown tiles: the data wall tile is for VIP users only
        assertEquals(5, tiles.getAdapter().getItemCount());
        Banner banner = home.findViewById(R.id.vp_field_photos);
        // Waits on the banner's layout rather than a fixed delay, and fails after fifteen seconds.
        AppHost.waitFor(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() == 2);
        assertTrue(MyApplication.mSystemConfig != null);
    }

    @Test
    public void cartAndMineTabsSendALoggedOutUserToLogin() throws Exception {
        HomeActivity home = (HomeActivity) AppHost.launch();
        CommonTabLayout tabs = home.findViewById(R.id.tl_tab);
        // Tabs 1 and 2 need a login: each click must start LoginActivity and leave the home
        // fragment the only one shown in the container.
        for (int tab = 1; tab <= 2; tab++) {
            AppHost.click(tabs.getChildAt(tab));
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fl_container) {
                    assertEquals(f instanceof HomeFragment, !f.isHidden());
                }
            }
        }
    }
}
