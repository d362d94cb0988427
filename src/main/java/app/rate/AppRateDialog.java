/*
 * A rating dialog with five star buttons, a feedback box capped at 280 characters, and two button
 * panels. It opens with only the never/later panel shown. Tapping a star fills the stars up to
 * that one, swaps in the cancel/submit panel, and shows the feedback box only for ratings of three
 * or less. Submit and never both store false under IsAppRateDialogNeeded in SubsSharedPref and
 * close the dialog. Submit then opens the store listing for ratings above three, or a mail draft
 * carrying the feedback otherwise. Cancel and maybe later only close the dialog.
 */
package app.rate;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import my.talteren.audiovis1.R;

public class AppRateDialog extends Dialog implements android.view.View.OnClickListener
{
    public Activity activity = null;
    public ImageView starOne;
    public ImageView starTwo;
    public ImageView starThree;
    public ImageView starFour;
    public ImageView starFive;
    public ConstraintLayout neverLaterPanel;
    public ConstraintLayout cancelSubmitPanel;
    public TextView neverRateText;
    public TextView maybeLaterText;
    public TextView cancelText;
    public TextView submitText;
    public TextView feedbackLengthText;
    public EditText feedbackInput;

    /**
     * Stars chosen, 1 to 5, taken from the tapped star's tag. It is 0 until a star is tapped, and
     * submit can only be reached after that, because cancelSubmitPanel starts hidden.
     */
    public int rating = 0;
    public String feedback = "";

    public AppRateDialog(Activity a)
    {
        super(a);
        this.activity = a;
    }


    public final void updateRating(View sender)
    {
        Resources r = activity.getResources();

        // Each star's tag must hold its number as text, for example "4"; a tag that is not a
        // number throws NumberFormatException.
        rating = Integer.parseInt(sender.getTag().toString());

        // Every star is emptied first, so a lower pick after a higher one clears the extra stars.
        // For example, going from 5 to 2 empties all five and then fills stars 1 and 2.
        for (int i = 1; i <= 5; i++)
        {
            ((ImageView)findViewById(r.getIdentifier("rate_star" + i,
                        "id", getContext().getPackageName())))
                    .setImageResource(R.drawable.ic_rate_star_empty);
        }

        // Stars are found by building the resource names rate_star1 to rate_star5 at run time, so
        // renaming those ids in the layout breaks this lookup.
        for (int i = 1; i <= rating; i++)
        {
            ((ImageView)findViewById(r.getIdentifier("rate_star" + i,
                        "id", getContext().getPackageName())))
                    .setImageResource(R.drawable.ic_rate_star_full);
        }

        // High ratings need no written feedback, so the keyboard is closed if a view has focus,
        // and the feedback views are hidden.
        if (rating > 3)
        {
            View view = this.getCurrentFocus();

            if (view != null)
            {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            neverLaterPanel.setVisibility(View.GONE);
            feedbackInput.setVisibility(View.GONE);
            feedbackLengthText.setVisibility(View.GONE);
        }
        else
        {
            neverLaterPanel.setVisibility(View.GONE);
            feedbackInput.setVisibility(View.VISIBLE);
            feedbackLengthText.setVisibility(View.VISIBLE);
        }

        cancelSubmitPanel.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rate_star1:
            case R.id.rate_star2:
            case R.id.rate_star3:
            case R.id.rate_star4:
            case R.id.rate_star5:
                updateRating(view);
                break;
            case R.id.submit_app_rate_tv:
            {
                // commit writes the flag synchronously, so it is saved before the dialog is
                // dismissed.
                SharedPreferences.Editor editor = activity.getSharedPreferences("SubsSharedPref", Context.
                        MODE_PRIVATE).edit();
                editor.putBoolean("IsAppRateDialogNeeded", false);
                editor.commit();

                dismiss();

                // High ratings open the store page, low ones send feedback by mail
                if (rating > 3)
                {
                    // The market scheme needs an installed store app. If none handles it, the
                    // ActivityNotFoundException branch opens the same listing on the web instead.
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen off the back stack once the user leaves
                    // it. MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                    try
                    {
                        activity.startActivity(goToMarket);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                }
                else
                {
                    // ACTION_SENDTO with mailto data limits the handlers to mail apps. The subject
                    // is the app name and the body is the stored feedback text.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, feedback);
                    intent.setData(Uri.parse("mailto:feedback@mail.example"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent is started only if some app can handle it; on a device with none,
                    // submit just closes the dialog.
                    if (intent.resolveActivity(activity.getPackageManager()) != null)
                    {
                        activity.startActivity(intent);
                    }
                }

                break;
            }
            // Cancel and maybe later leave the IsAppRateDialogNeeded flag as it was.
            case R.id.cancel_app_rate_tv: dismiss(); break;
            case R.id.never_app_rate_tv:
            {
                SharedPreferences.Editor editor = activity.getSharedPreferences("SubsSharedPref", Context.
                        MODE_PRIVATE).edit();
                editor.putBoolean("IsAppRateDialogNeeded", false);
                editor.commit();

                dismiss();

                break;
            }
            case R.id.maybe_later_app_rate_tv: dismiss(); break;
            default: break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.custom_app_rate_dialog);

        ViewGroup main = findViewById(R.id.app_rate_dialog_main_cl);
        // The layout must give this view a LayoutTransition, for example through
        // animateLayoutChanges, because getLayoutTransition returns null otherwise. CHANGING
        // animates size changes as panels appear and vanish.
        main.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        starOne = (ImageView) findViewById(R.id.rate_star1);
        starOne.setOnClickListener(this);
        starTwo = (ImageView) findViewById(R.id.rate_star2);
        starTwo.setOnClickListener(this);
        starThree = (ImageView) findViewById(R.id.rate_star3);
        starThree.setOnClickListener(this);
        starFour = (ImageView) findViewById(R.id.rate_star4);
        starFour.setOnClickListener(this);
        starFive = (ImageView) findViewById(R.id.rate_star5);
        starFive.setOnClickListener(this);

        neverLaterPanel = findViewById(R.id.never_later_panel_cl);

        cancelSubmitPanel = findViewById(R.id.cancel_submit_panel_cl);

        feedbackInput = (EditText)findViewById(R.id.app_rate_feedback_et);
        InputFilter[] filters = new InputFilter[1];
        // This limit and the "0/280" counter text below state the same maximum, so change both
        // together.
        filters[0] = new InputFilter.LengthFilter(280);
        feedbackInput.setFilters(filters);

        feedbackLengthText = (TextView)findViewById(R.id.app_rate_feedback_length_tv);
        feedbackLengthText.setText("0/280");

        feedbackInput.addTextChangedListener(new FeedbackWatcher(this));

        neverRateText = (TextView)findViewById(R.id.never_app_rate_tv);
        neverRateText.setOnClickListener(this);

        maybeLaterText = (TextView)findViewById(R.id.maybe_later_app_rate_tv);
        maybeLaterText.setOnClickListener(this);

        cancelText = (TextView)findViewById(R.id.cancel_app_rate_tv);
        cancelText.setOnClickListener(this);

        submitText = (TextView)findViewById(R.id.submit_app_rate_tv);
        submitText.setOnClickListener(this);

        // Starting state: the stars and the never/later panel are shown; updateRating reveals the
        // rest.
        feedbackInput.setVisibility(View.GONE);
        feedbackLengthText.setVisibility(View.GONE);
        cancelSubmitPanel.setVisibility(View.GONE);
        neverLaterPanel.setVisibility(View.VISIBLE);
    }
}
