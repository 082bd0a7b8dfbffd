/*
 * Feeds a RecyclerView of welcome screens: each row inflates welcome_row and shows one fixed
 * screenshot chosen by its position. A German or English variant of the image is chosen from the
 * display language of the device's default locale. The list passed in only sets the row count; its
 * strings are not read when binding.
 */
package com.bralalio.finlandcertificate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WelcomeAdapter extends RecyclerView.Adapter<WelcomeAdapter.ViewHolder> {

    private List<String> welcomeTextLists = new ArrayList<String>();
    Context context;

    public WelcomeAdapter(Context context, List<String> welcomeTextLists) {

        this.welcomeTextLists = welcomeTextLists;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int i) {
        View v = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.welcome_row, parentViewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // getDisplayLanguage names the language in the default locale's own language, so a German
        // locale gives "Deutsch" and selects the _de images, while every other locale uses the _en
        // images.
        String lang = Locale.getDefault().getDisplayLanguage();

        // Only positions 0 to 3 have images; with a list longer than four entries, later rows get
        // no background set here, so a recycled holder can keep an earlier image.
        switch (i) {
            case 0:
                if (lang.equals("Deutsch")) {
                    viewHolder.imageView.setBackgroundResource(R.drawable.screen_1_de);
                }else{
                    viewHolder.imageView.setBackgroundResource(R.drawable.screen_1_en);
                }
                break;
            case 1:
                if (lang.equals("Deutsch")) {
                    viewHolder.imageView.setBackgroundResource(R.drawable.screen_2_de);
                }else{
                    viewHolder.imageView.setBackgroundResource(R.drawable.screen_2_en);
                }
                break;
            case 2:
                if (lang.equals("Deutsch")) {
                    viewHolder.imageView.setBackgroundResource(R.drawable.screen_3_de);
                }else{
                    viewHolder.imageView.setBackgroundResource(R.drawable.screen_3_en);
                }
                break;
            case 3:
                if (lang.equals("Deutsch")) {
                    viewHolder.imageView.setBackgroundResource(R.drawable.screen_4_de);
                }else{
                    viewHolder.imageView.setBackgroundResource(R.drawable.screen_4_en);
                }
                break;
        }


    }


    @Override
    public int getItemCount() {
        return welcomeTextLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);


        }

        @Override
        public void onClick(View v) {

        }
    }


}
