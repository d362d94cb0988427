package app.visual;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import my.talteren.audiovis1.R;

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
    /** 0 portrait, 1 landscape, 2 square. */
    public static int proportion = 0;
    /** 0 template images, 1 a cropped image from storage. */
    public static int bgMode = 0;
    /** Index of the chosen template in the proportion's image list. */
    public static int savedItemIndex = 0;
    public static int[] portraitImages = {R.drawable.bg_portrait_1, R.drawable.bg_portrait_2, R.drawable.bg_portrait_3};
    public static int[] landscapeImages = {R.drawable.bg_landscape_1, R.drawable.bg_landscape_2, R.drawable.bg_landscape_3};
    public static int[] squareImages = {R.drawable.bg_square_1, R.drawable.bg_square_2, R.drawable.bg_square_3};
    public static Uri customImageUri = null;
    public static String customImageName = "";
    public static String customImagePath = "";
    /** The overlay texts: 0 audio name, 1 first text, 2 second text (or the app logo). */
    public static String audioNameText = "";
    public static int audioNameFontStyle = 0;
    public static int audioNameColor = Color.WHITE;
    public static int audioNameHasBackground = 0;
    public static int audioNameBgColor = Color.BLACK;
    public static Bitmap audioNameBitmap = null;
    public static String firstText = "";
    public static int firstTextFontStyle = 0;
    public static int firstTextColor = Color.WHITE;
    public static int firstTextHasBackground = 0;
    public static int firstTextBgColor = Color.BLACK;
    public static Bitmap firstTextBitmap = null;
    public static String secondText = "";
    public static int secondTextFontStyle = 0;
    public static int secondTextColor = Color.WHITE;
    public static int secondTextHasBackground = 0;
    public static int secondTextBgColor = Color.BLACK;
    public static Bitmap secondTextBitmap = null;
    /** 0 the second text, 1 the app logo. */
    public static int bottomSignState = 1;

    // Recording and saving.

    // Main screen and gallery.
    /** Extensions of the saved clip files the gallery lists. */
    public static final String[] MUSIC_CLIP_EXTENSIONS = {".mp4", ".webm"};
    /** Border colour of selectable gallery cells. */
    public static int mainColor = 0xFFFFA900;
}
