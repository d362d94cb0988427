/*
 * Builds up to three overlay sprites from AppSettings: a title, a subtitle and a sign. Each part
 * is turned into a bitmap, uploaded as a texture and paired with a ShapeNode whose size and centre
 * come from the view dimensions. A part is built only when it has content, and the has flags
 * record which parts exist. renderText chooses a font size that makes a line about padding tall
 * while staying within the part's width limit. The sign can instead be a drawable image, scaled to
 * the same limits and uploaded through GLES20.
 */
package app.visual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import app.visual.shapes.Shape;
import app.visual.shapes.ShapeNode;
import app.util.AppHelpers;
import my.talteren.audiovis1.R;

public class TextOverlay{
    public Shape shape;

    //title values
    public Bitmap titleBitmap;
    public float titleX, titleY;
    public int titleTexture;
    public ShapeNode titleSprite;
    public int titleMaxWidth = 0;

    //subtitle values
    public Bitmap subtitleBitmap;
    public float subtitleX, subtitleY;
    public int subtitleTexture;
    public ShapeNode subtitleSprite;
    public int subtitleMaxWidth = 0;

    //sign values
    public Bitmap signBitmap;
    public float signX, signY;
    public int signTexture;
    public ShapeNode signSprite;
    public int signMaxWidth = 0;
    public float padding;

    public boolean hasTitle = false;
    public boolean hasSubtitle = false;
    public boolean hasSign = false;

    public int viewWidth = 0;

    //constructor
    public TextOverlay(int width, int height, int padding_in, Context context) {
        // viewWidth is padding_in unless the sides differ by under 5 pixels, in which case width
        // is used instead. For example, 1080 by 1078 gives 1080, while 1920 by 1080 keeps
        // padding_in. This value scales both the margins and the text height.
        viewWidth = padding_in;
        if (Math.abs(width - height) < 5)
            viewWidth = width;
        shape = new Shape(Shape.ShapeType.RECTANGLE,true);
        // Ten percent of viewWidth is the target text height in renderText and the height limit
        // for the image sign; a viewWidth of 1080 gives 108.
        padding = viewWidth * 0.10f;

        String title = AppSettings.audioNameText, subtitle = AppSettings.firstText, sign = AppSettings.secondText;
        int title_color = AppSettings.audioNameColor, subtitle_color = AppSettings.firstTextColor, sign_color = AppSettings.secondTextColor;
        int title_style = AppSettings.audioNameFontStyle, subtitle_style = AppSettings.firstTextFontStyle, sign_style = AppSettings.secondTextFontStyle;
        int title_back = AppSettings.audioNameHasBackground, subtitle_back = AppSettings.firstTextHasBackground, sign_back = AppSettings.secondTextHasBackground;
        int title_back_color = AppSettings.audioNameBgColor, subtitle_back_color = AppSettings.firstTextBgColor, sign_back_color = AppSettings.secondTextBgColor;

        hasTitle = false;
        hasSubtitle = false;
        hasSign = false;

        if (title.length() > 0){
            hasTitle = true;
            titleSprite = new ShapeNode(shape);
            // The title may span the full width less a margin of viewWidth * 0.022727273 on each
            // side. With width and viewWidth both 1080, the margin is about 24.5 and the limit is
            // 1030.
            titleMaxWidth = (int)(width - viewWidth * 0.022727273f - viewWidth * 0.022727273f);
            titleBitmap = renderText(title, 4, title_color, (int)padding, titleMaxWidth, title_style, title_back, title_back_color);
            // A sprite position is its centre, so half the bitmap size is added to put its left
            // edge one margin from x 0 and its far edge one margin from y height.
            titleX = viewWidth * 0.022727273f + titleBitmap.getWidth() / 2.0f;
            titleY = height - viewWidth * 0.022727273f - titleBitmap.getHeight() / 2.0f;
            titleSprite.setColor(1.0f, 1.0f, 1.0f);
            titleSprite.setSize(titleBitmap.getWidth(), titleBitmap.getHeight());
            titleSprite.setPosition(titleX, titleY);
            titleTexture = AppHelpers.loadTexture(titleBitmap);
        }
        if (subtitle.length() > 0){
            hasSubtitle = true;
            subtitleSprite = new ShapeNode(shape);
            // The subtitle and the sign each get half the width less both margins, 490 for width
            // 1080. The subtitle sits at the left and the sign at the right, both near y 0, and
            // these limits keep them from overlapping.
            subtitleMaxWidth = (int)(width / 2 - viewWidth * 0.022727273f - viewWidth * 0.022727273f);
            subtitleBitmap = renderText(subtitle, 4, subtitle_color, (int)(padding), subtitleMaxWidth, subtitle_style, subtitle_back, subtitle_back_color);
            subtitleX = viewWidth * 0.022727273f + subtitleBitmap.getWidth() / 2.0f;
            subtitleY = viewWidth * 0.022727273f + subtitleBitmap.getHeight() / 2.0f;
            subtitleSprite.setColor(1.0f,1.0f,1.0f);
            subtitleSprite.setSize(subtitleBitmap.getWidth(), subtitleBitmap.getHeight());
            subtitleSprite.setPosition(subtitleX, subtitleY);
            subtitleTexture = AppHelpers.loadTexture(subtitleBitmap);
        }

        // sign type: 0 = text, 1 = image
        if (sign.length() > 0 || AppSettings.bottomSignState == 1){
            hasSign = true;
            signSprite = new ShapeNode(shape);
            signMaxWidth = (int)(width / 2 - viewWidth * 0.022727273f - viewWidth * 0.022727273f);

            if (AppSettings.bottomSignState == 0) {
                signBitmap = renderText(sign, 4, sign_color, (int) (padding), signMaxWidth, sign_style, sign_back, sign_back_color);
                signSprite.setSize(signBitmap.getWidth(), signBitmap.getHeight());
                signTexture = AppHelpers.loadTexture(signBitmap);
                signX = width - viewWidth * 0.022727273f - signBitmap.getWidth() / 2.0f;
                signY = viewWidth * 0.022727273f + signBitmap.getHeight() / 2.0f;
            } else if (AppSettings.bottomSignState == 1) {
                Drawable signDrawable = context.getResources().getDrawable(R.drawable.video_bottom_sign);
                int drawableWidth = signDrawable.getIntrinsicWidth(), drawableHeight = signDrawable.getIntrinsicHeight();
                float scale = 1f;
                // The image only shrinks, never grows, and keeps its aspect ratio so that both
                // limits hold. A 600 by 200 image with limit 490 and padding 108 takes the smaller
                // factor, 0.54, and becomes roughly 324 by 108, truncated to whole pixels.
                if (drawableWidth > signMaxWidth || drawableHeight > padding)
                    scale = Math.min((float) signMaxWidth / drawableWidth, padding / drawableHeight);
                drawableWidth *= scale;
                drawableHeight *= scale;
                signSprite.setSize(drawableWidth, drawableHeight);

                int[] textureHandles = new int[1];
                // A new texture handle is requested from GLES20, and the image is drawn and
                // uploaded only when the handle is non-zero; otherwise signTexture stays 0.
                GLES20.glGenTextures(1, textureHandles, 0);
                Bitmap bitmap = null;
                if (textureHandles[0] != 0) {
                    signDrawable = context.getResources().getDrawable(R.drawable.video_bottom_sign);
                    Canvas tempCanvas = new Canvas();
                    // The bitmap uses the drawable's full intrinsic size, so the texture keeps its
                    // full resolution while the sprite size set above shows it scaled down.
                    bitmap = Bitmap.createBitmap(signDrawable.getIntrinsicWidth(), signDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    tempCanvas.setBitmap(bitmap);
                    signDrawable.setBounds(0, 0, signDrawable.getIntrinsicWidth(), signDrawable.getIntrinsicHeight());
                    signDrawable.draw(tempCanvas);
                    if (bitmap != null) {
                        // Bind to the texture in OpenGL
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        // Bind to the texture for future texture calls
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
                        // Set filtering
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

                        // Load the bitmap into the bound texture
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

                        // Recycle the bitmap, since its data has been loaded into OpenGL
                        bitmap.recycle();
                        // Unbind from the texture
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    } else {
                        GLES20.glDeleteTextures(1, textureHandles, 0);
                        textureHandles[0] = 0;
                    }
                }
                signTexture = textureHandles[0];
                // The position is computed from the scaled size, so the image sits one margin in
                // from the right edge and from y 0, opposite the subtitle.
                signX = width - viewWidth * 0.022727273f - drawableWidth / 2.0f;
                signY = viewWidth * 0.022727273f + drawableHeight / 2.0f;
            }
            signSprite.setColor(1.0f,1.0f,1.0f);
            signSprite.setPosition(signX, signY);
        }
    }

    /**
     * Draws one line of text into a bitmap sized exactly to the text. Starting from font_size_in,
     * the font grows one step at a time until the line height reaches padding. If a step pushes
     * the width past maxWidth, the font steps back one size and growth stops. If the starting size
     * already reaches padding, the loop never runs and the width is never checked against
     * maxWidth.
     */
    public final Bitmap renderText(String text, int font_size_in, int color, int padding, int maxWidth, int style, int back, int back_color) {
        int height, width;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int font_size = font_size_in;
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.LEFT);

        //choose type face
        Typeface typeFace = Typeface.create("Arial", Typeface.NORMAL);
        textPaint.setTypeface(typeFace);
        switch (style){
            case 0:
                typeFace = Typeface.create("Arial", Typeface.NORMAL);
                textPaint.setTypeface(typeFace);
                break;
            case 1:
                typeFace = Typeface.create("Arial", Typeface.BOLD);
                textPaint.setTypeface(typeFace);
                break;
            case 2:
                typeFace = Typeface.create("Arial", Typeface.ITALIC);
                textPaint.setTypeface(typeFace);
                break;
            case 3:
                typeFace = Typeface.create("Arial", Typeface.BOLD_ITALIC);
                textPaint.setTypeface(typeFace);
                break;
        }
        textPaint.setTextSize(font_size);
        // ascent is negative above the baseline, so negating it and adding descent gives the full
        // line height, rounded to the nearest pixel.
        height = (int) (-textPaint.ascent() + textPaint.descent() + 0.5f);
        width = (int) (textPaint.measureText(text) + 0.5f);
        // grow the font until it fills the padding height or exceeds the max width
        while (height < padding){
            font_size++;
            textPaint.setTextSize(font_size);
            height = (int) (-textPaint.ascent() + textPaint.descent() + 0.5f);
            width = (int) (textPaint.measureText(text) + 0.5f);
            // Stepping back restores the last size that fit, so the result stays within maxWidth
            // unless the starting size was already too wide.
            if (width > maxWidth){
                font_size--;
                textPaint.setTextSize(font_size);
                height = (int) (-textPaint.ascent() + textPaint.descent() + 0.5f);
                width = (int) (textPaint.measureText(text) + 0.5f);
                break;
            }
        }
        Log.d("MyLogs", "Width = " + width + " height = " + height);
        // Every call here passes non-empty text; a zero width would make createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // When back is 1, the whole bitmap is filled with back_color before the text is drawn over
        // it.
        if (back == 1){
            Paint backPaint = new Paint();
            backPaint.setColor(back_color);
            backPaint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(backPaint);
        }
        // Drawing the baseline at y equal to -ascent makes the tallest glyphs touch the top edge
        // of the bitmap.
        canvas.drawText(text, 0f, -textPaint.ascent(), textPaint);
        return bitmap;
    }
}
