/*
 * Shows the documents of one Firestore collection in a RecyclerView and keeps them current with a
 * snapshot listener. onCreateView builds the adapter over newsList. onStart registers the
 * listener; its callback replaces the list's contents with every document converted to NewsModel,
 * then notifies the adapter. onPause removes the registration stored in listenerRegistration. The
 * fragment lifecycle runs onCreateView before onStart, so the adapter exists before the first
 * callback.
 */
package com.lanvelia.liveline.ui.fragments.dashboard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cricket.adapters.NewsAdapter;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.NewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The news page: the Firestore collection "news", kept live between onStart and onPause.
 */
public class NewsFragment extends Fragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Obtained when the fragment object is constructed, so getInstance is called once per
     * instance.
     */
    public FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
    public OnFragmentInteractionListener mListener;
    public RecyclerView newsRecyclerView;
    /**
     * The adapter holds this same list instance, so it is refilled in place.
     */
    public List<NewsModel> newsList = new ArrayList<>();
    public NewsAdapter newsAdapter;
    /**
     * Holds only the latest registration; each onStart replaces it.
     */
    public ListenerRegistration listenerRegistration;

    public NewsFragment() {
        // Required empty public constructor
    }

    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        newsRecyclerView = rootView.findViewById(R.id.news_recyclerview);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Because the adapter is built over newsList itself, updates only need to change that list
        // and notify.
        newsAdapter = new NewsAdapter(newsList, getContext());
        newsRecyclerView.setAdapter(newsAdapter);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start and removed in onPause, as in LiveMatchesFragment.
        listenerRegistration = firebaseFirestore.collection("news").addSnapshotListener((value, e) -> {
            // a failed query delivers no snapshot
            if (value == null) {
                // Returning keeps the rows from the last good snapshot on screen.
                return;
            }
            // Each snapshot carries the whole collection, not just what changed, so the list is
            // rebuilt rather than patched; a collection of three documents always gives three
            // rows.
            newsList.clear();
            // toObjects maps each document's fields onto NewsModel properties by name, in the
            // snapshot's document order.
            newsList.addAll(value.toObjects(NewsModel.class));
            newsAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops further callbacks from the registration made in onStart.
        listenerRegistration.remove();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // Failing on attach stops a host that lacks the interface before any view exists.
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
