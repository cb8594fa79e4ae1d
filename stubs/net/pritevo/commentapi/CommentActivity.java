package net.pritevo.commentapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the publisher's comment screen: shows the product id it was handed and says
 * that comments go to the publisher's service, which is not part of this build.
 */
public class CommentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				text.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.append("Comments go to the publisher's service, which is not part of this build.");
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
