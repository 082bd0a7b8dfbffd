/*
 * Turns a list of description strings into category cards for a horizontal RecyclerView. Each
 * card's icon and title come from fixed tables keyed by positions 0 to 4. The title is in German
 * when LanguageHelper reports "Deutsch" and in English otherwise, while the description comes from
 * the list at the same position. The row count follows the list size, so the list order must match
 * the position tables.
 */
package com.bralalio.finlandcertificate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.values.LanguageHelper;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private List<String> descriptionList;
    private LayoutInflater mInflater;
    private Context context;

    // data is passed into the constructor
    MyRecyclerViewAdapter(Context context, List<String> data) {
        // The context is kept so that every bind can reuse it for the language lookup.
        this.mInflater = LayoutInflater.from(context);
        this.descriptionList = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View view = mInflater.inflate(R.layout.recyclerview_row, parent, false);
        return new MyRecyclerViewAdapter.ViewHolder(view);
    }

    // binds the icon, title and description to each row
    @Override
    public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, int position) {
        // Positions outside 0 to 4 match no case, so this method sets no icon for them.
        switch(position){
            case 0:
                holder.icon.setBackgroundResource(R.drawable.little_seahorse);
                break;
            case 1:
                holder.icon.setBackgroundResource(R.drawable.ringed_seal);
                break;
            case 2:
                holder.icon.setBackgroundResource(R.drawable.swamp_football_player);
                break;
            case 3:
                holder.icon.setBackgroundResource(R.drawable.air_guitar_champion);
                break;
            case 4:
                holder.icon.setBackgroundResource(R.drawable.ice_hole_diver);
                break;
        }
        // Stays empty for positions outside 0 to 4, so such a row shows a blank header.
        String title = "";
        // The language is read again on each bind, so rows bound after a language change get
        // titles in the new language, while rows already bound keep theirs until they are rebound.
        if (LanguageHelper.getLang(context).equals("Deutsch")){
            switch(position){
                case 0:
                    title = "Seenpferdchen";
                    break;
                case 1:
                    title = "Ringelrobbe";
                    break;
                case 2:
                    title = "Schlammfußballer";
                    break;
                case 3:
                    title = "Luftgitarrenchampion";
                    break;
                case 4:
                    title = "Eislochtaucher";
                    break;
            }
        }else{
            switch(position){
                case 0:
                    title = "Little Seahorse";
                    break;
                case 1:
                    title = "Ringed Seal";
                    break;
                case 2:
                    title = "Swamp Football Player";
                    break;
                case 3:
                    title = "Air Guitar Champion";
                    break;
                case 4:
                    title = "Ice Hole Diver";
                    break;
            }
        }
        holder.header.setText(title);
        // Throws IndexOutOfBoundsException for a position outside the list; getItemCount keeps
        // RecyclerView's own calls within range.
        String myValue = descriptionList.get(position);
        holder.description.setText(myValue);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return descriptionList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView header;
        TextView description;
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every rebind.
            header = itemView.findViewById(R.id.header);
            icon = itemView.findViewById(R.id.icon);
            description = itemView.findViewById(R.id.description);
        }

        @Override
        public void onClick(View view) {
        }
    }

    // returns the description at the given position
    String getItem(int id) {
        // Same lookup as the bind step, without the icon or title; an id outside the list throws
        // IndexOutOfBoundsException.
        return descriptionList.get(id);
    }
}
