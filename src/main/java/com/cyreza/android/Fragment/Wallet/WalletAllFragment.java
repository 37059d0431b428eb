/*
 * Sets up a fragment with a vertical RecyclerView and separate content and loading views, and
 * shows a toast when there is no network connection.
 */
package com.cyreza.android.Fragment.Wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.newAppointments.AppointmentsData;
import com.cyreza.android.R;

import java.util.ArrayList;

public class WalletAllFragment extends Fragment {
    private static final String TAG = "WalletAllFragment";

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<AppointmentsData> details = new ArrayList<>();

    private View mLoadingView;
    private View mContentView;


    /**
     * A public no-argument constructor lets the framework recreate the fragment, for example after
     * a configuration change.
     */
    public WalletAllFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upcoming__appointment, container, false);
        mContentView = view.findViewById(R.id.linear_upcoming_appointments);
        mLoadingView = view.findViewById(R.id.loading_spinner_upcoming_appointments);
        recyclerView = view.findViewById(R.id.rcyView_upAppt);

        // The RecyclerView needs a layout manager before it can lay out any items; this one stacks
        // them vertically.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The check only shows a toast; the view is still returned and no other state changes when
        // offline.
        if (!CheckConnection.isConnected(view.getContext()))
            Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
