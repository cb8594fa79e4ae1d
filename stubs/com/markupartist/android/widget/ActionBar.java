package com.markupartist.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the android-actionbar widget: a bar with a title and a row of action
 * buttons, built in code. The buttons share the bar's width; each shows its action's drawable
 * above a word, the drawable's resource name, and performs the action when pressed; buttons
 * keep the order in which they were added.
 */
public class ActionBar extends LinearLayout {

	private final TextView title;
	private final LinearLayout actions;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.rgb(40, 60, 90));
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		actions = new LinearLayout(context);
		actions.setOrientation(HORIZONTAL);
		addView(actions, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void addAction(Action action) {
		addAction(action, actions.getChildCount());
	}

	public void addAction(final Action action, int index) {
		Button button = new Button(getContext());
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		Drawable image = getContext().getDrawable(action.getDrawable());
		image.setBounds(0, 0, size, size);
		button.setCompoundDrawables(null, image, null, null);
		button.setText(getResources().getResourceEntryName(action.getDrawable())
				.replace('_', ' '));
		button.setTextSize(9);
		button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				action.performAction(view);
			}
		});
		actions.addView(button, index, new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
	}

	public void removeActionAt(int index) {
		actions.removeViewAt(index);
	}

	/** One button of the bar. */
	public interface Action {
		int getDrawable();

		void performAction(View view);
	}

	/** An action that starts its intent when pressed. */
	public static class IntentAction implements Action {
		private final Context context;
		private final Intent intent;
		private final int drawable;

		public IntentAction(Context context, Intent intent, int drawable) {
			this.context = context;
			this.intent = intent;
			this.drawable = drawable;
		}

		public int getDrawable() {
			return drawable;
		}

		public void performAction(View view) {
			// The intent is started with no catch, so a missing target activity throws here. The
			// library's IntentAction catches ActivityNotFoundException and shows a toast instead.
			context.startActivity(intent);
		}
	}
}
