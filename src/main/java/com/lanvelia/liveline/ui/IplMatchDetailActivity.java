/*
 * Shows one team's header, taken from intent extras, above a two-column grid of its players read
 * live from Firestore. onCreate fills the header, builds the grid adapter over playerDataModelList
 * and only then starts the listener. The listener clears and refills that same list and tells the
 * adapter to redraw, and onDestroy removes the registration so no further updates arrive.
 */
package com.lanvelia.liveline.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cricket.adapters.TeamPlayersAdapter;

import com.bumptech.glide.Glide;
import com.lanvelia.liveline.R;
import com.lanvelia.liveline.models.PlayerDataModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class IplMatchDetailActivity extends AppCompatActivity {

    public TextView nameTV, winningYearsTV, stadiumTV;
    public ImageView flagIV;
    public String teamId;
    public String title;
    public String flag;
    public String winning;
    public String stadium;

    public TeamPlayersAdapter iplPlayerAdapter;
    public RecyclerView playerRecyclerview;

    /**
     * Handed to the adapter in onCreate; the listener changes this list in place, so it must stay
     * the same object.
     */
    public List<PlayerDataModel> playerDataModelList = new ArrayList<>();
    public FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
    public ListenerRegistration listenerRegistration;

    private void getIplData() {
        // Fires once with the current matches, then again on every change to matching documents,
        // until onDestroy removes the registration.
        listenerRegistration = firebaseFirestore.collection("ipl_players").whereEqualTo("teamId", teamId).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                // Cleared first so each snapshot replaces the list instead of adding to it.
                playerDataModelList.clear();
                if (queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty()) {
                    List<DocumentSnapshot> documents = queryDocumentSnapshots.getDocuments();

                    for (DocumentSnapshot documentSnapshot : documents) {
                        // Each document is mapped onto PlayerDataModel by matching field names.
                        PlayerDataModel playerDataModel = documentSnapshot.toObject(PlayerDataModel.class);
                        playerDataModelList.add(playerDataModel);
                    }
                }
                // An empty or failed snapshot leaves the list cleared, so the grid is refreshed
                // either way.
                iplPlayerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupViews() {
        flagIV = findViewById(R.id.team_flag);
        nameTV = findViewById(R.id.team_title);
        winningYearsTV = findViewById(R.id.winning_year);
        stadiumTV = findViewById(R.id.stadium);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ipl_match_detail);

        setupViews();

        // getExtras() must not be null, so the caller has to supply these string extras; teamId is
        // the value that filters the player query.
        flag = getIntent().getExtras().getString("flag");
        title = getIntent().getExtras().getString("title");
        winning = getIntent().getExtras().getString("winning");
        stadium = getIntent().getExtras().getString("stadium");
        teamId = getIntent().getExtras().getString("teamId");

        // The logo placeholder shows until the flag image at that address loads.
        Glide.with(getApplicationContext()).load(flag).placeholder(R.drawable.cll_logo).into(flagIV);
        nameTV.setText(title);
        winningYearsTV.setText(winning);
        stadiumTV.setText(stadium);

        playerRecyclerview = findViewById(R.id.squad_recyclerview);
        playerRecyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        iplPlayerAdapter = new TeamPlayersAdapter(playerDataModelList, getApplicationContext());
        playerRecyclerview.setAdapter(iplPlayerAdapter);

        // Must follow adapter creation, since every snapshot calls notifyDataSetChanged on it.
        getIplData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the snapshot listener so it stops refreshing the list after the screen is gone.
        listenerRegistration.remove();
    }
}
