/*
 * Feeds a spinner whose rows show department names. Both the closed view and the drop-down list
 * call getCustomView, which inflates spinner_rows, takes the Department at the given position from
 * the list passed in, and writes its name into the service_names text view.
 */
package com.cyreza.android.Model.ServiceDialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreza.android.Model.newServiceDeals.Department;
import com.cyreza.android.R;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private ArrayList data;
    public Resources res;
    /**
     * Holds the last Department drawn and is overwritten on every getCustomView call.
     */
    Department tempValues=null;
    LayoutInflater inflater;

    public CustomAdapter(Activity activitySpinner, int textViewResourceId,ArrayList objects,Resources resLocal )
    {
       super(activitySpinner, textViewResourceId,objects);

        activity = activitySpinner;
        data     = objects;
        res      = resLocal;
        // The inflater is fetched once from the activity, so the constructor needs a non-null
        // Activity.
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // Sends drop-down rows through the same builder as the closed view, so both look alike.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // inflate the layout for each spinner row
        View row = inflater.inflate(R.layout.spinner_rows, parent, false);
        // A new row is inflated on each call, and convertView is never read.
        tempValues=null;
        // Every element of data must be a Department, or this cast throws ClassCastException; an
        // out-of-range position fails in data.get.
        tempValues = (Department) data.get(position);

        TextView label        = (TextView)row.findViewById(R.id.service_names);
        ImageView serviceImage=(ImageView)row.findViewById(R.id.image);
        // A Department whose getName returns null leaves the label empty.
        label.setText(tempValues.getName());
        return row;
    }
}
