/*
 * Shows four intro slides through the AppIntro library and closes the activity when the user
 * presses Done. onCreate colors the status bar and builds each slide from its own title,
 * description and image resources over the shared ui_common_bg background. It then sets the bar
 * color, a transparent separator, no skip button and no vibration. The skip and slide-change
 * overrides only call the library's own handlers.
 */
package my.talteren.audiovis1.appintro;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import my.talteren.audiovis1.R;

/**
 * Introductory slides screen
 */

public class AppIntroActivity extends AppIntro {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the same color as every slide background, so the status bar matches the slides.
        int statusBarColor = getResources().getColor(R.color.ui_common_bg);

        // setStatusBarColor exists from API 21, and clearing translucent status while enabling bar
        // backgrounds is needed for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }


        // The four SliderPage objects differ only in their numbered title, description and image
        // resources.
        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle(getString(R.string.app_intro_title1));
        sliderPage1.setDescription(getString(R.string.app_intro_description1));
        sliderPage1.setImageDrawable(R.drawable.app_intro_art1);
        sliderPage1.setBgColor(getResources().getColor(R.color.ui_common_bg));

        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle(getString(R.string.app_intro_title2));
        sliderPage2.setDescription(getString(R.string.app_intro_description2));
        sliderPage2.setImageDrawable(R.drawable.app_intro_art2);
        sliderPage2.setBgColor(getResources().getColor(R.color.ui_common_bg));

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle(getString(R.string.app_intro_title3));
        sliderPage3.setDescription(getString(R.string.app_intro_description3));
        sliderPage3.setImageDrawable(R.drawable.app_intro_art3);
        sliderPage3.setBgColor(getResources().getColor(R.color.ui_common_bg));

        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setTitle(getString(R.string.app_intro_title4));
        sliderPage4.setDescription(getString(R.string.app_intro_description4));
        sliderPage4.setImageDrawable(R.drawable.app_intro_art4);
        sliderPage4.setBgColor(getResources().getColor(R.color.ui_common_bg));


        // Slides appear in the order they are added here.
        addSlide(AppIntroFragment.newInstance(sliderPage1));
        addSlide(AppIntroFragment.newInstance(sliderPage2));
        addSlide(AppIntroFragment.newInstance(sliderPage3));
        addSlide(AppIntroFragment.newInstance(sliderPage4));

        // Override bar/separator color.
        setBarColor(getResources().getColor(R.color.ui_common_active_panels));
        setSeparatorColor(Color.TRANSPARENT);

        // Hide Skip button.
        showSkipButton(false);
        setVibrate(false);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    /**
     * finish() runs after the library's own Done handling and ends this activity.
     */
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
