/*
 * Shows three overlay slots, each as its saved preview bitmap from AppSettings or, when there is
 * none, as its text label, and opens TextEditorActivity for a slot when its row is tapped, passing
 * 0, 1 or 2 as "text_item". Views are looked up and filled in onResume rather than onCreate, so
 * returning from the editor, which writes to AppSettings before finishing, refreshes every slot.
 * The third slot depends on AppSettings.bottomSignState: state 0 shows its bitmap, state 1 shows
 * the fixed bottom-sign drawable.
 */
package my.talteren.audiovis1;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.visual.AppSettings;

public class TextThemeActivity extends AppCompatActivity
        implements View.OnClickListener{
    public ImageView audioNameImage, firstTextImage, secondTextImage;
    public TextView audioNameText, firstTextText, secondTextText;
    public Button okButton;
    public LinearLayout audioNameLayout, firstTextLayout, secondTextLayout;

    public Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int colorPrimaryDark = AppSettings.statusBarColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(colorPrimaryDark);
        }

        setContentView(R.layout.activity_text_theme);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Everything below runs on each resume. Setting the click listeners again replaces the
        // earlier ones rather than adding more.
        context = this;

        okButton = findViewById(R.id.ok_text_theme_button);
        okButton.setOnClickListener(this);

        audioNameText = findViewById(R.id.audio_name_tv);
        firstTextText = findViewById(R.id.first_text_tv);
        secondTextText = findViewById(R.id.second_text_tv);
        audioNameLayout = findViewById(R.id.audio_name_ll);
        audioNameLayout.setOnClickListener(this);
        firstTextLayout = findViewById(R.id.first_text_ll);
        firstTextLayout.setOnClickListener(this);
        secondTextLayout = findViewById(R.id.second_text_ll);
        secondTextLayout.setOnClickListener(this);

        audioNameImage = findViewById(R.id.audio_name_iv);
        firstTextImage = findViewById(R.id.first_text_iv);
        secondTextImage = findViewById(R.id.second_text_iv);

        // A non-null bitmap replaces the label; setImageResource(0) clears any image left over
        // from an earlier resume.
        if(AppSettings.audioNameBitmap!=null){
            audioNameImage.setImageBitmap(AppSettings.audioNameBitmap);
            audioNameImage.setVisibility(View.VISIBLE);
            audioNameText.setVisibility(View.GONE);
        }
        else {
            audioNameImage.setImageResource(0);
            audioNameImage.setVisibility(View.GONE);
            audioNameText.setVisibility(View.VISIBLE);
        }
        if(AppSettings.firstTextBitmap!=null){
            firstTextImage.setImageBitmap(AppSettings.firstTextBitmap);
            firstTextImage.setVisibility(View.VISIBLE);
            firstTextText.setVisibility(View.GONE);
        }
        else {
            firstTextImage.setImageResource(0);
            firstTextImage.setVisibility(View.GONE);
            firstTextText.setVisibility(View.VISIBLE);
        }

        // 0: custom text, 1: app logo
        switch (AppSettings.bottomSignState) {
            // State 0 follows the same bitmap-or-label rule as the first two slots; any other
            // state leaves this slot as it was.
            case 0: {
                if (AppSettings.secondTextBitmap != null) {
                    secondTextImage.setImageBitmap(AppSettings.secondTextBitmap);
                    secondTextImage.setVisibility(View.VISIBLE);
                    secondTextText.setVisibility(View.GONE);
                } else {
                    secondTextImage.setImageResource(0);
                    secondTextImage.setVisibility(View.GONE);
                    secondTextText.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 1: {
                if(AppSettings.secondTextBitmap!=null){
                    // Dropped with its recycle, so custom mode never draws a recycled bitmap. The
                    // editor makes a new one on the next save for item 2.
                    AppSettings.secondTextBitmap.recycle();
                    AppSettings.secondTextBitmap = null;
                }
                secondTextImage.setImageResource(R.drawable.video_bottom_sign);
                secondTextImage.setVisibility(View.VISIBLE);
                secondTextText.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * The editor reads this extra with a default of 0. An unknown itemNumber still opens it, but
     * its saveSettings stores nothing for that number.
     */
    public final void openEditor(int itemNumber) {
        Intent intent = new Intent(this, TextEditorActivity.class);
        intent.putExtra("text_item", itemNumber);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_name_ll: {
                openEditor(0);
            }
            break;
            case R.id.first_text_ll: {
                openEditor(1);
            }
            break;
            case R.id.second_text_ll: {
                openEditor(2);
            }
            break;
            case R.id.ok_text_theme_button: {
                // Closes without saving anything; each slot has already been saved by the editor.
                finish();
            }
            break;
        }
    }

}
