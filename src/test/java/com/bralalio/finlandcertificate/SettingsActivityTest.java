/*
 * Exercises the settings screen. It covers the player panel, which saves and validates a name and
 * swaps the gender button images, and the language panel, which stores a choice and restarts the
 * home screen. It also covers the two reset dialogs. Results are read back through DevValues,
 * Certificate and the preferences file, so each test checks what was stored as well as what is
 * shown.
 */
package com.bralalio.finlandcertificate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralalio.finlandcertificate.certificates.Certificate;
import com.bralalio.finlandcertificate.values.DevValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the player panel from the settings menu, where the name field and gender buttons live.
     */
    private SettingsActivity openPlayerPanel() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.player_button_main).performClick();
        return settings;
    }

    /**
     * Types the name and presses save, which validates it before storing.
     */
    private void saveName(SettingsActivity settings, String name) {
        ((EditText) settings.findViewById(R.id.name_et)).setText(name);
        settings.findViewById(R.id.save_username_button).performClick();
    }

    private static int shownResource(android.view.View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void savedNameIsStoredAndShownAndGenderSwapsImages() {
        // The name field is open at first because no name is stored.
        SettingsActivity settings = openPlayerPanel();
        assertTrue(settings.findViewById(R.id.name_et).isShown());

        saveName(settings, "Aino");

        // A saved name replaces the field with a text view and an edit button.
        assertEquals("Aino", DevValues.getUsername(context));
        assertEquals("Aino", ((TextView) settings.findViewById(R.id.name_tv)).getText().toString());
        assertTrue(settings.findViewById(R.id.edit_username_button).isShown());
        assertFalse(settings.findViewById(R.id.name_et).isShown());

        // Male stores false as the gender flag and swaps in the male-selected and
        // female-not-selected images.
        settings.findViewById(R.id.male_gender_button).performClick();
        assertFalse(DevValues.getGender(context));
        assertEquals(R.drawable.button_gender_male_selected_en, shownResource(settings.findViewById(R.id.male_gender_button)));
        assertEquals(R.drawable.button_gender_female_not_selected_en, shownResource(settings.findViewById(R.id.female_gender_button)));
    }

    @Test
    public void namesOfOneOrTwentyTwoLettersAreRefused() {
        SettingsActivity settings = openPlayerPanel();

        // One letter is refused as invalid and 22 letters as too long, each with its own toast.
        saveName(settings, "A");
        assertEquals(context.getString(R.string.enter_valid_name), ShadowToast.getTextOfLatestToast());
        saveName(settings, "Abcdefghijklmnopqrstuv");
        assertEquals(context.getString(R.string.please_enter_shorter_name), ShadowToast.getTextOfLatestToast());

        // Neither name is stored, so the stored name stays empty and the field stays open.
        assertEquals("", DevValues.getUsername(context));
        assertTrue(settings.findViewById(R.id.name_et).isShown());
    }

    @Test
    public void savingGermanStoresItAndRestartsTheHomeScreenInGerman() {
        // Saving a language can change the default Locale, so the previous one is put back in
        // finally for later tests.
        Locale previous = Locale.getDefault();
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.lang_button_main).performClick();
            Spinner languages = settings.findViewById(R.id.lang_spinner);
            // Deutsch is index 0 and English index 1.
            assertEquals("Deutsch", languages.getAdapter().getItem(0));
            assertEquals("English", languages.getAdapter().getItem(1));
            languages.setSelection(0);
            // Idles so the selection is handled before save is pressed.
            shadowOf(Looper.getMainLooper()).idle();

            settings.findViewById(R.id.save_lang_button).performClick();

            // Read straight from the FINLANDQUIZ preferences file under key lang, which holds the
            // spinner's display text.
            assertEquals("Deutsch", context.getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE).getString("lang", ""));
            assertTrue(settings.isFinishing());
            // Settings finishes and starts MainActivity; building that intent must show the German
            // play label.
            Intent restart = shadowOf(settings).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            assertEquals("Spielen", ((Button) home.findViewById(R.id.play_button)).getText().toString());
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void resetDialogsClearTheGameAndTheSettingsOnYes() {
        // Presets certificates and every player setting so each reset has something to clear.
        Certificate.setCertificates(context, new int[]{1, 1, 0, 0, 0});
        DevValues.setUsername("Aino", context);
        DevValues.setGender(false, context);
        DevValues.setFirstTimeUser(context, false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.reset_button_main).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, Certificate.getCertificates(context));

        settings.findViewById(R.id.reset_settings_main).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", DevValues.getUsername(context));
        assertTrue(DevValues.getGender(context));
        assertTrue(DevValues.isFirstTimeUser(context));
        assertTrue(settings.findViewById(R.id.main_layout).isShown());
    }
}
