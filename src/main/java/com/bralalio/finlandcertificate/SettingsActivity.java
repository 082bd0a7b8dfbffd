/*
 * Presents a settings screen whose main menu hides while one of its panels is open. The panels are
 * a player panel for name and gender, confirmation dialogs that reset certificate progress or the
 * player profile, and a language picker; a further button opens the certificate list, and a banner
 * ad is loaded. Each main-menu click hides the menu layout, opens its panel or dialog and sets
 * editModeOn, and each closing path calls makeMainButtonsInvisible(false) and clears the flag.
 * onBackPressed reads that flag to choose between closing an open panel and leaving for
 * MainActivity. Stored values go through DevValues, LanguageHelper and Certificate.
 */
package com.bralalio.finlandcertificate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bralalio.finlandcertificate.certificates.Certificate;
import com.bralalio.finlandcertificate.certificates.CertificateActivity;
import com.bralalio.finlandcertificate.values.DevValues;
import com.bralalio.finlandcertificate.values.LanguageHelper;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {
// Allen wichtigen Komponentenzum hier Bearbeiten hinzufügen

    private Button mainPlayerBtn, mainResetGamesBtn, mainResetSettingsBtn, mainCertificatesBtn, mainLangBtn;
    /**
     * True while a panel or reset dialog is open; onBackPressed then closes the panels and shows
     * the main menu again instead of leaving the screen.
     */
    private boolean editModeOn = false;
    /**
     * mainLayout holds every main-menu button and is hidden as a whole by
     * makeMainButtonsInvisible; playerLayout is only assigned in initNameLayout and onBackPressed.
     */
    private ConstraintLayout mainLayout, playerLayout, languageLayout;
    private String username = "";
    private TextView userNameTv, nameHeader;
    private EditText nameEt;
    private Button editNameBtn, saveNameBtn, resetBtn, saveLangBtn;
    private ImageButton femaleBtn, maleBtn;

    private Spinner languageSelector;
    /**
     * Language name last picked in the spinner, written on each selection and read only when the
     * save button is pressed; it is null until the spinner reports a selection.
     */
    private String tempLang;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().hide();

        initSettingsView();

    }

    /**
     * Binds the main-menu buttons and the views shared by the panels; every menu button except the
     * certificates one hides the menu before opening its panel or dialog, and those panels and
     * dialogs restore it themselves.
     */
    private void initSettingsView() {

        mainLayout = findViewById(R.id.main_layout);
        mainPlayerBtn = findViewById(R.id.player_button_main);
        mainPlayerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                makeMainButtonsInvisible(true);
                initNameLayout();

            }
        });
        mainResetGamesBtn = findViewById(R.id.reset_button_main);
        mainResetGamesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                makeMainButtonsInvisible(true);
                resetGame();
            }
        });

        mainLangBtn = findViewById(R.id.lang_button_main);
        mainLangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                makeMainButtonsInvisible(true);
                openLangSettings();
            }
        });

        mainResetSettingsBtn = findViewById(R.id.reset_settings_main);
        mainResetSettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                makeMainButtonsInvisible(true);

                resetSettings();


            }
        });

        mainCertificatesBtn = findViewById(R.id.certificates_settings_main);
        mainCertificatesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the certificate list without hiding the menu or setting edit mode.
                Intent intent = new Intent(SettingsActivity.this, CertificateActivity.class);
                startActivity(intent);


            }
        });

        // Looked up here rather than in initNameLayout because resetSettings clears userNameTv and
        // nameEt even when the player panel has never been opened.
        nameHeader = findViewById(R.id.name_header);
        userNameTv = findViewById(R.id.name_tv);
        nameEt = findViewById(R.id.name_et);

        languageLayout = findViewById(R.id.lang_layout);

        loadAd();


    }

    /**
     * Starts Mobile Ads initialization with an empty completion callback and then requests a
     * banner at once, without waiting for initialization to finish.
     */
    private void loadAd() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(DevValues.adUnitId);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // From here the field refers to the banner view declared in the layout, which is the one
        // that receives the request below.
        mAdView = findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Only an empty stored username counts as no name; any other value, even one made of spaces,
     * counts as set.
     */
    private boolean checkUsernameExists() {


        return !DevValues.getUsername(this).equals("");

    }

    /**
     * Shows the player panel and wires its controls each time it opens, replacing earlier
     * listeners. Gender buttons show and write the stored flag, with German or English button art
     * chosen by the stored language. The name area starts in display mode when a name is stored
     * and in input mode otherwise.
     */
    private void initNameLayout() {

        editModeOn = true;
        playerLayout = findViewById(R.id.name_layout);
        playerLayout.setVisibility(View.VISIBLE);

        femaleBtn = findViewById(R.id.female_gender_button);
        maleBtn = findViewById(R.id.male_gender_button);


        // One-element array so the anonymous click listeners below can change the flag; a plain
        // local captured by them would have to be effectively final.
        final boolean[] female = {false};

        female[0] = DevValues.getGender(getApplicationContext());
        // Only the exact stored value "Deutsch" selects the German images; any other stored value,
        // including an empty one, uses the English images.
        if (LanguageHelper.getLang(getApplicationContext()).equals("Deutsch")) {
            if (female[0]) {
                femaleBtn.setBackgroundResource(R.drawable.button_gender_female_selected_de);
                maleBtn.setBackgroundResource(R.drawable.button_gender_male_not_selected_de);
            } else {
                femaleBtn.setBackgroundResource(R.drawable.button_gender_female_not_selected_de);
                maleBtn.setBackgroundResource(R.drawable.button_gender_male_selected_de);
            }
        } else {
            if (female[0]) {
                femaleBtn.setBackgroundResource(R.drawable.button_gender_female_selected_en);
                maleBtn.setBackgroundResource(R.drawable.button_gender_male_not_selected_en);
            } else {
                femaleBtn.setBackgroundResource(R.drawable.button_gender_female_not_selected_en);
                maleBtn.setBackgroundResource(R.drawable.button_gender_male_selected_en);
            }
        }


        femaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                female[0] = true;
                if (LanguageHelper.getLang(getApplicationContext()).equals("Deutsch")) {
                    femaleBtn.setBackgroundResource(R.drawable.button_gender_female_selected_de);
                    maleBtn.setBackgroundResource(R.drawable.button_gender_male_not_selected_de);
                } else {
                    femaleBtn.setBackgroundResource(R.drawable.button_gender_female_selected_en);
                    maleBtn.setBackgroundResource(R.drawable.button_gender_male_not_selected_en);
                }

                // The choice is stored on each tap, so there is no separate save step for gender.
                DevValues.setGender(female[0], getApplicationContext());

            }
        });

        maleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                female[0] = false;
                if (LanguageHelper.getLang(getApplicationContext()).equals("Deutsch")) {
                    femaleBtn.setBackgroundResource(R.drawable.button_gender_female_not_selected_de);
                    maleBtn.setBackgroundResource(R.drawable.button_gender_male_selected_de);
                } else {
                    femaleBtn.setBackgroundResource(R.drawable.button_gender_female_not_selected_en);
                    maleBtn.setBackgroundResource(R.drawable.button_gender_male_selected_en);
                }

                DevValues.setGender(female[0], getApplicationContext());
            }
        });

        editNameBtn = findViewById(R.id.edit_username_button);
        editNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                userNameTv.setVisibility(View.GONE);
                editNameBtn.setVisibility(View.GONE);
                nameEt.setVisibility(View.VISIBLE);
                // Prefilled from storage rather than from the text view, so the field starts with
                // the last saved name.
                nameEt.setText(DevValues.getUsername(getApplicationContext()));
                saveNameBtn.setVisibility(View.VISIBLE);

            }
        });

        saveNameBtn = findViewById(R.id.save_username_button);
        saveNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = nameEt.getText().toString();

                // Accepts 2 to 21 characters. For example "Al" (length 2) is saved, while an empty
                // field or a single letter gets the invalid-name message and a 22-character name
                // gets the shorter-name message.
                if (name.length() > 1 && name.length() < 22) {
                    nameEt.setVisibility(View.GONE);
                    saveNameBtn.setVisibility(View.GONE);
                    userNameTv.setVisibility(View.VISIBLE);
                    editNameBtn.setVisibility(View.VISIBLE);

                    // Storage and the text view are updated together so the panel shows the new
                    // name without being reopened.
                    DevValues.setUsername(name, getApplicationContext());
                    userNameTv.setText(name);


                } else {
                    if (name.length() > 21) {
                        Toast.makeText(SettingsActivity.this, R.string.please_enter_shorter_name, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(SettingsActivity.this, getString(R.string.enter_valid_name), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


        // Display mode shows the stored name with an edit button; input mode shows the text field
        // with a save button, so a player without a name lands directly in the field.
        if (checkUsernameExists()) {

            nameEt.setVisibility(View.GONE);
            saveNameBtn.setVisibility(View.GONE);

            userNameTv.setText(DevValues.getUsername(getApplicationContext()));
            userNameTv.setVisibility(View.VISIBLE);
            editNameBtn.setVisibility(View.VISIBLE);

        } else {
            nameEt.setVisibility(View.VISIBLE);
            saveNameBtn.setVisibility(View.VISIBLE);
            userNameTv.setVisibility(View.GONE);
            editNameBtn.setVisibility(View.GONE);
        }


    }

    /**
     * Asks for confirmation before zeroing the stored certificate progress; the name, gender and
     * language stay stored. Both buttons finish through showToast, which restores the menu, while
     * a cancel by back press or outside tap goes through the cancel listener, which does the same
     * without a toast.
     */
    private void resetGame() {

        new AlertDialog.Builder(new ContextThemeWrapper(SettingsActivity.this, R.style.AlertDialogTheme))
                .setTitle(R.string.reset_game)
                .setMessage(getString(R.string.reset_game_dialog))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Certificate.setCertificates(getApplicationContext(), new int[]{0, 0, 0, 0, 0});
                        showToast("Game", true);

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showToast("Game", false);

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        makeMainButtonsInvisible(false);
                        editModeOn = false;
                    }
                });
        // Cleared again when the dialog closes, so the next back press leaves the screen.
        editModeOn = true;

    }

    /**
     * Asks for confirmation and then clears the player profile: empty username, gender flag set to
     * true and the first-time-user flag set again. Certificate progress and language are left as
     * they are.
     */
    private void resetSettings() {


        new AlertDialog.Builder(new ContextThemeWrapper(SettingsActivity.this, R.style.AlertDialogTheme))
                .setTitle(R.string.reset_settings_title)
                .setMessage(R.string.reset_settings_dialog)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        DevValues.setUsername("", getApplicationContext());
                        // true is the value initNameLayout treats as female, so after a reset the
                        // female button shows as selected.
                        DevValues.setGender(true, getApplicationContext());

                        // Both views are cleared so the player panel, when opened later, shows no
                        // leftover name in either mode.
                        userNameTv.setText("");
                        nameEt.setText("");

                        DevValues.setFirstTimeUser(getApplicationContext(), true);

                        showToast("Settings", true);


                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showToast("Settings", false);

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        makeMainButtonsInvisible(false);
                        editModeOn = false;
                    }
                });
        editModeOn = true;

    }

    /**
     * type is "Settings" or "Game". Any other value shows no toast but still brings the main menu
     * back and ends edit mode.
     */
    private void showToast(String type, boolean success) {

        if (type.equals("Settings")) {

            if (success) {
                Toast.makeText(SettingsActivity.this, R.string.einstellungen_zurueckgesetzt, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SettingsActivity.this, R.string.einstellungen_nicht_zurueckgesetzt, Toast.LENGTH_LONG).show();

            }

        } else if (type.equals("Game")) {
            if (success) {
                Toast.makeText(SettingsActivity.this, R.string.game_resetted, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SettingsActivity.this, R.string.game_not_resetted, Toast.LENGTH_SHORT).show();
            }
        }
        makeMainButtonsInvisible(false);
        editModeOn = false;
    }

    /**
     * Shows the language panel with a two-entry spinner and preselects the stored language. Each
     * spinner choice is kept in tempLang until the save button stores it and restarts the app in
     * that locale.
     */
    private void openLangSettings() {
        String lang = LanguageHelper.getLang(getApplicationContext());
        editModeOn = true;
        languageLayout.setVisibility(View.VISIBLE);
        languageSelector = findViewById(R.id.lang_spinner);

        // Entries come from localized resources, so their text follows the current app language;
        // position 0 is German and position 1 English, both here and in the switch below.
        String[] languages = new String[]{getString(R.string.deutsch),
                getString(R.string.englisch)};


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_selected, languages);

        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        languageSelector.setAdapter(adapter);

        // With no stored language no selection is set, so the spinner stays on its first entry,
        // German.
        if (lang.equals("")) {
            lang = getString(R.string.deutsch);
        } else {

            // Both spellings of each name are matched because the stored value is the localized
            // resource string of whichever UI language was active when it was saved.
            if (lang.equals("Deutsch") || lang.equals("German")) {
                languageSelector.setSelection(0);
            } else if (lang.equals("Englisch") || lang.equals("English")) {
                languageSelector.setSelection(1);
            }
        }


        languageSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the two known positions update tempLang; any other position leaves it
                // unchanged.
                switch (i) {
                    case 0:
                        setTempLang(getString(R.string.deutsch));
                        break;

                    case 1:
                        setTempLang(getString(R.string.englisch));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        saveLangBtn = findViewById(R.id.save_lang_button);
        saveLangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setAppLocale stores the same language again, finishes this screen and starts
                // MainActivity; the lines below still run on the finishing activity.
                LanguageHelper.setLang(getTempLang(), getApplicationContext());
                setAppLocale(getTempLang());

                languageLayout.setVisibility(View.GONE);
                makeMainButtonsInvisible(false);
                editModeOn = false;

            }
        });


    }


    /**
     * true hides the whole main-menu layout and false shows it again; the panel layouts are
     * separate views and are not changed here.
     */
    private void makeMainButtonsInvisible(boolean invisible) {
        if (invisible) {
            mainLayout.setVisibility(View.GONE);

        } else {
            mainLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Without edit mode, leaves the settings screen and starts a new MainActivity. In edit mode,
     * back works as a close button: both panels are hidden, the menu returns and the flag is
     * cleared, whichever panel was open.
     */
    @Override
    public void onBackPressed() {
        if (!editModeOn) {
            super.onBackPressed();
            Intent intent = new Intent(this, MainActivity.class);
            finish();
            startActivity(intent);

        } else {
            // Looked up again because playerLayout is only assigned once the player panel has been
            // opened; hiding a panel that is already hidden changes nothing.
            playerLayout = findViewById(R.id.name_layout);
            playerLayout.setVisibility(View.GONE);
            languageLayout.setVisibility(View.GONE);


            makeMainButtonsInvisible(false);
            editModeOn = false;

        }
    }

    public String getTempLang() {
        return tempLang;
    }

    public void setTempLang(String tempLang) {
        this.tempLang = tempLang;
    }

    /**
     * Stores the language and then maps it to a locale code: only the current localized German
     * name gives "de", and any other non-empty value gives "en". An empty value returns right
     * after being stored, with no locale change and no restart. The default locale and the
     * resources configuration are set before MainActivity is started.
     */
    private void setAppLocale(String language) {
        LanguageHelper.setLang(language, getApplicationContext());

        if (language.equalsIgnoreCase("")) {
            return;
        }

        String localeCode = "";

        // Compared with the resource string as it reads in the current language, the same source
        // the spinner entries came from, so a German pick from the spinner matches here.
        if (language.equals(getString(R.string.deutsch))) {
            localeCode = "de";
        } else {
            localeCode = "en";
        }


        Locale locale = new Locale(localeCode);


        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);

        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        //restart after language change
        Intent i = new Intent(this, MainActivity.class);
        finish();
        startActivity(i);

    }

}
