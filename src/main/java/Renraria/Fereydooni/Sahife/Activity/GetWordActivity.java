/*
 * Asks the user for a word and opens SearchedListMatnActivity with it as the SearchWord extra.
 * onCreate styles the prompt and button, reshaping their text only when the isfarsi preference is
 * 0. onClick checks the typed word and either launches the search or shows a prompt toast.
 */
package Renraria.Fereydooni.Sahife.Activity;

import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.ArabicUtilities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import net.pritevo.logApi.logError;

public class GetWordActivity extends Activity implements OnClickListener{
	String[] Page;
	String[] list;
	int count;
	TextView editTextView1;
	TextView textView1;
	Button button;
	SharedPreferences FarsiPrefs;
	int isFarsi = -1;
    /**
     * Last word read from the input field; set on each search-button press.
     */
    String word;
	public void onCreate(Bundle savedInstanceState){ 	
		try{
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.getword);
        
        FarsiPrefs = PreferenceManager.getDefaultSharedPreferences(this);			
		isFarsi = FarsiPrefs.getInt("isfarsi",-1);
    		
        textView1 = (TextView) findViewById(R.id.textview1);   
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/tradbdo.ttf");
        textView1.setTypeface(custom_font);
        textView1.setTextColor(Color.rgb(70, 100, 0));
        // Prompt size comes from the size integer resource, so it follows the resource
        // configuration.
        textView1.setTextSize(getResources().getInteger(R.integer.size));
        if(isFarsi == 0)
        {
        	textView1.setText(ArabicUtilities.reshape("کلمه مورد نظر را جهت جستجو وارد نمایید"));
        }else
        {
        	textView1.setText("کلمه مورد نظر را جهت جستجو وارد نمایید");
        }
        editTextView1 = (TextView) findViewById(R.id.EditText1); 
        // Plain single-line text input; the view is held as a TextView, and onClick still reads
        // its text back.
        editTextView1.setInputType(InputType.TYPE_CLASS_TEXT);
        
        button = (Button)findViewById(R.id.btn_search);
		button.setOnClickListener(this);  
		button.setTypeface(custom_font);
		// Unless isfarsi is 0, the button keeps the text set in the layout.
		if(isFarsi == 0)
		{
			button.setText(ArabicUtilities.reshape("جستجو"));
		}				
		} catch (Exception ex) {
        	logError.getInstance().LogError(ex);
        }
	}	
		
	public void onClick(View v) 
	{	
		try {
		if(v.getId()==R.id.btn_search){
			word = editTextView1.getText().toString();
			// An empty field shows a toast instead of starting an empty search; whitespace-only
			// input passes this check.
			if(!word.equals(""))
			{					    				
				Intent intent = new Intent(getApplicationContext(),SearchedListMatnActivity.class);
				intent.putExtra("SearchWord", word);
				startActivity(intent);
			}else
			{
				// The toast text goes through reshape under the same isfarsi 0 rule as the prompt.
				if(isFarsi == 0)
				{
					Toast.makeText(getApplicationContext(), ArabicUtilities.reshape("لطفا کلمه مورد نظر را وارد نمایید"), Toast.LENGTH_LONG).show();
				}else
				{
					Toast.makeText(getApplicationContext(), "لطفا کلمه مورد نظر را وارد نمایید", Toast.LENGTH_LONG).show();	
				}					
			}
		}	
		} catch (Exception ex) {
        	logError.getInstance().LogError(ex);
        }
	}
	
	public void onBackPressed() 
    {	
    	finish();
    }	
}
