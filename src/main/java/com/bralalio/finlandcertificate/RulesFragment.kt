/*
 * Shows a menu of four buttons: two swap the menu for an inline text panel (rules or legal), and
 * two start other activities. makeMainButtonsInvisible switches between menu and panel, and it
 * enables the back callback only while a panel shows, so back returns to the menu. All views are
 * bound in onCreateView, which must run before any click or back press reaches this code.
 */
package com.bralalio.finlandcertificate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdView
import com.bralalio.finlandcertificate.certificates.CertificateActivity

/**
 * One onClick handles all four buttons and tells them apart by view id.
 */
class RulesFragment : Fragment(), View.OnClickListener {
    private var infoHeader: TextView? = null
    private lateinit var rulesBtn: Button
    private lateinit var categoryBtn: Button
    private lateinit var certificatesBtn: Button
    private lateinit var legalBtn: Button
    private lateinit var rulesLayout: LinearLayout
    private lateinit var legalLayout: LinearLayout

    /**
     * True while the menu is showing; makeMainButtonsInvisible keeps it in step with
     * backToMenu.isEnabled.
     */
    private var mainViewVisible = true

    /**
     * Enabled while a text shows: back then brings the menu back instead of leaving the screen.
     */
    private val backToMenu = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = makeMainButtonsInvisible(false)
    }

    private var mAdView: AdView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_rules, container, false)
        infoHeader = view.findViewById(R.id.info_header)
        rulesBtn = view.findViewById(R.id.game_rules_button)
        rulesBtn.setOnClickListener(this)
        categoryBtn = view.findViewById(R.id.category_button)
        categoryBtn.setOnClickListener(this)
        certificatesBtn = view.findViewById(R.id.certificates_button)
        certificatesBtn.setOnClickListener(this)
        legalBtn = view.findViewById(R.id.legal_button)
        legalBtn.setOnClickListener(this)
        rulesLayout = view.findViewById(R.id.rules_layout)
        legalLayout = view.findViewById(R.id.legal_layout)
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // re-added on the next onCreateView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backToMenu)
        return view
    }

    /**
     * Hiding leaves both panels alone, because the caller shows one afterwards. Showing hides both
     * panels, so whichever panel was open closes.
     */
    private fun makeMainButtonsInvisible(invisible: Boolean) {
        if (invisible) {
            rulesBtn.visibility = View.GONE
            categoryBtn.visibility = View.GONE
            certificatesBtn.visibility = View.GONE
            legalBtn.visibility = View.GONE
            infoHeader!!.visibility = View.GONE
            mainViewVisible = false
        } else {
            rulesBtn.visibility = View.VISIBLE
            categoryBtn.visibility = View.VISIBLE
            certificatesBtn.visibility = View.VISIBLE
            legalBtn.visibility = View.VISIBLE
            infoHeader!!.visibility = View.VISIBLE
            rulesLayout.visibility = View.GONE
            legalLayout.visibility = View.GONE
            mainViewVisible = true
        }
        // Example: tapping rules sets this to true; back then restores the menu and sets it to
        // false, so the next back press leaves the screen.
        backToMenu.isEnabled = !mainViewVisible
    }

    override fun onClick(v: View?) {

        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.game_rules_button -> {
                makeMainButtonsInvisible(true)
                rulesLayout.visibility = View.VISIBLE
            }
            R.id.category_button -> {
                // Starting an activity keeps the menu visible, so the back callback stays
                // disabled.
                requireActivity().let { it.startActivity(Intent(it, CategoriesActivity::class.java)) }
            }
            R.id.certificates_button -> {
                requireActivity().let { it.startActivity(Intent(it, CertificateActivity::class.java)) }
            }
            R.id.legal_button -> {
                makeMainButtonsInvisible(true)
                legalLayout.visibility = View.VISIBLE
            }
        }

    }
}
