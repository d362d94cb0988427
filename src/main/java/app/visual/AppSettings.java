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
    /** The card FeaturesActivity opens on. */
    public static int featureIndex;
    /** 0 full HD 60 fps, 1 full HD 30 fps, 2 HD, 3 normal. */
    public static int selectedResolution;
    /** The folder under external storage that holds the saved clips and their .jpg previews. */
    public static final String MUSIC_CLIPS_FOLDER = "SampleMakerMusicVids";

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
    /**
     * This size includes the 44-byte WAV header. A stereo 16-bit frame is 4 bytes, so 44.1 kHz is
     * 176400 bytes a second; for example, 10 s is 1764044 bytes.
     */
    public static long tempFileSize;
    /** The chosen audio's duration, in whole seconds and in ms. */
    public static long durationSeconds;
    public static int durationMs;
    /** Whether the chosen audio is converted and analysed. */
    public static boolean fileProcessed;
    /** Extensions (no dot) of the audio files the file chooser lists. */
    public static String[] allowedExtensions = {"mp3", "wav", "m4a", "aac", "ogg", "flac"};

    /** Forgets the chosen audio and what was found in it. */
    public static void reset() {
        // Only the audio group is cleared. EQ, effect, background, text and recording settings
        // keep their values for the next clip.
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
    /** EQ mode: 0 band, 1 graphic, 2 smart. */
    public static int eqMode = 0;
    /** Theme card of the band, graphic and smart EQ. */
    public static int eqBandThemeIndex = 0;
    /**
     * Each EQ mode keeps its own theme index, so switching eqMode does not lose the other modes'
     * choices.
     */
    public static int eqGraphicThemeIndex = 0;
    public static int eqSmartThemeIndex = 0;
    /**
     * Band EQ: type 0 up, 1 middle, 2 bottom; size 1..6; rainbow 0/1; colour; background 0/1 and
     * its colour.
     */
    public static int eqBandType = 0;
    public static int eqBandSize = 3;
    public static int eqRainbow = 0;
    /**
     * Colours are ARGB ints; an 0xFF top byte makes them fully opaque.
     */
    public static int eqColor = 0xFF00E5FF;
    public static int eqBackground = 0;
    public static int eqBackgroundColor = 0xFF7C4DFF;
    /**
     * Graphic EQ: size 2..5; rotation 0 none, 1 left, 2 right; spin time; data band 0 basic, 1 bass,
     * 2 middle, 3 treble.
     */
    public static int eqGraphicSize = 3;
    public static int eqRotation = 0;
    public static int eqPickerValue = 10;
    public static int eqDataBand = 0;
    /** Smart EQ size 3..10. */
    public static int eqSize = 5;
    /** Effects: 0 shapes, 1 particles; the theme cards of the five sliders. */
    public static int effectType = 0;
    public static int particlesThemeIndex = 0;
    public static int effectThemeIndex = 0;
    public static int gravityEffectIndex = 0;
    public static int particleShapeIndex = 0;
    public static int bgShaderEffectIndex = 0;
    /** Shapes: velocity 1..16, size 1..14, count 1..40, each fixed or random between min and max. */
    public static int randomShapesVelocity = 0;
    /**
     * The defaults keep each min below its max and inside the range above, e.g. count 5..20 within
     * 1..40.
     */
    public static int shapesVelocity = 4;
    public static int randomShapesVelocityMin = 2;
    public static int randomShapesVelocityMax = 8;
    public static int randomShapeSize = 0;
    public static int shapeSize = 4;
    public static int randomShapeSizeMin = 2;
    public static int randomShapeSizeMax = 8;
    public static int randomNumberOfShapes = 0;
    public static int numberOfShapes = 10;
    public static int randomNumberOfShapesMin = 5;
    public static int randomNumberOfShapesMax = 20;
    public static int equilateralPolygon = 0;
    public static int changeShapeStartPosition = 0;
    /** Shape rotation 0 none, 1 left, 2 right, and its spin time. */
    public static int particleRotationMode = 0;
    public static int particleSpinTime = 10;
    /**
     * Opaque white.
     */
    public static int particleColor = 0xFFFFFFFF;
    public static int particleRainbowMode = 0;
    /** Video progress line on/off, colour, rainbow. */
    public static int videoProgressEnabled = 0;
    public static int videoProgressColor = 0xFFFFFFFF;
    public static int videoProgressRainbowMode = 0;
    /** Background scale (pulse) effect on/off and its size 1..6. */
    public static int bgScaleEffect = 0;
    public static int bgScaleSize = 2;

    // Background and texts.
    /** 0 portrait, 1 landscape, 2 square. */
    public static int proportion = 0;
    /** 0 template images, 1 a cropped image from storage. */
    public static int bgMode = 0;
    /** Index of the chosen template in the proportion's image list. */
    public static int savedItemIndex = 0;
    /**
     * Each list holds three templates, so savedItemIndex must stay in 0..2 whichever list is read.
     */
    public static int[] portraitImages = {R.drawable.bg_portrait_1, R.drawable.bg_portrait_2, R.drawable.bg_portrait_3};
    public static int[] landscapeImages = {R.drawable.bg_landscape_1, R.drawable.bg_landscape_2, R.drawable.bg_landscape_3};
    public static int[] squareImages = {R.drawable.bg_square_1, R.drawable.bg_square_2, R.drawable.bg_square_3};
    /**
     * Null and empty strings are the state with no custom image chosen.
     */
    public static Uri customImageUri = null;
    public static String customImageName = "";
    public static String customImagePath = "";
    /** The overlay texts: 0 audio name, 1 first text, 2 second text (or the app logo). */
    public static String audioNameText = "";
    /**
     * Each text has its own font style, colour and 0/1 background flag; the defaults are white
     * text on black.
     */
    public static int audioNameFontStyle = 0;
    public static int audioNameColor = Color.WHITE;
    public static int audioNameHasBackground = 0;
    public static int audioNameBgColor = Color.BLACK;
    /**
     * The bitmaps start null, so any reader must handle null.
     */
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
    /** What the save screen hands to the recorder. videoCodecType: 0 MP4 (H.264, HEVC), 1 WebM (VP8, VP9). */
    public static int videoFrameRate = 30;
    /**
     * 4000000 bit/s is 4 Mbit/s, about 133 kbit per frame at 30 fps.
     */
    public static int videoBitrate = 4000000;
    /**
     * video/avc is H.264, which matches the default videoCodecType 0 (MP4).
     */
    public static String videoMimeType = "video/avc";
    public static int videoCodecType;
    /**
     * One frame at 30 fps is 1e9 / 30 ns, truncated. This matches videoFrameRate 30; 60 fps would
     * be 16666666.
     */
    public static int frameIntervalNanos = 33333333;
    /** Set by the save screen before it starts the recorder; isRecordingFinished once a clip is saved. */
    public static boolean isSavingVideo, isRecordingStarted, isRecordingFinished;
    /** Frames of the clip being saved. */
    public static long totalFrames;
    /**
     * Render settings no screen sets: progress line direction (1 reversed), smart EQ sprite base
     * size, graphic EQ base size, origin and spacing, its textures (one per graphic theme
     * eqGraphicThemeIndex), shapes running backwards (1), and whether the save made the spectrum
     * texture.
     */
    public static int spectrumDirection;
    public static int bandBaseSize = 100;
    public static int barSizeBase = 100, barOriginX, barOriginY, barSpacing;
    /**
     * There are six textures, one per graphic theme, so eqGraphicThemeIndex must be 0..5.
     */
    public static int[] barColors = {R.drawable.geq_theme1, R.drawable.geq_theme2, R.drawable.geq_theme3,
            R.drawable.geq_theme4, R.drawable.geq_theme5, R.drawable.geq_theme6};
    public static int particleReverse;
    public static boolean textureEnabled;

    // Main screen and gallery.
    /** Extensions of the saved clip files the gallery lists. */
    public static final String[] MUSIC_CLIP_EXTENSIONS = {".mp4", ".webm"};
    /** Border colour of selectable gallery cells. */
    public static int mainColor = 0xFFFFA900;
}
