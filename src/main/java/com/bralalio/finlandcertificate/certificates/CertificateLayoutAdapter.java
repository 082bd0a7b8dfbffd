/*
 * Binds a list of AnsweredQuestion objects to round_row rows, one coloured rectangle per question.
 * onBindViewHolder picks the background from isAnswered first and then from isAnsweredCorrectly.
 * getItem exposes the same list by position.
 */
package com.bralalio.finlandcertificate.certificates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalio.finlandcertificate.R;

import java.util.ArrayList;
import java.util.List;

public class CertificateLayoutAdapter extends RecyclerView.Adapter<CertificateLayoutAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list appear once the adapter is notified.
     */
    private List<AnsweredQuestion> questionList = new ArrayList<>();
    private Context context;

    public CertificateLayoutAdapter(Context context, List<AnsweredQuestion> questionList) {
        this.questionList = questionList;
    }

    @NonNull
    @Override
    public CertificateLayoutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_row, parent, false);
        return new CertificateLayoutAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CertificateLayoutAdapter.ViewHolder holder, final int position) {

        boolean answeredCorrectly = questionList.get(position).isAnsweredCorrectly();

        // An unanswered question gets the not-answered background whatever its correctness flag
        // holds.
        if(questionList.get(position).isAnswered()) {
            if(answeredCorrectly)
                holder.rectangle.setBackgroundResource(R.drawable.round_question_correct);
            else
                holder.rectangle.setBackgroundResource(R.drawable.round_question_false);

        }
        else {
            holder.rectangle.setBackgroundResource(R.drawable.round_question_not_answered);
        }

    }



    @Override
    public int getItemCount() {
        return questionList.size();
    }

    public AnsweredQuestion getItem(int position) {
        return questionList.get(position);
    }

    /**
     * Caches the rectangle view, found once per inflated row, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout rectangle;


        ViewHolder(View v) {

            super(v);


            rectangle = v.findViewById(R.id.rectangle_question);
        }

        public void onClick(View view) {

        }
    }
}
