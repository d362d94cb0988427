// Stand-in for the AppIntro library's AppIntro activity (com.github.paolorotolo:appintro): shows the
// added slides one at a time above a bottom bar with Skip, Next and, on the last slide, Done.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private FrameLayout slideContainer;
    private LinearLayout bar;
    private View separator;
    private TextView skipButton;
    private TextView nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        slideContainer = new FrameLayout(this);
        slideContainer.setId(View.generateViewId());
        // Slides change only through the Next button here; AppIntro pages them in a swipeable
        // ViewPager with progress indicator dots.
        root.addView(slideContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        separator = new View(this);
        separator.setBackgroundColor(Color.WHITE);
        root.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

        bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.DKGRAY);
        skipButton = barButton("SKIP");
        nextButton = barButton("NEXT");
        skipButton.setOnClickListener(v -> onSkipPressed(slides.get(current)));
        nextButton.setOnClickListener(v -> {
            if (current == slides.size() - 1) {
                onDonePressed(slides.get(current));
            } else {
                showSlide(current + 1);
            }
        });
        root.addView(bar);
        setContentView(root);
    }

    private TextView barButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(48, 36, 48, 36);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) {
            showSlide(0);
        }
    }

    private void showSlide(int index) {
        Fragment old = getSupportFragmentManager().findFragmentById(slideContainer.getId());
        current = index;
        Fragment slide = slides.get(index);
        getSupportFragmentManager().beginTransaction().replace(slideContainer.getId(), slide).commitNow();
        nextButton.setText(index == slides.size() - 1 ? "DONE" : "NEXT");
        if (old != slide) {
            onSlideChanged(old, slide);
        }
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** The intro turns vibration off; the stand-in never vibrates. */
    public void setVibrate(boolean vibrate) {}

    /** Skip finishes nothing by itself; the subclass decides. */
    public void onSkipPressed(Fragment currentFragment) {}

    public void onDonePressed(Fragment currentFragment) {}

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {}
}
