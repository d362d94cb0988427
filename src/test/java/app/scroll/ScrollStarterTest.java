/*
 * Using a real DiscreteScrollView, this checks that running a ScrollStarter built from
 * DiscreteScrollView.d_2 makes the lambda added to view.J0 receive position 3 exactly once. The
 * view is scrolled to 3, attached to an activity and laid out through an idle main looper before
 * the lambda is added.
 */
package app.scroll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollStarterTest {

    @Test
    public void runNotifiesTheCentredItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscreteScrollView view = new DiscreteScrollView(activity);
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(text) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // The scroll is requested before the view is attached. The idle of the main looper that
        // follows lets the pending layout put item 3 at the centre.
        view.scrollToPosition(3);
        activity.setContentView(view, new ViewGroup.LayoutParams(500, 200));
        shadowOf(Looper.getMainLooper()).idle();

        // notified[0] holds the last position received and starts at -1, so a lambda that never
        // runs fails the first assert. notified[1] counts the calls from 0.
        int[] notified = {-1, 0};
        view.J0.add((holder, position) -> {
            notified[0] = position;
            notified[1]++;
        });
        new ScrollStarter(new DiscreteScrollView.d_2(view)).run();

        assertEquals(3, notified[0]);
        assertEquals(1, notified[1]);
    }
}
