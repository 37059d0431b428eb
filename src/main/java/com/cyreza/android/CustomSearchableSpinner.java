/*
 * Spinner that, when tapped, opens a dialog with a search box above a list of its adapter's items
 * instead of the usual dropdown. performClick copies the items and shows them in an ArrayAdapter
 * whose filter follows the search text. When the user taps an item, it maps that item back to its
 * original index and selects it. setTitle sets the dialog title, which is empty by default.
 */
package com.cyreza.android;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class CustomSearchableSpinner extends AppCompatSpinner {

    private String title = "";

    public CustomSearchableSpinner(Context context) {
        super(context);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        // With no adapter or no items, the normal spinner behaviour runs instead, so the dialog
        // never opens empty.
        if (adapter == null || adapter.getCount() == 0)
            return super.performClick();

        // items keeps the full, unfiltered order and is the reference for turning a filtered pick
        // back into a spinner position.
        final List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(adapter.getItem(i));

        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText etxt_search = new EditText(context);
        etxt_search.setHint("Search");
        etxt_search.setSingleLine(true);
        ListView list = new ListView(context);
        layout.addView(etxt_search);
        layout.addView(list);

        // The list adapter gets its own copy of the items, so filtering it leaves items untouched.
        final ArrayAdapter<Object> listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        list.setAdapter(listAdapter);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Filtered rows differ from spinner positions. If the filter leaves only item 3 at
                // row 0, indexOf finds 3 and that position is selected. indexOf returns the first
                // equal item, so among duplicates the first is chosen.
                setSelection(items.indexOf(listAdapter.getItem(position)));
                dialog.dismiss();
            }
        });
        etxt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's default filter keeps items whose toString, or a space-separated
                // word of it, starts with the typed text, ignoring case.
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
        // Returning true marks the click as handled without calling the superclass dropdown.
        return true;
    }
}
