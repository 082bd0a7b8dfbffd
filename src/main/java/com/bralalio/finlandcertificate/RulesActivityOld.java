/*
 * Shows the rules screen by inflating activity_rules in onCreate, and offers a banner-ad loader
 * and a switch between the main button menu and its detail layouts. loadAd assigns mAdView from
 * the layout and sends an ad request into it. makeMainButtonsInvisible reads the button, layout
 * and header fields together with mAdView, so those must all be assigned first. The
 * mainViewVisible flag records which of the two states is showing.
 */
package com.bralalio.finlandcertificate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bralalio.finlandcertificate.values.DevValues;

public class RulesActivityOld extends AppCompatActivity {
    private Button rulesBtn, categoryBtn, certificatesBtn, legalBtn;
    private LinearLayout rulesLayout, categoriesLayout, legalLayout;
    private RecyclerView categoriesRecyclerView;
    private MyRecyclerViewAdapter adapter;
    private TextView infoHeader;
    private AdView mAdView;
    /**
     * Starts true to match the main menu being shown first, and is flipped only by
     * makeMainButtonsInvisible.
     */
    private boolean mainViewVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
    }

    public void loadAd() {

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(DevValues.adUnitId);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // mAdView is assigned only here, so loadAd must run before makeMainButtonsInvisible
        // touches it.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is sent right after initialize returns, not from its completion callback.
        mAdView.loadAd(adRequest);
    }


    // hides the main buttons (true) or shows them again and hides the detail layouts (false)
    private void makeMainButtonsInvisible(boolean value) {
        // Each view field read below must already hold a view, or the visibility calls throw.
        if (value) {
            rulesBtn.setVisibility(View.GONE);
            categoryBtn.setVisibility(View.GONE);
            certificatesBtn.setVisibility(View.GONE);
            legalBtn.setVisibility(View.GONE);
            infoHeader.setVisibility(View.GONE);
            mAdView.setVisibility(View.GONE);
            mainViewVisible = false;
        } else {
            rulesBtn.setVisibility(View.VISIBLE);
            categoryBtn.setVisibility(View.VISIBLE);
            certificatesBtn.setVisibility(View.VISIBLE);
            legalBtn.setVisibility(View.VISIBLE);
            infoHeader.setVisibility(View.VISIBLE);
            rulesLayout.setVisibility(View.GONE);
            legalLayout.setVisibility(View.GONE);
            mAdView.setVisibility(View.VISIBLE);
            mainViewVisible = true;
        }
    }
}
