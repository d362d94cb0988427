/*
 * Runnable that, when run, passes the this$0 field of its owner to the static
 * DiscreteScrollView.q0.
 */
package app.scroll;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ScrollStarter implements Runnable {

    public final DiscreteScrollView.d_2 owner;

    public ScrollStarter(DiscreteScrollView.d_2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DiscreteScrollView.q0(owner.this$0);
    }
}
