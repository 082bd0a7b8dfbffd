/*
 * Screen that lists earned certificates. onCreate loads the flags from Certificate, then initView
 * either shows the empty-state text or builds a vertical list backed by CertificatesAdapter.
 * setLoadingScreenActive toggles the loading overlay.
 */
package com.bralalio.finlandcertificate.certificates;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.R;

public class CertificateActivity extends AppCompatActivity {


    private RecyclerView certificatesRecyclerView;
    private CertificatesAdapter adapter;

    private ConstraintLayout loadingScreen;
    private ProgressBar progressBar;

    private TextView noCertificatesTv;

    /**
     * Read once in onCreate, so flags saved later reach this screen only when the activity is
     * created again.
     */
    private int[] certificatesList;

    private ConstraintLayout certificateLayout, nameDialogLayout;
    private EditText usernameEt;
    private Button saveUsername, downloadAllCertificates;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);

        getSupportActionBar().hide();

        certificatesList = Certificate.getCertificates(this);


        initView();
    }

    private void initView() {
        certificatesRecyclerView = findViewById(R.id.certificates_recyclerview);
        noCertificatesTv = findViewById(R.id.no_certificates_tv);

        loadingScreen = findViewById(R.id.loading_screen);
        loadingScreen.setClickable(false);
        progressBar = findViewById(R.id.progress_loading_bar);

        //If user has no certificates
        if(certificatesList[0] == 0) {
            // When category 0 is not completed nothing is listed. All five stored flags are
            // overwritten with zeros before returning, so the adapter and divider are never set
            // up.
            noCertificatesTv.setVisibility(View.VISIBLE);

            //Reset certificates in memory
            Certificate.setCertificates(this, new int[]{0, 0, 0, 0 ,0});

            return;
        }


        // Counts completed flags, e.g. {1,1,0,0,0} gives 2.
        int numberOfCertificates = 0;

        for(int i = 0; i < certificatesList.length; i++) {
            if(certificatesList[i] == 1) {
                numberOfCertificates++;
            }
        }
        // The adapter gets an array of that many ones, so it shows rows for categories 0 to n-1 by
        // position, e.g. the first two categories when n is 2.
        int[] earnedCertificates = new int[numberOfCertificates];

        for(int i = 0; i < earnedCertificates.length; i++) {
            earnedCertificates[i] = 1;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        certificatesRecyclerView.setLayoutManager(layoutManager);
        adapter = new CertificatesAdapter(this, earnedCertificates, certificatesRecyclerView);

        layoutManager.setOrientation(RecyclerView.VERTICAL);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                certificatesRecyclerView.getContext(), layoutManager.getOrientation());
        // Both gradient colours are equal, which gives a solid light grey divider one pixel high.
        GradientDrawable divider = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {0xfff7f7f7,0xfff7f7f7});

        divider.setSize(1, 1);
        dividerItemDecoration.setDrawable(divider);
        certificatesRecyclerView.addItemDecoration(dividerItemDecoration);

        certificatesRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the loading overlay when active is true; otherwise sets it to GONE, so it takes no
     * space in the layout.
     */
    public void setLoadingScreenActive(boolean active) {
        if(active)
            loadingScreen.setVisibility(View.VISIBLE);
        else
            loadingScreen.setVisibility(View.GONE);
    }


}
