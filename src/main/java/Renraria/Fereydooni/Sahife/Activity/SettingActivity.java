/*
 * Lets the user choose between two fonts, and for each between plain and reshaped rendering, by
 * tapping one of four sample lines. The first two samples use fonts/ttf.ttf and the last two
 * fonts/tradbdo.ttf, and within each pair the second line is passed through
 * ArabicUtilities.reshape. A tap saves "isfarsi" (1 for plain, 0 for reshaped) and "font" (1 or
 * 2). It then closes this screen and starts MainSahifeActivity, so the home grid is rebuilt with
 * the new choice.
 */
package Renraria.Fereydooni.Sahife.Activity;

import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.ArabicUtilities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import net.pritevo.logApi.logError;

public class SettingActivity extends Activity {

	String[] list;
	SharedPreferences FarsiPrefs;
	/**
	 * Both read -1 until a choice has been saved.
	 */
	int isFarsi = -1, Font = -1;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			FarsiPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			isFarsi = FarsiPrefs.getInt("isfarsi", -1);
			Font = FarsiPrefs.getInt("font", -1);

			setContentView(R.layout.farsi_setting);

			Typeface aTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/ttf.ttf");
			TextView text1 = (TextView) findViewById(R.id.textq1);
			text1.setTypeface(aTypeface);
			TextView text2 = (TextView) findViewById(R.id.textq2);
			text2.setTypeface(aTypeface);

			aTypeface = Typeface.createFromAsset(getAssets(), "fonts/tradbdo.ttf");
			TextView text3 = (TextView) findViewById(R.id.textq3);
			text3.setTypeface(aTypeface);
			TextView text4 = (TextView) findViewById(R.id.textq4);
			text4.setTypeface(aTypeface);

			String sample = "وَاجْعَلْ سَلامَةَ قُلُوبِنا فى \u200fذِكْرِ عَظَمَتِكَ";
			// Carriage returns become spaces and U+200F characters and ampersands are removed, so
			// the mark embedded in the sample never reaches the views.
			sample = sample.replace('\r', ' ');
			sample = sample.replace("\u200f", "");
			sample = sample.replace("&", "");

			text1.setText(sample);
			// The same text is shown raw and reshaped so each font can be compared in both
			// renderings.
			text2.setText(ArabicUtilities.reshape(sample));
			text3.setText(sample);
			text4.setText(ArabicUtilities.reshape(sample));

			text1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SharedPreferences.Editor editor = FarsiPrefs.edit();
					editor.putInt("isfarsi", 1);
					editor.putInt("font", 1);
					// commit writes synchronously, so the MainSahifeActivity started next already
					// reads the saved values in its onCreate.
					editor.commit();
					finish();
					Intent intent = new Intent(getApplicationContext(),
							MainSahifeActivity.class);
					startActivity(intent);
				}
			});

			text2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SharedPreferences.Editor editor = FarsiPrefs.edit();
					editor.putInt("isfarsi", 0);
					// Reshaped rendering with the first font.
					editor.putInt("font", 1);
					editor.commit();
					finish();
					Intent intent = new Intent(getApplicationContext(),
							MainSahifeActivity.class);
					startActivity(intent);

				}
			});

			text3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SharedPreferences.Editor editor = FarsiPrefs.edit();
					editor.putInt("isfarsi", 1);
					// Plain rendering with the second font.
					editor.putInt("font", 2);
					editor.commit();
					finish();
					Intent intent = new Intent(getApplicationContext(),
							MainSahifeActivity.class);
					startActivity(intent);

				}
			});

			text4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SharedPreferences.Editor editor = FarsiPrefs.edit();
					editor.putInt("isfarsi", 0);
					// Reshaped rendering with the second font.
					editor.putInt("font", 2);
					editor.commit();
					finish();
					Intent intent = new Intent(getApplicationContext(),
							MainSahifeActivity.class);
					startActivity(intent);

				}
			});

		} catch (Exception e) {
			logError.getInstance().LogError(e);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Back opens a new home screen because MainSahifeActivity finished itself before opening
		// settings; only this path adds the extra first=1.
		Intent intent = new Intent(getApplicationContext(), MainSahifeActivity.class);
		intent.putExtra("first", 1);
		startActivity(intent);
	}
}
