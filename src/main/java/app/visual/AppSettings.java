package app.visual;

/**
 * The app's settings, shared by every screen: what the theme screens choose, what the audio
 * screen found and what the save screen hands to the recorder.
 */
public class AppSettings {
    // Shared by several screens.
    public static int statusBarColor;
    /** The card FeaturesActivity opens on. */
    public static int featureIndex;
    /** 0 full HD 60 fps, 1 full HD 30 fps, 2 HD, 3 normal. */
    public static int selectedResolution;
    /** The folder under external storage that holds the saved clips and their .jpg previews. */
    public static final String MUSIC_CLIPS_FOLDER = "SampleMakerMusicVids";

    // Video settings and features.

    // Audio.
    /** The audio file the user chose, its file name and its extension. */
    public static String audioPath = "";
    public static String audioName = "";
    public static String audioExtension = "";
    /** "Clip <name>", free in the clip folder, and the clip's path there. */
    public static String clipName = "";
    public static String outputPath = "";
    /** The chosen audio converted to a 16-bit stereo 44.1 kHz WAV, and its size in bytes. */
    public static String tempPath = "";
    public static long tempFileSize;
    /** The chosen audio's duration, in whole seconds and in ms. */
    public static long durationSeconds;
    public static int durationMs;
    /** Whether the chosen audio is converted and analysed. */
    public static boolean fileProcessed;
    /** Extensions (no dot) of the audio files the file chooser lists. */
    public static String[] allowedExtensions = {"mp3", "wav", "m4a", "aac", "ogg", "flac"};
    /** Text colours of a done or chosen step, and of one not done yet. */
    public static int activeColor = 0xFFFFFFFF;
    public static int inactiveColor = 0xFF808080;

    /** Forgets the chosen audio and what was found in it. */
    public static void reset() {
        audioPath = "";
        audioName = "";
        audioExtension = "";
        clipName = "";
        outputPath = "";
        tempPath = "";
        tempFileSize = 0;
        durationSeconds = 0;
        durationMs = 0;
        fileProcessed = false;
    }

    // EQ and effects.

    // Background and texts.

    // Recording and saving.

    // Main screen and gallery.
    /** Extensions of the saved clip files the gallery lists. */
    public static final String[] MUSIC_CLIP_EXTENSIONS = {".mp4", ".webm"};
    /** Border colour of selectable gallery cells. */
    public static int mainColor = 0xFFFFA900;
}
