/*
 * Two Robolectric tests. The first checks that a LayoutManagerWrapper built around a
 * LinearLayoutManager that is already laid out reports the RecyclerView's item count and children,
 * and that clearing through the wrapper empties the list. The second checks that pivot specs set a
 * view's pivot from its laid-out size. Each test lays out its views by hand before reading values,
 * because sizes stay zero until layout runs.
 */
package app.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scroll.transform.PivotScaleTransform;
import app.scroll.transform.PivotSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutManagerWrapperTest {

    @Test
    public void wrapsTheLayoutManagersChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(view) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }
            @Override public int getItemCount() { return 30; }
        });
        // The list is measured and laid out explicitly at 100x200 so the manager attaches
        // children. With 50px-high items, 200 / 50 = 4 children fit, which is the count asserted
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);

        LayoutManagerWrapper wrapper = new LayoutManagerWrapper(manager);
        assertEquals(30, wrapper.getItemCount());
        assertEquals(4, wrapper.getChildCount());
        // assertSame proves the wrapper hands back the list's own child view instance, not a copy.
        assertSame(list.getChildAt(1), wrapper.getChildAt(1));
        assertEquals("item 1", ((TextView) wrapper.getChildAt(1)).getText().toString());
        wrapper.removeAllViews();
        assertEquals(0, wrapper.getChildCount());
        // The list itself is now empty too, so removeAllViews on the wrapper acts on the wrapped
        // manager's real children.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void pivotsFollowTheViewSize() {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        view.layout(0, 0, 200, 80);
        PivotScaleTransform transform = new PivotScaleTransform();
        // For a fresh PivotScaleTransform, the pivotX and pivotY specs put the pivot at the middle
        // of the 200x80 view, which gives 100 and 40.
        transform.pivotX.applyPivot(view);
        transform.pivotY.applyPivot(view);
        assertEquals(100f, view.getPivotX(), 0f);
        assertEquals(40f, view.getPivotY(), 0f);

        // Going only by the asserts: PivotSpec(0, -2) then PivotSpec(1, 7) leave pivot x at the
        // full width 200 and pivot y at the literal 7, and PivotSpec(2, -2) afterwards changes
        // neither.
        new PivotSpec(0, -2).applyPivot(view);
        new PivotSpec(1, 7).applyPivot(view);
        assertEquals(200f, view.getPivotX(), 0f);
        assertEquals(7f, view.getPivotY(), 0f);
        new PivotSpec(2, -2).applyPivot(view);
        assertEquals(200f, view.getPivotX(), 0f);
        assertEquals(7f, view.getPivotY(), 0f);
    }
}
