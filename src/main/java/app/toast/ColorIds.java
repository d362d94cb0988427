package app.toast;

import my.talteren.audiovis1.R;

/** The color resources the toast code uses. */
public final class ColorIds {
    public static final int warningColor = R.color.warningColor;
    public static final int defaultTextColor = R.color.defaultTextColor;
}
