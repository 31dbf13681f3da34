/*
 * A placeholder fragment that only inflates a fixed layout; it holds no data and makes no
 * requests. onAttach requires the host activity to implement OnFragmentInteractionListener and
 * keeps that host in mListener until onDetach.
 */
package com.lanvelia.liveline.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvelia.liveline.R;

/**
 * A tab that is not ready yet (ODDS HISTORY, VIDEO): says "Coming soon".
 */
public class ComingSoon extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public OnFragmentInteractionListener mListener;

    public ComingSoon() {
        // Required empty public constructor
    }

    /**
     * Creating the fragment through this factory puts the values in the arguments Bundle, which
     * the framework restores when it recreates the fragment. Values passed to a constructor would
     * be lost, since recreation uses the empty constructor.
     */
    public static ComingSoon newInstance(String param1, String param2) {
        ComingSoon fragment = new ComingSoon();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coming_soon, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // RuntimeException naming that host.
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
        // Dropping the reference on detach means the fragment no longer points at an activity it
        // has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
