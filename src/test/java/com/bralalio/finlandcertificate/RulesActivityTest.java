/*
 * Covers the info screens. RulesActivity's menu opens the rules and legal panels in place, and
 * back closes an open panel before it finishes the activity; two other menu buttons start their
 * own activities. The categories pager must show five pages with titles, descriptions and a
 * highlighted dot, and LegalActivity must show the legal text.
 */
package com.bralalio.finlandcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.certificates.CertificateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesActivityTest {

    @Test
    public void rulesAndLegalTextsShowAndBackRestoresTheMenuThenLeaves() {
        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class).setup().get();

        // Opening the rules panel hides the menu buttons.
        rules.findViewById(R.id.game_rules_button).performClick();
        assertTrue(rules.findViewById(R.id.rules_layout).isShown());
        assertFalse(rules.findViewById(R.id.legal_button).isShown());
        // Back with a panel open returns to the menu and does not finish.
        rules.onBackPressed();
        assertFalse(rules.findViewById(R.id.rules_layout).isShown());
        assertTrue(rules.findViewById(R.id.game_rules_button).isShown());

        rules.findViewById(R.id.legal_button).performClick();
        assertTrue(rules.findViewById(R.id.legal_layout).isShown());
        rules.onBackPressed();
        assertTrue(rules.findViewById(R.id.info_header).isShown());
        assertFalse(rules.isFinishing());

        // These buttons start other activities; the intents are only recorded, not run.
        rules.findViewById(R.id.category_button).performClick();
        assertEquals(CategoriesActivity.class.getName(), shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
        rules.findViewById(R.id.certificates_button).performClick();
        assertEquals(CertificateActivity.class.getName(), shadowOf(rules).getNextStartedActivity().getComponent().getClassName());

        // With no panel open, back finishes the activity.
        rules.onBackPressed();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void categoriesPagerShowsFivePagesWithTitlesAndHighlightsTheirDot() {
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        RecyclerView pager = categories.findViewById(R.id.recycler_view);
        // Titles are literal strings while descriptions come from resources, so the pages must
        // show these exact English titles.
        String[] titles = {"Little Seahorse", "Ringed Seal", "Swamp Football Player", "Air Guitar Champion", "Ice Hole Diver"};
        int[] descriptions = {R.string.seenpferdchen_beschreibung, R.string.ringelrobbe_beschreibung,
                R.string.schlammfussballer_beschreibung, R.string.luftgitarrenchampion_beschreibung,
                R.string.eislochtaucher_beschreibung};
        int[] dots = {R.id.page_1, R.id.page_2, R.id.page_3, R.id.page_4, R.id.page_5};
        assertEquals(5, pager.getAdapter().getItemCount());

        // Walks backwards from the last page so each step changes the page, and the highlight must
        // move to dot i each time.
        for (int i = 4; i >= 0; i--) {
            pager.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            // Page view at position i, looked up after idling has laid it out.
            View page = ((LinearLayoutManager) pager.getLayoutManager()).findViewByPosition(i);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.header)).getText().toString());
            assertEquals(categories.getString(descriptions[i]), ((TextView) page.findViewById(R.id.description)).getText().toString());
            assertEquals(0xff48b3ff, ((ColorDrawable) categories.findViewById(dots[i]).getBackground()).getColor());
        }
    }

    @Test
    public void legalScreenShowsTheLegalText() {
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();

        // The legal TextView is the first child of the first view in the content root.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) legal.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertEquals(legal.getString(R.string.legal_text), text.getText().toString());
        assertTrue(text.isShown());
    }
}
