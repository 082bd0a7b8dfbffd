/*
 * Hosts RulesFragment in the window's content view. It adds the fragment only on a first creation.
 */
package com.bralalio.finlandcertificate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Rules screen: shows RulesFragment with the action bar hidden.
 */
public class RulesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        // After a recreation the fragment manager brings back the fragment itself, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RulesFragment())
                    .commit();
        }
    }
}
