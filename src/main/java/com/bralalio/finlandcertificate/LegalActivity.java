/*
 * Displays the legal screen from its layout with the action bar hidden; it holds no state or
 * logic.
 */
package com.bralalio.finlandcertificate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LegalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        getSupportActionBar().hide();
    }
}
