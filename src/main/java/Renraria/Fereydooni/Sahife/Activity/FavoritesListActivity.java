/*
 * Lists the passages saved in the Favorites table and lets the user remove some of them. onCreate
 * reads every favorite row and keeps the value from its second column in favoriteIds. ReturnString
 * then looks up each one's title in the Data table, so Title[i] matches favoriteIds[i]. The button
 * toggles the browsing flag: the first press swaps in a checkbox adapter, and the second deletes
 * the checked rows and restarts the activity to show the shorter list. Tapping a row while
 * browsing opens that passage in MatnActivity.
 */
package Renraria.Fereydooni.Sahife.Activity;

import Renraria.Fereydooni.Sahife.Adapter.AdapterList;
import Renraria.Fereydooni.Sahife.Adapter.AdapterListCheck;
import Renraria.Fereydooni.Sahife.R;
import Renraria.Fereydooni.Sahife.Util.ArabicUtilities;
import Renraria.Fereydooni.Sahife.Util.DataBase;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Vector;

import net.pritevo.logApi.logError;

public class FavoritesListActivity extends Activity implements OnClickListener,OnItemClickListener{
	ListView listView;		
	/**
	 * Number of favorites loaded; ReturnString loops up to this, so it must equal
	 * favoriteIds.length before that call.
	 */
	int count;		
	SharedPreferences FarsiPrefs;
	Button button;
	String favoriteIds[];
	String Title[];
	long selected_delete[];
	/**
	 * True while tapping a row opens a passage; false once the checkbox list is shown and the next
	 * button press deletes.
	 */
	Boolean browsing = true;
	/**
	 * Copy of the isfarsi preference; only 0 sends displayed strings through
	 * ArabicUtilities.reshape, and the default -1 (preference unset) shows them unchanged.
	 */
	int isFarsi = -1;
	public void onCreate(Bundle savedInstanceState){ 
		try{	
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favoritelist);	
		
		FarsiPrefs = PreferenceManager.getDefaultSharedPreferences(this);			
		isFarsi = FarsiPrefs.getInt("isfarsi", -1);
		 
		TextView title = (TextView)findViewById(R.id.textView1);
		String Text;
		if(isFarsi == 0)
		{
			Text = ArabicUtilities.reshape("فهرست من");
		}else
		{
			Text = "فهرست من";
		}
		title.setText(Text);
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/BTABASSO.TTF");
		title.setTypeface(custom_font);
		title.setTextSize(24);
					
		DataBase database = new DataBase(this); 
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor cur = db.query("Favorites", null, null , null, null, null, null);

		// With no favorites, favoriteIds, Title and the list adapter stay unset. Only the button
		// is set up.
		if(cur.moveToFirst())
		{
			Vector<String> vector = new Vector<String>();
			// Reads column index 1 of each Favorites row, since the query asks for all columns;
			// the same value later serves as a Data Id and as the Number matched on delete.
			vector.add(String.valueOf(cur.getInt(1)));

			while(cur.moveToNext())
				vector.add(String.valueOf(cur.getInt(1)));
			
			favoriteIds = new String[vector.size()];
			Title = new String[vector.size()];

			for(int i = 0; i<vector.size();i++)
				favoriteIds[i] = vector.elementAt(i);			
			
			cur.close();
			db.close();
			
			count = vector.size();
			
			// Must run after favoriteIds and count are filled. It writes Title[i] for
			// favoriteIds[i], keeping both arrays in the same order.
			ReturnString();
    		
			listView = (ListView)findViewById(R.id.List1);	
	    	listView.setOnItemClickListener(this);
	    	
	    	AdapterList a1 = new AdapterList(this, R.layout.simple_list_item, Title);
	    	a1.setActivity(this);
	    	
			listView.setAdapter(a1);
			listView.setFooterDividersEnabled(false);
			listView.setHeaderDividersEnabled(false);								
		}	
		else
		{
			cur.close();
			db.close();
		}
		
		button = (Button)findViewById(R.id.Button01);
		button.setOnClickListener(this);
		
		button.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BTABASSO.TTF"));
		
		if(isFarsi == 0)
		{
			button.setText(ArabicUtilities.reshape("انتخاب برای حذف"));
		}else
		{
			button.setText("انتخاب برای حذف");
		}
		} catch (Exception ex) {
        	logError.getInstance().LogError(ex);
        }	
	}	
		
	public void onClick(View v) 
	{
		try {
		if(v.getId()==R.id.Button01)
		{
    		if(browsing)
    		{
    			listView = (ListView)findViewById(R.id.List1);    		

    			AdapterListCheck a1 = new AdapterListCheck(this, R.layout.simple_list_item_multiple_choice, Title);
    			// Multiple choice mode is what makes getCheckItemIds return the ticked rows on the
    			// next press.
    			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    			a1.setActivity(this);
    			listView.setAdapter(a1);

    			browsing = false;
    			if(isFarsi == 0)
    			{
    				button.setText(ArabicUtilities.reshape("حذف"));
    			}else
    			{
    				button.setText("حذف");
    			}
    		}else
    		{
    			listView = (ListView)findViewById(R.id.List1);
    			// Delete() uses each checked id as an index into favoriteIds, so the checkbox
    			// adapter's ids must equal list positions.
    			selected_delete = listView.getCheckItemIds();								
    			Delete();				
    			
    			// Finishing and relaunching this activity rebuilds favoriteIds and Title from the
    			// table, so deleted rows drop out of the list and browsing starts again as true.
    			finish();			
    			Intent intent = new Intent(getApplicationContext(),FavoritesListActivity.class);
    			startActivity(intent);	
    			
    			if(isFarsi == 0)
    			{
    				button.setText(ArabicUtilities.reshape("انتخاب برای حذف"));
    			}else
    			{
    				button.setText("انتخاب برای حذف");
    			}
    		}
		}
		} catch (Exception ex) {
        	logError.getInstance().LogError(ex);
        }
	}
	
	public void onItemClick(AdapterView<?> adapter, View view, int item_selected, long arg3){
		try {
		if(adapter.getId()==R.id.List1)
		{			
    		if(browsing)
    		{
    			Intent intent = new Intent(getApplicationContext(), MatnActivity.class);				
    			// item_selected indexes favoriteIds directly, which holds because the browsing
    			// adapter is built from Title in the same order.
    			intent.putExtra("Number", Integer.parseInt(favoriteIds[item_selected]));
    			
    			String Title,Text;
    			DataBase database = new DataBase(this);
    			final SQLiteDatabase db = database.getReadableDatabase();
    			// parseInt turns the stored string back into an integer for the Id filter; only
    			// the first matching row is read.
    			Cursor cur = db.query("Data", new String[] { "Title", "Text" }, "Id="+Integer.parseInt(favoriteIds[item_selected]), null , null, null, null); 					
    			cur.moveToNext();				
    			Title = cur.getString(0);
    			Text = cur.getString(1);					
    			cur.close();
    			db.close();	
    			intent.putExtra("Text", Text);
    			intent.putExtra("Title",  Title + "\n");
    			startActivityForResult(intent,3);				
    		}		
		}
		} catch (Exception ex) {
        	logError.getInstance().LogError(ex);
        }
	}	
			
	/**
	 * Runs one query per favorite. Title[i] gets the title of passage favoriteIds[i], with U+200F
	 * turned into a space so the length is unchanged.
	 */
	public void ReturnString()
	{
		try {
		DataBase database = new DataBase(this);
		final SQLiteDatabase db = database.getReadableDatabase();
		
		String Title,Id;
		for(int i = 0; i<count;i++)
		{
			Id = favoriteIds[i];
			
			Cursor cur = db.query("Data", new String[] { "Title" }, "Id="+Id, null , null, null, null); 					
			cur.moveToNext();
			// moveToNext puts the cursor on the first row; with no Data row for the Id, getString
			// throws and the catch logs it, leaving the later Title entries null.
			Title = cur.getString(0).replace('\u200f', ' ');
			if(isFarsi == 0)
			{
				Title = ArabicUtilities.reshape(Title);
			}
			cur.close();
			this.Title[i]= Title;
		}		
		
		db.close();	
		} catch (Exception ex) {
        	logError.getInstance().LogError(ex);
        }
	}
	
	public void Delete()
	{
		try {		
		DataBase database = new DataBase(this);
		final SQLiteDatabase db = database.getWritableDatabase();
				
		// Each checked id is cast to int and used as an index: checked ids {0, 2} delete the
		// Favorites rows whose Number equals favoriteIds[0] and favoriteIds[2]. With nothing
		// checked the loop does nothing.
		for(int i = 0; i < selected_delete.length;i++)
		{						
			db.delete("Favorites", "Number="+favoriteIds[(int) selected_delete[i]], null);			
		}
		
		db.close();	
		} catch (Exception ex) {
        	logError.getInstance().LogError(ex);
        }
	}
	
}
