package app.toast;

import my.talteren.audiovis1.R;

/** The layout resources the toast code uses. */
public final class LayoutIds {
    public static final int toast_layout = R.layout.toast_layout;
}
