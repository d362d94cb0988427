package app.visual;

/**
 * The app's settings, shared by every screen: what the theme screens choose, what the audio
 * screen found and what the save screen hands to the recorder.
 */
public class AppSettings {
    // Shared by several screens.
    public static int statusBarColor;
    /** App-wide colours, set by f_2.K from the colour resources of the same names. */
    public static int mainColor, activeColor, inactiveColor, activeTextColor, inactiveTextColor;
    public static int tabTextColor, selectedTabTextColor;
    /** The card FeaturesActivity opens on. */
    public static int featureIndex;
    /** 0 full HD 60 fps, 1 full HD 30 fps, 2 HD, 3 normal. */
    public static int selectedResolution;

    // Video settings and features.

    // Audio.

    // EQ and effects.

    // Background and texts.

    // Recording and saving.

    // Main screen and gallery.
}
