/*
 * Serves as the home screen: onCreate wires six buttons, each starting one other screen, then
 * loads a banner ad. It reads the first-time flag from DevValues; while that flag is set, it
 * clears the stored username and replaces the main layout with a four-page welcome carousel. The
 * carousel's scroll listener moves the page highlight and shows the confirm button only on the
 * last page. Tapping that button restores the main layout and stores the flag as false. The flag
 * is cleared only by that button, so the welcome carousel and the username reset repeat on every
 * launch until the user confirms.
 */
package com.bralalio.finlandcertificate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bralalio.finlandcertificate.certificates.CertificateActivity;
import com.bralalio.finlandcertificate.values.DevValues;
import com.bralalio.finlandcertificate.values.SnapHelperClass;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ConstraintLayout welcomeLayout;
    private boolean firstTimeUser;
    private boolean mainModusOn = true;

    private ConstraintLayout mainLayout;

    private Button playFinlandCertificateBtn;
    private Button practiseFinlandCertificateBtn;
    private Button certificatesBtn;
    private Button aboutBtn;
    private Button settingsBtn;
    private Button rulesBtn;
    private Button gotItBtn;
    private RecyclerView welcomeRecyclerView;
    private AdView mAdView;
    private List<String> welcomeTextList = new ArrayList<>();
    private WelcomeAdapter adapter;
    private View page1, page2, page3, page4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        mainLayout = findViewById(R.id.main_screen);

        practiseFinlandCertificateBtn = findViewById(R.id.practise_button);
        practiseFinlandCertificateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PracticeActivity.class));
            }
        });

        playFinlandCertificateBtn = findViewById(R.id.play_button);
        playFinlandCertificateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FinlandCertificateActivity.class));
            }
        });

        certificatesBtn = findViewById(R.id.certificates_button);
        certificatesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CertificateActivity.class));
            }
        });

        aboutBtn = findViewById(R.id.about_button);
        aboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, LegalActivity.class));
            }
        });

        settingsBtn = findViewById(R.id.settings_button);
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        rulesBtn = findViewById(R.id.rules_button);
        rulesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, RulesActivity.class));
            }
        });

        // The buttons above are assigned before this point because showInstructions hides rulesBtn
        // and aboutBtn, and the confirm handler shows them again; calling it any earlier would
        // reach unassigned fields.
        firstTimeUser = DevValues.isFirstTimeUser(this);

        // The ad is loaded on every launch, before the welcome flow and independent of it.
        loadAd();

        if (firstTimeUser) {
            // Runs before showInstructions, so the empty username is stored even if the user
            // leaves before confirming.
            DevValues.setUsername("", this);
            showInstructions();
        }
    }

    /**
     * Starts Mobile Ads initialization with an empty completion callback and at once requests a
     * banner for the layout's ad view. The request therefore does not wait for initialization to
     * finish, and it is built with default options.
     */
    private void loadAd() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(DevValues.adUnitId);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the rules and about buttons and the main layout, then shows the four welcome texts as
     * a horizontal snapping carousel inside welcome_layout; the four texts match the four page
     * indicators looked up below.
     */
    private void showInstructions() {
        rulesBtn.setVisibility(View.GONE);
        aboutBtn.setVisibility(View.GONE);

        // The list is appended to, not replaced; it starts empty and this method runs once per
        // onCreate, which gives exactly four pages.
        welcomeTextList.add(getString(R.string.do_you_have_what_it_takes));
        welcomeTextList.add(getString(R.string.instructions));
        welcomeTextList.add(getString(R.string.instructions_categories));
        welcomeTextList.add(getString(R.string.instructions_category_round));
        mainLayout.setVisibility(View.GONE);
        welcomeLayout = findViewById(R.id.welcome_layout);
        welcomeLayout.setVisibility(View.VISIBLE);
        // Declared final so the anonymous scroll listener below can read it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        welcomeRecyclerView = findViewById(R.id.recycler_view);
        welcomeRecyclerView.setLayoutManager(layoutManager);
        adapter = new WelcomeAdapter(getApplicationContext(), welcomeTextList);
        welcomeRecyclerView.setAdapter(adapter);
        page1 = findViewById(R.id.page_1);
        page2 = findViewById(R.id.page_2);
        page3 = findViewById(R.id.page_3);
        page4 = findViewById(R.id.page_4);

        SnapHelperClass snapHelper = new SnapHelperClass();
        snapHelper.attachToRecyclerView(welcomeRecyclerView);

        gotItBtn = findViewById(R.id.got_it_button);
        // Undoes the visibility changes made at the top of showInstructions and writes the flag
        // through the application context, so the next launch skips the welcome flow.
        gotItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welcomeLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                aboutBtn.setVisibility(View.VISIBLE);
                rulesBtn.setVisibility(View.VISIBLE);
                DevValues.setFirstTimeUser(getApplicationContext(), false);
            }
        });

        welcomeRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // the "got it" button only shows on the last page
                if (layoutManager.findFirstVisibleItemPosition() == welcomeTextList.size()-1) {
                    // With four texts the last index is 3, so the button shows only while the
                    // fourth page is the first visible one; before any scroll, its visibility is
                    // whatever the layout defines.
                    gotItBtn.setVisibility(View.VISIBLE);
                } else {
                    gotItBtn.setVisibility(View.GONE);
                }

                // A partly visible page still counts as first visible, so dragging from page 0 to
                // page 1 keeps page1 highlighted until page 0 is fully off screen.
                int p = layoutManager.findFirstVisibleItemPosition();
                switch (p) {
                    case 0: {
                        page1.setBackgroundColor(Color.parseColor("#48b3ff"));
                        page2.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page3.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page4.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        break;
                    }
                    case 1: {
                        page1.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page2.setBackgroundColor(Color.parseColor("#48b3ff"));
                        page3.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page4.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        break;
                    }
                    case 2: {
                        page1.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page2.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page3.setBackgroundColor(Color.parseColor("#48b3ff"));
                        page4.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        break;
                    }
                    case 3: {
                        page1.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page2.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page3.setBackgroundColor(Color.parseColor("#D3D3D3"));
                        page4.setBackgroundColor(Color.parseColor("#48b3ff"));
                        break;
                    }
                    // Catches -1, which is returned when the list has no items, and any position
                    // above 3; the colors stay as they were.
                    default: {
                        break;
                    }
                }

            }
        });

    }
}
