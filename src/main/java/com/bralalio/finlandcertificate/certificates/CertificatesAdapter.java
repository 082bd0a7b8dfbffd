/*
 * Builds one row per entry of the flags array and, for each completed entry, shows the category
 * name from DevValues and a fixed icon. Tapping a row's download button calls PDFCertificate with
 * the stored username. If no usable name is stored, it first asks for one in a dialog and saves it
 * through DevValues. Repeat taps are held back by per-row flags.
 */
package com.bralalio.finlandcertificate.certificates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.R;
import com.bralalio.finlandcertificate.values.DevValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CertificatesAdapter extends RecyclerView.Adapter<CertificatesAdapter.ViewHolder> {

    /**
     * Category names in position order; the row at position p uses entry p, so this list needs at
     * least as many entries as the flags array.
     */
    private List<String> categoriesList = new ArrayList<>();
    private int[] certificatesList;
    private Context context;
    private RecyclerView rView;

    public CertificatesAdapter(Context context, int[] certificatesList, RecyclerView rView) {
        this.certificatesList = certificatesList;
        this.categoriesList = DevValues.getCategories(context);
        this.context = context;
        this.rView = rView;

    }

    @NonNull
    @Override
    public CertificatesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.certificates_row, parent, false);
        return new CertificatesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CertificatesAdapter.ViewHolder holder, final int position) {

        // Only entries equal to 1 get a name, icon and click handler; any other value hides the
        // download button.
        if(certificatesList[position] == 1) {
            holder.certificateName.setText(categoriesList.get(position));

            // Positions 0 to 4 map to one icon each; a position beyond 4 keeps whatever image the
            // row view already shows.
            switch(position) {
                case 0:
                    holder.iconIv.setImageResource(R.drawable.little_seahorse);
                    break;
                case 1:
                    holder.iconIv.setImageResource(R.drawable.ringed_seal);
                    break;
                case 2:
                    holder.iconIv.setImageResource(R.drawable.swamp_football_player);
                    break;
                case 3:
                    holder.iconIv.setImageResource(R.drawable.air_guitar_champion);
                    break;
                case 4:
                    holder.iconIv.setImageResource(R.drawable.ice_hole_diver);
                    break;


            }


            // One-element arrays let the anonymous listeners change these flags, which captured
            // Java locals cannot do directly; each bind creates a fresh pair for that row.
            final boolean[] clicked = {false};
            final boolean[] isLoading = {false};

            //OnClick Listener to download/open certificate
            holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click within 10 seconds of the last accepted one is ignored. The Timer
                    // resets the flag on its own thread, and each accepted click starts a new
                    // Timer, whose thread ends once it has run.
                    if(clicked[0])
                        return;

                    clicked[0] = true;
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            clicked[0] = false;
                            timer.cancel();
                        }
                    }, 10000);

                    if(!isLoading[0]) {
                        holder.downloadBtn.setClickable(false);

                        isLoading[0] = true;



                        // A stored name counts only if it is neither empty nor "User 123",
                        // compared ignoring case; otherwise the dialog below collects one.
                        if(!DevValues.getUsername(context).equalsIgnoreCase("") && !DevValues.getUsername(context).equalsIgnoreCase("User 123")) {
                            String username = DevValues.getUsername(context);
                            // The PDF call gets the 1-based category number position+1, while
                            // openPDFFile receives the 0-based position.
                            PDFCertificate.createPDFCertificate(context, username, position+1);
                            PDFCertificate.openPDFFile(context, position);
                        }
                        else {
                            final EditText editText = new EditText(context);
                            editText.setHint(context.getString(R.string.type_in_your_name));
                            editText.setMaxWidth(50);
                            editText.setPadding(50, 100, 50, 40);
                            editText.setMaxLines(1);
                            // The length filter caps typed input at 31 characters.
                            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(31) });

                            // The positive button is created with no listener and given one in
                            // onShow, because a listener passed to the builder would close the
                            // dialog even when the name is rejected.
                            final AlertDialog dialog = new AlertDialog.Builder(
                                    new ContextThemeWrapper(context, R.style.AlertDialogTheme))
                                    .setTitle(context.getString(R.string.enter_your_name))
                                    .setMessage(context.getString(R.string.please_enter_your_username))
                                    .setView(editText)
                                    .setPositiveButton(context.getString(R.string.speichern), null)
                                    .setNegativeButton(R.string.abbrechen, null)
                                    .create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                                @Override
                                public void onShow(DialogInterface dialogInterface) {

                                    // The dialog's buttons can be fetched here because they exist
                                    // once the dialog is shown, which is why this is done in
                                    // onShow.
                                    Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    button.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            final String newName = String.valueOf(editText.getText());

                                            // A name needs at least two characters, so "A" shows
                                            // the invalid-name toast and keeps the dialog open.
                                            if(newName.length() > 1) {
                                                // The name is saved before the PDF calls, so later
                                                // taps skip the dialog.
                                                DevValues.setUsername(newName, context);
                                                dialog.dismiss();

                                                Toast.makeText(context, context.getString(R.string.name_saved), Toast.LENGTH_SHORT).show();

                                                PDFCertificate.createPDFCertificate(context, newName, position+1);
                                                PDFCertificate.openPDFFile(context, position);

                                            }
                                            else {
                                                Toast.makeText(context, context.getString(R.string.enter_valid_name), Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });
                                }
                            });

                            dialog.show();
                        }

                        // The dialog returns at once, so the loading flag and the button's
                        // clickability are restored before the user has typed a name; the
                        // ten-second click flag still blocks repeat taps.
                        isLoading[0] = false;

                        holder.downloadBtn.setClickable(true);

                    }
                }
            });
        }

        else {
            holder.downloadBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry of the array passed in, whether earned or not.
        return certificatesList.length;
    }

    public int getItem(int position) {
        return certificatesList[position];
    }

    /**
     * Caches the icon, name and button views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconIv;
        TextView certificateName;
        Button downloadBtn;

        ViewHolder(final View v) {
            super(v);

            certificateName = v.findViewById(R.id.certificate_name);
            iconIv = v.findViewById(R.id.icon);
            downloadBtn = v.findViewById(R.id.download_button);

        }

        public void onClick(final View view) {

        }
    }
}
