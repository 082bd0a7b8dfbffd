/*
 * Checks the home screen with Robolectric. Past the welcome pager, each of six buttons must start
 * its own screen, and that screen must come up when built from the intent. On a first start, the
 * welcome pager hides the menu until its last page shows the got-it button, and pressing that
 * button stores the flag for later starts.
 */
package com.bralalio.finlandcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.certificates.CertificateActivity;
import com.bralalio.finlandcertificate.values.DevValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeMenuShowsSixButtonsThatEachOpenTheirScreen() {
        // Clears the first-time flag first so the menu shows instead of the welcome pager.
        DevValues.setFirstTimeUser(RuntimeEnvironment.getApplication(), false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // buttons and screens are parallel arrays: the button at index i must start screens[i].
        int[] buttons = {R.id.play_button, R.id.practise_button, R.id.certificates_button,
                R.id.about_button, R.id.settings_button, R.id.rules_button};
        Class<?>[] screens = {FinlandCertificateActivity.class, PracticeActivity.class,
                CertificateActivity.class, LegalActivity.class, SettingsActivity.class, RulesActivity.class};

        for (int i = 0; i < buttons.length; i++) {
            View button = home.findViewById(buttons[i]);
            assertTrue(button.isShown());
            button.performClick();

            // Each click records one intent, which is taken here before the next button is
            // clicked.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Builds the target from the very intent that was started, so screens that read extras
            // get them.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertTrue(screen.getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void firstStartShowsWelcomePagerUntilGotIt() {
        // Nothing has stored the first-time flag in this test, so the welcome pager is expected.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pager = first.findViewById(R.id.recycler_view);
        View gotIt = first.findViewById(R.id.got_it_button);
        assertTrue(first.findViewById(R.id.welcome_layout).isShown());
        assertFalse(first.findViewById(R.id.main_screen).isShown());
        // Four welcome pages; got-it stays hidden until the last one.
        assertEquals(4, pager.getAdapter().getItemCount());
        assertFalse(gotIt.isShown());

        // Index 3 is the last page; idling runs the posted work that shows the button and moves
        // the highlight.
        pager.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gotIt.isShown());
        // The current page's dot takes the highlight colour and the others stay grey.
        assertEquals(0xff48b3ff, ((ColorDrawable) first.findViewById(R.id.page_4).getBackground()).getColor());
        assertEquals(0xffd3d3d3, ((ColorDrawable) first.findViewById(R.id.page_1).getBackground()).getColor());

        gotIt.performClick();
        assertTrue(first.findViewById(R.id.main_screen).isShown());
        assertTrue(first.findViewById(R.id.rules_button).isShown());
        // Got-it stores the flag as false.
        assertFalse(DevValues.isFirstTimeUser(first));

        // A new activity reads the stored flag and goes straight to the menu.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(next.findViewById(R.id.main_screen).isShown());
        assertFalse(next.findViewById(R.id.welcome_layout).isShown());
    }
}
