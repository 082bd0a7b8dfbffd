/*
 * Shows a list of question strings in a RecyclerView, one question_row per entry, and colours each
 * row from a parallel int array of result codes. The adapter keeps the caller's list and array and
 * reads both on every bind, so they must stay the same length and in step; getItemCount follows
 * the string list alone.
 */
package com.bralalio.finlandcertificate.questions;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.R;

import java.util.List;

public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {

    private List<String> questionList;
    private Context context;
    private int[] codeList;

    public QuestionsAdapter(Context context, List<String> questionList, int[] codeList){
        this.context = context;
        this.questionList = questionList;
        this.codeList = codeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.question_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Heights are set in pixels; the first row is set apart, being taller, with larger text
        // and not clickable, while every other row gets 250.
        ViewGroup.LayoutParams params = holder.questionPart.getLayoutParams();
        if (position != 0) {
            params.height = 250;
        } else {
            params.height = 300;
            holder.questionPart.setTextSize(16f);
            holder.questionPart.setClickable(false);
        }
        holder.questionPart.setLayoutParams(params);
        // codeList is read at the same position, so it needs at least as many entries as
        // questionList or binding throws ArrayIndexOutOfBoundsException.
        holder.questionPart.setText(questionList.get(position));

        // -1 marks a wrong answer, 1 a correct one; any other code clears a recycled row's colour
        switch (codeList[position]){
            case -1:
                holder.questionPart.setBackgroundColor(Color.parseColor("#ff4646"));
                break;
            case 1:
                holder.questionPart.setBackgroundColor(Color.parseColor("#70ff46"));
                break;
            default:
                holder.questionPart.setBackground(null);
                break;
        }


    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Looked up once per inflated row and reused each time the holder is rebound to another
         * position.
         */
        TextView questionPart;
        ViewHolder(View itemView){
            super(itemView);
            questionPart = itemView.findViewById(R.id.question_string);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public String getItem(int position){
        return questionList.get(position);
    }

}
