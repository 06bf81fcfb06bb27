package com.dortebex.extendlistview;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private XListView list;
    private int refreshCount;
    private int loadMoreCount;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
            }

            @Override
            public void onLoadMore() {
                loadMoreCount++;
            }
        });
        // The list is attached and the looper idled so that layout runs; before that, getChildAt
        // finds no rows or header.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerIsPositionZero() {
        final int[] clicked = {-1};
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(0, list.getChildAt(0).getHeight()); // hidden at rest
        assertEquals("a", list.getItemAtPosition(1));
        assertEquals("c", list.getItemAtPosition(3));
        // the first item's row is the list's second child, and tapping it reports position 1
        View firstRow = list.getChildAt(1);
        assertEquals("a", ((TextView) firstRow).getText().toString());
        // getPositionForView counts the header, so the first adapter row reports position 1, not
        // 0.
        list.performItemClick(firstRow, list.getPositionForView(firstRow), 0);
        assertEquals(1, clicked[0]);
    }

    @Test
    public void pullDownPastHeaderRefreshesOnce() {
        drag(10, 50); // a short pull springs back
        assertEquals(0, refreshCount);

        drag(10, 400);
        assertEquals(1, refreshCount);
        drag(10, 400); // still refreshing: no second call
        assertEquals(1, refreshCount);

        list.stopRefresh();
        drag(10, 400);
        assertEquals(2, refreshCount);
    }

    @Test
    public void pullRefreshDisabledDoesNothing() {
        list.setPullRefreshEnable(false);
        drag(10, 400);
        assertEquals(0, refreshCount);
    }

    @Test
    public void footerTapLoadsMoreUntilStopped() {
        TextView footer = footerText();
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        assertEquals(1, loadMoreCount);
        assertEquals("正在加载…", footer.getText().toString());
        footer.performClick(); // still loading
        assertEquals(1, loadMoreCount);

        list.stopLoadMore();
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        assertEquals(2, loadMoreCount);

        list.stopLoadMore();
        list.setPullLoadEnable(false);
        assertEquals(View.GONE, footer.getVisibility());
        footer.performClick();
        assertEquals(2, loadMoreCount);
    }

    @Test
    public void dragUpWithFooterInViewLoadsMore() {
        // An upward drag of 300 px with the footer on screen starts a load, not a refresh.
        drag(400, 100);
        assertEquals(1, loadMoreCount);
        assertEquals(0, refreshCount);
    }

    private TextView footerText() {
        // Takes the footer as the list's last child, which holds while the three short rows and
        // the footer all fit on screen.
        ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        return (TextView) footer.getChildAt(0);
    }

    private void drag(float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        // x stays at 50; the gesture is one down, ten even moves and an up, e.g. drag(10, 400)
        // moves 39 px per step.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            float y = fromY + (toY - fromY) * i / steps;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 50, toY, 0));
        // Idles after the up so the spring-back and any posted callbacks finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
