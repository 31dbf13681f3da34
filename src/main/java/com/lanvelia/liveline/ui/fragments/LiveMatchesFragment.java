/*
 * Lists the matches that Firestore marks as live, and shows an empty-state panel and image when
 * there are none. onCreateView builds the list with an adapter bound to liveMatchModelList and a
 * bottom-up layout animation. onStart registers a snapshot listener and onStop removes it. Each
 * snapshot rebuilds the list in place, reports the count on pager tab 0, toggles the empty-state
 * views and passes the list to the adapter. The host context must implement
 * OnFragmentInteractionListener.
 */
package com.lanvelia.liveline.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cricket.adapters.LiveMatchesAdapter;
import app.cricket.adapters.TabPagerAdapter;

import com.bumptech.glide.Glide;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.LiveMatchModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LiveMatchesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LiveMatchesFragment extends Fragment {
    public FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    public OnFragmentInteractionListener mListener;
    public RecyclerView liveMatchesRecyclerView;
    public Animation blink;
    /**
     * Shared by reference with liveMatchesAdapter and refilled in place on each snapshot.
     */
    public List<LiveMatchModel> liveMatchModelList = new ArrayList<>();
    public LiveMatchesAdapter liveMatchesAdapter;
    public TextView sTeam1;
    /**
     * Pager adapter whose tab 0 title shows the live count; it may be null, and the listener
     * checks for that before use.
     */
    public TabPagerAdapter adapter;
    public RelativeLayout lottieRL;
    /**
     * Handle for the live query; it is replaced on each onStart and removed in onStop.
     */
    public ListenerRegistration listenerRegistration;
    /**
     * Image shown in the empty state; its source is loaded only when a snapshot has no live
     * matches.
     */
    public ImageView noMatchIV;

    public LiveMatchesFragment() {
        // Required empty public constructor
    }

    /**
     * Lets the creator supply the pager adapter at construction instead of through sendAdapter.
     */
    public LiveMatchesFragment(TabPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LiveMatchesFragment.
     */
    public static LiveMatchesFragment newInstance(String param1, String param2) {
        // Builds the fragment with the no-argument constructor and attaches both strings as
        // arguments.
        LiveMatchesFragment fragment = new LiveMatchesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View rootView = inflater.inflate(R.layout.fragment_live_matches, container, false);

        liveMatchesRecyclerView = rootView.findViewById(R.id.Live_Recyclerview);
        lottieRL = rootView.findViewById(R.id.lottie_RL);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        liveMatchesRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives the field list itself, so later refills are the same object it
        // already holds.
        liveMatchesAdapter = new LiveMatchesAdapter(liveMatchModelList, getContext());
        liveMatchesRecyclerView.setAdapter(liveMatchesAdapter);
        noMatchIV = rootView.findViewById(R.id.no_matches_image);
        // Item entry animation loaded from a resource and applied when the list lays out its
        // children.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.item_animation_from_bottom);
        liveMatchesRecyclerView.setLayoutAnimation(animationController);
        return rootView;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface makes attachment fail with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops snapshot delivery, so no listener callback touches the views while the fragment is
        // stopped.
        listenerRegistration.remove();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new registration is made on every start and removed in onStop, so live updates arrive
        // while the list is visible, paused or not. onStart always runs before onStop, so the
        // registration exists when it is removed.
        getLiveData();

    }

    private void getLiveData() {
        // Matches only documents whose isLive field equals true; Firestore calls onEvent with the
        // first result and again on each change.
        listenerRegistration = firebaseFirestore.collection("matches").whereEqualTo("isLive", true)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {

                    @Override
                    public void onEvent(@Nullable QuerySnapshot value,
                                        @Nullable FirebaseFirestoreException e) {
                        // a failed query delivers no snapshot
                        if (value == null) {
                            return;
                        }

                        // Cleared before refilling, so the list and the count below reflect only
                        // the latest snapshot.
                        liveMatchModelList.clear();

                        for (DocumentSnapshot doc : value.getDocuments()) {
                            if (doc.exists()) {
                                // Any exception while mapping or logging a document is logged and
                                // that document is skipped, so it is left out of the list and the
                                // count.
                                try {
                                    LiveMatchModel modelData = doc.toObject(LiveMatchModel.class);
                                    liveMatchModelList.add(modelData);
                                    Log.d("GOUSE", "NO MODEL ERROR " + modelData.getT1s());
                                } catch (Exception e2) {
                                    Log.d("GOUSE", "MODEL ERROR EXISTS", e2);
                                }

                            } else {
                                Log.d("GOUSE", "NO MODEL ERROR NOT EXISTS");
                            }

                        }

                        if (adapter != null) {
                            // For example, two live matches set the tab at index 0 to "IN-PLAY
                            // (2)".
                            adapter.updateTitle("IN-PLAY (" + liveMatchModelList.size() + ")", 0);
                        }

                        if (liveMatchModelList.isEmpty()) {
                            lottieRL.setVisibility(View.VISIBLE);
                            // Loads the empty-state image with Glide from the base URL in the
                            // system property cll.server.url, or its default when the property is
                            // unset, followed by a fixed path.
                            Glide.with(getContext()).load(System.getProperty("cll.server.url", "http://203.0.113.10/") + "cll/ui/no_matches.png").into(noMatchIV);
                        } else {
                            lottieRL.setVisibility(View.GONE);

                        }
                        // Keeps the image visibility in step with the panel: visible only when the
                        // list is empty.
                        noMatchIV.setVisibility(liveMatchModelList.isEmpty() ? View.VISIBLE : View.GONE);

                        // Hands the rebuilt list to the adapter, which shares the same object.
                        liveMatchesAdapter.setMatches(liveMatchModelList);

                    }
                });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Sets or replaces the pager adapter after construction; the next snapshot uses it to update
     * the title.
     */
    public void sendAdapter(TabPagerAdapter adapterParam) {
        adapter = adapterParam;

    }
}
