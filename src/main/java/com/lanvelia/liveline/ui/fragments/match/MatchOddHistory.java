/*
 * Lists records from a fixed Firestore location, the 1stinning subcollection of document p1004 in
 * collection anytypematch. onCreateView binds the RecyclerView to an adapter built from oversList
 * and looks up the arrow views. It then registers a snapshot listener that, on every update,
 * replaces the list contents with all documents mapped to OversModel and refreshes the adapter.
 * onDestroyView removes that registration. The host context must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package com.lanvelia.liveline.ui.fragments.match;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cricket.adapters.OversHistoryAdapter;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.OversModel;

import java.util.ArrayList;
import java.util.List;

public class MatchOddHistory extends Fragment {
    public OnFragmentInteractionListener mListener;
    public ImageView upArrow,downArrow;
    public RecyclerView oddsRecyclerView;
    public OversHistoryAdapter oddsHistoryAdapter;
    /**
     * Handed to the adapter. The snapshot listener clears and refills this same instance rather
     * than assigning a new list, then notifies the adapter.
     */
    public List<OversModel> oversList = new ArrayList<>();
    public FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
    /**
     * Set by getData on each view creation and removed in onDestroyView.
     */
    public ListenerRegistration listenerRegistration;

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public MatchOddHistory() { }

    public static MatchOddHistory newInstance(String param1, String param2) {
        MatchOddHistory fragment = new MatchOddHistory();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_match_odd_history, container, false);
        oddsRecyclerView = view.findViewById(R.id.odd_history_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        oddsRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter exists before getData registers, so the first snapshot's
        // notifyDataSetChanged has an adapter to refresh.
        oddsHistoryAdapter = new OversHistoryAdapter(oversList, getContext());
        oddsRecyclerView.setAdapter(oddsHistoryAdapter);
        setupViews(view);
        getData();
        return view;
    }

    public void getData(){
        // The document and subcollection names are fixed, so every instance of this fragment reads
        // the same data.
        DocumentReference documentReference =  firebaseFirestore.collection("anytypematch").document("p1004");
        CollectionReference collectionReference = documentReference.collection("1stinning");
        // Each created view registers once; onDestroyView removes the registration.
        listenerRegistration = collectionReference.addSnapshotListener((queryDocumentSnapshots, error) -> {
            // No snapshot is delivered when the listener reports an error
            if (queryDocumentSnapshots == null) {
                return;
            }

            // Clearing first makes each snapshot replace the list instead of appending to it. A
            // snapshot of 3 documents after one of 5 leaves 3 rows.
            oversList.clear();
            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()){
                // Firestore maps each document's fields onto an OversModel, keeping the order in
                // which the snapshot returns the documents.
                OversModel oversModel = documentSnapshot.toObject(OversModel.class);
                oversList.add(oversModel);                    }

            oddsHistoryAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further snapshots once the view is gone. onCreateView registers again when the
        // view is recreated.
        listenerRegistration.remove();
    }

    /**
     * Only looks up the two arrow views; no click handling is attached here.
     */
    public void setupViews(View view){
        upArrow = view.findViewById(R.id.team1_uparrow_imageODD);
        downArrow = view.findViewById(R.id.team1_downarrow_imageODD);
    }

    public void clickListner(){
        upArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, whether INVISIBLE or GONE, turns the arrow
                // visible, and a visible arrow becomes GONE.
                if (upArrow.getVisibility() == View.VISIBLE){
                    upArrow.setVisibility(View.GONE);
                }
                else{
                    upArrow.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Forwards the uri to the host activity. After onDetach clears mListener this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Cleared so that onButtonPressed stops reaching an activity the fragment has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
