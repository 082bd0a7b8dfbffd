package com.bralalio.finlandcertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
        DevValues.setFirstTimeUser(RuntimeEnvironment.getApplication(), false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        int[] buttons = {R.id.play_button, R.id.practise_button, R.id.certificates_button,
                R.id.about_button, R.id.settings_button, R.id.rules_button};
        Class<?>[] screens = {FinlandCertificateActivity.class, PracticeActivity.class,
                CertificateActivity.class, LegalActivity.class, SettingsActivity.class, RulesActivity.class};

        for (int i = 0; i < buttons.length; i++) {
            View button = home.findViewById(buttons[i]);
            assertTrue(button.isShown());
            button.performClick();

            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertTrue(screen.getWindow().getDecorView().isShown());
        }
    }
}
