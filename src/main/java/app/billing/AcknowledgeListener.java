/*
 * When the result's a field is zero, it calls f_2.J(activity, true), then f_2.K(activity), then
 * FeaturesActivity.showSuccessFor, in that order. Any other value does nothing.
 */
package app.billing;

import androidx.annotation.NonNull;

import d.a.a.a.b_2;
import d.a.a.a.g_2;

import d.c.d.d.f_2;
import my.talteren.audiovis1.features.FeaturesActivity;

public class AcknowledgeListener implements b_2
{
    public final FeaturesActivity activity;


    public AcknowledgeListener(FeaturesActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void a(@NonNull g_2 billingResult)
    {
        if (billingResult.a == 0)
        {
            f_2.J(activity, true);
            f_2.K(activity);
            FeaturesActivity.showSuccessFor(activity);
        }
    }
}
