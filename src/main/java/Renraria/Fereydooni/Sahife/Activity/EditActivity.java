/*
 * Shows a passage's text in an editable field and lets the user share the edited text. onCreate
 * fills the field from the Text extra and keeps the Title extra in a field. onClick then sends the
 * field's current contents, with that title as the subject, through a system chooser, so edits
 * made on screen are what gets shared.
 */
package Renraria.Fereydooni.Sahife.Activity;

import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.ArabicUtilities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.pritevo.logApi.logError;

public class EditActivity extends Activity implements
        View.OnClickListener {

    EditText edt_matn;
    /**
     * Text size for the editable field, applied once in onCreate; changing it later has no effect
     * on the text already shown.
     */
    float FontSize = 23;
    String title;

    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.edit);
            edt_matn = (EditText) findViewById(R.id.editText1);
            Typeface font1 = Typeface.createFromAsset(getAssets(),
                    "fonts/tradbdo.ttf");
            edt_matn.setTypeface(font1);
            edt_matn.setTextSize(FontSize);
            edt_matn.setTextColor(Color.BLACK);
            // If the launching intent has no extras, getExtras returns null and the next line
            // throws; the catch below logs it, and the label and button are left unstyled.
            Bundle result = getIntent().getExtras();
            edt_matn.setText(result.getString("Text"));
            title = result.getString("Title");

            Button button = (Button) findViewById(R.id.button1);
            button.setOnClickListener(this);

            TextView textView = (TextView) findViewById(R.id.textView1);
            textView.setText(ArabicUtilities.reshape("این متن قابل ویرایش است", this));
            Typeface font = Typeface.createFromAsset(getAssets(),
                    "fonts/BTABASSO.TTF");
            textView.setTypeface(font);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(20);

            button.setTypeface(font);
        } catch (Exception ex) {
            logError.getInstance().LogError(ex);
        }
    }

    public void onClick(View v) {
        try {
            if (v.getId() == R.id.button1) {
                Intent sharingIntent = new Intent(
                        Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The text is read at click time rather than taken from the original extra, so the
                // shared text includes the user's edits.
                sharingIntent
                        .putExtra(Intent.EXTRA_TEXT, edt_matn.getText().toString());
                sharingIntent.putExtra(
                        Intent.EXTRA_SUBJECT, title);
                startActivity(Intent.createChooser(sharingIntent,
                        "Share using"));

            }
        } catch (Exception ex) {
            logError.getInstance().LogError(ex);
        }
    }

    public void onBackPressed() {
        finish();
    }
}
