/*
 * Shows the five categories as a horizontal, snapping card carousel and keeps a row of five page
 * indicators in step with it. onCreate builds the description list and hands it to
 * MyRecyclerViewAdapter, which adds an icon and a title by position. It then attaches the layout
 * manager, the snap helper and a scroll listener. The listener asks the shared layout manager for
 * the first visible card and recolors the indicators, so the list order, the adapter's position
 * tables and the five indicator views must all agree.
 */
package com.bralalio.finlandcertificate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.values.SnapHelperClass;

import java.util.ArrayList;

public class CategoriesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MyRecyclerViewAdapter adapter;

    private View page1, page2, page3, page4, page5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        getSupportActionBar().hide();

        // set up the RecyclerView
        recyclerView = findViewById(R.id.recycler_view);

        page1 = findViewById(R.id.page_1);
        page2 = findViewById(R.id.page_2);
        page3 = findViewById(R.id.page_3);
        page4 = findViewById(R.id.page_4);
        page5 = findViewById(R.id.page_5);

        // Order matters: index 0 to 4 here must match the adapter's icon and title switch for the
        // same positions, or a card would pair one category's picture and name with another's
        // description.
        ArrayList<String> headers = new ArrayList<>();
        headers.add(getString(R.string.seenpferdchen_beschreibung));
        headers.add(getString(R.string.ringelrobbe_beschreibung));
        headers.add(getString(R.string.schlammfussballer_beschreibung));
        headers.add(getString(R.string.luftgitarrenchampion_beschreibung));
        headers.add(getString(R.string.eislochtaucher_beschreibung));

        // Horizontal and not reversed, so position 0 is the leftmost card; the scroll listener
        // reads this same manager instance.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyRecyclerViewAdapter(getApplicationContext(), headers);
        recyclerView.setAdapter(adapter);
        // The fling listener is cleared first, so the RecyclerView holds no earlier fling handler
        // when the snap helper is attached.
        recyclerView.setOnFlingListener(null);
        SnapHelperClass snapHelper = new SnapHelperClass();
        snapHelper.attachToRecyclerView(recyclerView);

        // highlight the page indicator of the first visible category
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // A card that is only partly on screen still counts, so while dragging from card 0
                // toward card 1, p stays 0 until card 0 has fully left; after snapping to the
                // third card, p is 2 and page3 is highlighted.
                int p = layoutManager.findFirstVisibleItemPosition();

                // One indicator gets the highlight color and the other four the other color. A p
                // of -1 (no items) or above 4 matches no branch and leaves the colors untouched.
                // The listener runs only on scroll, so the indicators keep their layout colors
                // until the first scroll.
                if (p == 0) {
                    page1.setBackgroundColor(Color.parseColor("#48b3ff"));
                    page2.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page3.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page4.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page5.setBackgroundColor(Color.parseColor("#D3D3D3"));
                } else if (p == 1) {
                    page1.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page2.setBackgroundColor(Color.parseColor("#48b3ff"));
                    page3.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page4.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page5.setBackgroundColor(Color.parseColor("#D3D3D3"));
                } else if (p == 2) {
                    page1.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page2.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page3.setBackgroundColor(Color.parseColor("#48b3ff"));
                    page4.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page5.setBackgroundColor(Color.parseColor("#D3D3D3"));
                } else if (p == 3) {
                    page1.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page2.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page3.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page4.setBackgroundColor(Color.parseColor("#48b3ff"));
                    page5.setBackgroundColor(Color.parseColor("#D3D3D3"));
                } else if (p == 4) {
                    page1.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page2.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page3.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page4.setBackgroundColor(Color.parseColor("#D3D3D3"));
                    page5.setBackgroundColor(Color.parseColor("#48b3ff"));
                }
            }
        });

    }

}
