package app.visual;

/**
 * The app's settings, shared by every screen: what the theme screens choose, what the audio
 * screen found and what the save screen hands to the recorder.
 */
public class AppSettings {
    // Shared by several screens.
    public static int statusBarColor;
    /** App-wide colours, set by f_2.K from the colour resources of the same names. */
    public static int activeColor, inactiveColor, activeTextColor, inactiveTextColor;
    public static int tabTextColor, selectedTabTextColor;
    /** The card FeaturesActivity opens on. */
    public static int featureIndex;
    /** 0 full HD 60 fps, 1 full HD 30 fps, 2 HD, 3 normal. */
    public static int selectedResolution;
    /** The folder under external storage that holds the saved clips and their .jpg previews. */
    public static final String MUSIC_CLIPS_FOLDER = "SampleMakerMusicVids";

    // Video settings and features.

    // Audio.

    // EQ and effects.

    // Background and texts.

    // Recording and saving.

    // Main screen and gallery.
    /** Extensions of the saved clip files the gallery lists. */
    public static final String[] MUSIC_CLIP_EXTENSIONS = {".mp4", ".webm"};
    /** Border colour of selectable gallery cells. */
    public static int mainColor = 0xFFFFA900;
}
