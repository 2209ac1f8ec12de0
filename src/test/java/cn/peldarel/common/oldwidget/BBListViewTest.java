package cn.peldarel.common.oldwidget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.peldarel.TestSupport;

import static org.junit.Assert.assertEquals;

/** The old pull-to-refresh list that the chat, cash and withdraw screens use. */
@RunWith(RobolectricTestRunner.class)
public class BBListViewTest {

    private BBListView list;
    /**
     * Each entry is the autoPull flag: false for a finger pull, true for startPullRefresh.
     */
    private final List<Boolean> refreshes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new BBListView(activity);
        list.setPullListener(autoPull -> refreshes.add(autoPull));
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        activity.setContentView(list);
        // Lets the list lay out, so child views exist for the touch and click tests.
        TestSupport.advance(100);
    }

    /**
     * A drag at x 50 goes down, moves halfway, moves to toY, then lifts, with the events 10 ms
     * apart.
     */
    private void pull(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void pullFiresRefreshListener() {
        // A 380 px drag starts a refresh. The next test shows that 20 px does not.
        pull(20, 400);
        assertEquals(Arrays.asList(false), refreshes);
        // While refreshing, another pull starts nothing; once completed it refreshes again.
        pull(20, 400);
        // The list stays refreshing until completePullRefresh, so this pull adds nothing.
        assertEquals(1, refreshes.size());
        list.completePullRefresh();
        pull(20, 400);
        assertEquals(Arrays.asList(false, false), refreshes);
    }

    @Test
    public void shortPullDoesNotRefreshButStartPullRefreshDoes() {
        pull(20, 40);
        assertEquals(0, refreshes.size());
        // CashListActivity loads its first page this way.
        list.startPullRefresh();
        assertEquals(Arrays.asList(true), refreshes);
    }

    @Test
    public void itemClickReportsAdapterRowNotCountingHeader() {
        List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        list.setOnItemLongClickListener((parent, view, position, id) -> clicked.add(position));
        // List position 2 is adapter row 1, below the pull header.
        list.performItemClick(list.getChildAt(2), 2, 1);
        // The long-click listener is shifted the same way: list position 3 reports adapter row 2.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(3), 3, 2);
        assertEquals(Arrays.asList(1, 2), clicked);
    }
}
