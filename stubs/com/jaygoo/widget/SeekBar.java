package com.jaygoo.widget;

import android.graphics.drawable.Drawable;

/** Stand-in for one thumb of RangeSeekBar: its value and its drawable. */
public class SeekBar {
    final RangeSeekBar owner;
    final boolean isLeft;
    float value;
    Drawable thumb;

    SeekBar(RangeSeekBar owner, boolean isLeft) {
        this.owner = owner;
        this.isLeft = isLeft;
    }

    /** Sets the thumb drawable. */
    public void o(int drawableId) {
        thumb = owner.getResources().getDrawable(drawableId, null);
        owner.invalidate();
    }
}
