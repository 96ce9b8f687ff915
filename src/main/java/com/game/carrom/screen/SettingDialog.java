/*
 * Builds a scrollable form for editing players: a header row, then for each player a title row and
 * a row with a name field and a type spinner. The fields are kept in two arrays indexed by player
 * position. Both arrays are filled while the form is built, and getNames and getPlayerTypes read
 * them back in the same order. playerCount fixes the size of both arrays and of both results.
 */
package com.game.carrom.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.game.carrom.main.R;

public class SettingDialog extends ScrollView {

	private EditText[] editTexts; 
	private Spinner[] spinners;

	/**
	 * playerNames and playerTypes must each have at least playerCount entries, and every type must
	 * be non-null, since createOptionTag calls equals on it.
	 */
	public SettingDialog(Context ctx, int playerCount, String[] playerNames, String[] playerTypes) {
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
	    
		TableLayout tl = createNameLayout();
		ll.addView(tl);
		
		// The arrays must exist before the loop, because createOptionTag writes into them.
		editTexts = new EditText[playerCount];
		spinners = new Spinner[playerCount];
		
		for (int i=0; i < playerCount; i++) {
			tl = createPlayerLayout(i+1, playerNames[i], playerTypes[i]);
			ll.addView(tl);
		}
		
		addView(ll);
	}

	private TableLayout createNameLayout() {
		
		TableLayout tl = new TableLayout(getContext());		

		setLayoutParams(tl);
		
		TableRow tr = createNameTag();
		tl.addView(tr);
		
		return tl;

		
	}

	/**
	 * playerNumber is 1-based; it labels the title row and, minus one, picks the array slot.
	 */
	private TableLayout createPlayerLayout(int playerNumber, String playerName, String playerType) {
		
		TableLayout tl = new TableLayout(getContext());		

		setLayoutParams(tl);
		
		TableRow tr = createTitleTag("Player: "+playerNumber);
		tl.addView(tr);
		
		tr = createOptionTag(playerNumber, playerName, playerType);
		tl.addView(tr);
		
		return tl;
	}

	/**
	 * The header table and every player table share these stretchable columns and fill-parent
	 * layout params.
	 */
	private void setLayoutParams(TableLayout tl) {
		
		tl.setColumnStretchable(0, true);
		tl.setColumnStretchable(2, true);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
		
		tl.setLayoutParams(lp);

	}
	
	private TableRow createTitleTag(String title) {
		
		return createRow(createTextView(title));
	}
	
	private TableRow createNameTag() {

		return createRow(createTextView("Enter Name"), createTextView("Select Type"));
	}

	private TextView createTextView(String title ) {
		
		TextView tv = new TextView(getContext());		
		tv.setText(title);
		tv.setTextColor(Color.RED);
		tv.setTypeface(null, Typeface.BOLD_ITALIC);
		return tv;
	}
	
	private Spinner createSpinner(int stringArrayResourceId) {
		
		Spinner option = new Spinner(getContext());			
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getContext(), stringArrayResourceId, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		option.setAdapter(adapter);

		return option;
	}

	public TableRow createOptionTag(int playerNumber, String playerName, String playerType) {
		
		editTexts[playerNumber-1] = new EditText(getContext());
		editTexts[playerNumber-1].setText(playerName);
		
		spinners[playerNumber-1] = createSpinner(R.array.playerType);

		// The spinner position comes from the type text: "AUTO" selects item 1 and any other value
		// selects item 0; e.g. player 3 with type AUTO gets spinners[2] set to item 1.
		int index = playerType.equals("AUTO") ? 1 : 0;
		spinners[playerNumber-1].setSelection(index);
		
		return createRow(editTexts[playerNumber-1], spinners[playerNumber-1]);
	}

	private TableRow createRow(View... v) {
		TableRow tr = new TableRow(getContext());
		
		for (View vw : v) {
			tr.addView(vw);
		}
			
		return tr;
	}

	/**
	 * Returns the typed text as entered, with no trimming or case change, one entry per player
	 * position.
	 */
	public String [] getNames() {
		String [] s = new String[editTexts.length];
		
		for (int i=0; i< editTexts.length; i++) {
			s[i] = editTexts[i].getEditableText().toString(); 
		}
	
		return s;
	}
	
	/**
	 * Each entry is the spinner's current item, so it reflects the user's choice rather than the
	 * initial type.
	 */
	public String[] getPlayerTypes() {
		String [] s = new String[spinners.length];
		
		for (int i=0; i< spinners.length; i++) {
			s[i] = (String)spinners[i].getSelectedItem(); 
		}
		
		return s;
	}
}
