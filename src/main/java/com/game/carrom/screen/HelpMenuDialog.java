/*
 * Builds a scrollable help panel: a white vertical layout holding a spacer text view, then one red
 * text view that joins every string of the menu item's string-array resource.
 */
package com.game.carrom.screen;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.game.carrom.domain.MenuItem;

public class HelpMenuDialog extends ScrollView {

	public HelpMenuDialog(Context ctx, MenuItem item) {
		super(ctx);
		
		setVerticalFadingEdgeEnabled(false);
	    setVerticalScrollBarEnabled(true);
	    setHorizontalFadingEdgeEnabled(false);
	    setHorizontalScrollBarEnabled(true);
	    setScrollbarFadingEnabled(false);
		
	    LinearLayout ll = new LinearLayout(ctx);
	    ll.setPadding(10, 10, 10, 10);
	    ll.setOrientation(LinearLayout.VERTICAL);
	    ll.setScrollContainer(true);
	    ll.setBackgroundColor(Color.WHITE);

		addBlankViewToLayout(ll);

		addViewToLayout(ll, item.resId);		
		
		addView(ll);
	}

	private void addBlankViewToLayout(LinearLayout ll) {
        TextView tv = new TextView(getContext());
        // to leave blank empty line
        tv.append("");
        ll.addView(tv);
	}

	/**
	 * Strings are appended with nothing between them, so any line breaks must be inside the
	 * resource strings themselves; an empty array gives an empty text view.
	 */
	private void addViewToLayout(LinearLayout ll, int resId) {

		String[] s = getResources().getStringArray(resId);
		
        TextView tv = new TextView(getContext());
		tv.setLineSpacing(1.0f, 1.0f);
		tv.setTextSize(18);
		tv.setTextColor(Color.RED);
		
		for(int i=0;i<s.length;i++)
        tv.append(s[i]);
            
        ll.addView(tv);	
	}

}
