// Stand-in for the AppIntro library's AppIntroFragment (com.github.paolorotolo:appintro): one slide
// showing its title, image and description on its background colour.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

/**
 * Builds its views in code; AppIntro's fragment inflates a layout and also applies the page's
 * title and description colours and typefaces.
 */
public class AppIntroFragment extends Fragment {
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String DRAWABLE = "drawable";
    private static final String BG_COLOR = "bg_color";

    public static AppIntroFragment newInstance(SliderPage sliderPage) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, sliderPage.getTitle());
        args.putCharSequence(DESCRIPTION, sliderPage.getDescription());
        args.putInt(DRAWABLE, sliderPage.getImageDrawable());
        args.putInt(BG_COLOR, sliderPage.getBgColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(args.getInt(BG_COLOR));

        TextView title = new TextView(getContext());
        title.setText(args.getCharSequence(TITLE));
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        page.addView(title);

        ImageView image = new ImageView(getContext());
        if (args.getInt(DRAWABLE) != 0) {
            image.setImageResource(args.getInt(DRAWABLE));
        }
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));

        TextView description = new TextView(getContext());
        description.setText(args.getCharSequence(DESCRIPTION));
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        page.addView(description);
        return page;
    }
}
