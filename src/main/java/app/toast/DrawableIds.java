package app.toast;

import my.talteren.audiovis1.R;

/** The drawable resources the toast code uses. */
public final class DrawableIds {
    public static final int ic_error_outline_white_24dp = R.drawable.ic_error_outline_white_24dp;
    public static final int toast_frame = R.drawable.toast_frame;
}
