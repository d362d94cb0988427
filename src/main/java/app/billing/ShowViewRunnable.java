/*
 * A deferred task that, when run, makes the given feature card holder's name text visible.
 */
package app.billing;

import android.view.View;

public class ShowViewRunnable implements Runnable
{
    public final FeatureCardAdapter.FeatureCardViewHolder holder;


    public ShowViewRunnable(FeatureCardAdapter.FeatureCardViewHolder h)
    {
        holder = h;
    }


    @Override
    public void run()
    {
        holder.nameText.setVisibility(View.VISIBLE);
    }
}
