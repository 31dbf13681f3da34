/*
 * Inflates a static menu and gives two of its rows click handlers. Each handler starts one
 * activity through an explicit Intent. The fragment holds no data; newInstance packs two strings
 * into the arguments Bundle, and onAttach requires the host to implement
 * OnFragmentInteractionListener.
 */
package com.lanvelia.liveline.ui.fragments.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.ui.DownloadVideosActivity;
import com.lanvelia.liveline.ui.PrivacyPolicyActivity;

/**
 * The more page: rows that open the privacy policy and the video download.
 */
public class MoreFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public OnFragmentInteractionListener mListener;

    public MoreFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is restored by the framework when the fragment is recreated, so values
     * stored here survive recreation.
     */
    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        // getContext is read when the click happens, not when the listener is set. Clicks only
        // arrive while the view is attached, and the context is present then.
        rootView.findViewById(R.id.privacy_policy).setOnClickListener(view ->
                startActivity(new Intent(getContext(), PrivacyPolicyActivity.class)));
        // Both intents name their target class directly, so they do not depend on any intent
        // filter.
        rootView.findViewById(R.id.download_videos).setOnClickListener(view ->
                startActivity(new Intent(getContext(), DownloadVideosActivity.class)));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check runs on attach, before onCreateView, so a host without the interface never
        // gets a view.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference taken in onAttach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
