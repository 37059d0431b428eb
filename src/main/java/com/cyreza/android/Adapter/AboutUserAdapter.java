/*
 * Shows a list of questions, each with its answers laid out as tappable cards in a wrapping flex
 * container, and lets the user change which answers are selected. The selection state lives only
 * in the question and answer model objects handed to the constructor. Each bind rebuilds a row's
 * cards from those flags. A click changes the flags and then refreshes the whole adapter, so the
 * card colours always follow the model.
 */
package com.cyreza.android.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.AboutUser.Response;
import com.cyreza.android.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class AboutUserAdapter extends RecyclerView.Adapter<AboutUserAdapter.ViewHolder>{


    /**
     * The adapter keeps the caller's list reference, so click handlers change the caller's answer
     * objects directly and the choices need no separate save step.
     */
    private List<Response.Datum.Question> list;

    public AboutUserAdapter(List<Response.Datum.Question> list) {
        this.list=list;
    }

    @NonNull
    @Override
    public AboutUserAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The row root must be a LinearLayout because ViewHolder casts its itemView to one.
        LinearLayout linearLayout =(LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_aboutuser,parent,false);
        return new AboutUserAdapter.ViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull AboutUserAdapter.ViewHolder holder, final int pos) {

        LinearLayout linearLayout = holder.linear;

        TextView txtQuestion = linearLayout.findViewById(R.id.txt_question);
        txtQuestion.setText(list.get(pos).getQuestion());

        TextView txtType = linearLayout.findViewById(R.id.txt_option_type);
        // Only a type equal to "singleSelect", ignoring case, counts as single choice; any other
        // value, including an unknown one, is labelled as multiple.
        if(list.get(pos).getType().equalsIgnoreCase("singleSelect")){
            txtType.setText("Select One ");
        }
        else{
            txtType.setText("Select Multiple");
        }

        final FlexboxLayout flexboxLayout = linearLayout.findViewById(R.id.flex_);

        // Rows are recycled, so cards left from the question bound earlier must be cleared before
        // this question's answers are added, or they would pile up.
        flexboxLayout.removeAllViews();

        final int answer_size=list.get(pos).getAnswers().size();

        for(int s=0;s<answer_size;s++){
            final int index=s;
            final CardView cardView = (CardView) LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.flex_aboutuser,flexboxLayout, false);
            TextView txtAnswer = cardView.findViewById(R.id.txt_answer);
            txtAnswer.setText(list.get(pos).getAnswers().get(index).getAnswer());

            // Every card is freshly inflated and styled only from isSelected, so rebinding after a
            // click redraws the correct state.
            if(list.get(pos).getAnswers().get(index).isSelected()){
                cardView.setCardBackgroundColor(ContextCompat.getColor(linearLayout.getContext(),R.color.card_selected));
                cardView.setCardElevation(6);
                cardView.setAlpha(0.7f);
                txtAnswer.setTextColor(ContextCompat.getColor(linearLayout.getContext(),R.color.white));
            }
            else{
                cardView.setCardBackgroundColor(ContextCompat.getColor(linearLayout.getContext(),R.color.card_unselected));
                cardView.setCardElevation(0);
                cardView.setAlpha(1.0f);
                txtAnswer.setTextColor(ContextCompat.getColor(linearLayout.getContext(),R.color.textLight));
            }

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace with answers A, B, C and B selected: tapping A sets A true, leaves one
                    // unselected (not 3), then clears B and C. Tapping A again sets it false,
                    // making 3 of 3 unselected, so A is set back to true. The tapped answer
                    // therefore always ends up as the only selected one.
                    if(list.get(pos).getType().equalsIgnoreCase("singleSelect")) {
                        Log.i("cardClick","in the single");

                        if(list.get(pos).getAnswers().get(index).isSelected()){
                            list.get(pos).getAnswers().get(index).setSelected(false);
                        }
                        else {
                            list.get(pos).getAnswers().get(index).setSelected(true);
                        }

                        int default_val=0;
                        for(int i=0;i<answer_size;i++){
                            if(list.get(pos).getAnswers().get(i).isSelected()==false){
                                default_val+=1;
                            }
                        }

                        // a single-select question always keeps one answer selected
                        if(default_val==answer_size){
                            list.get(pos).getAnswers().get(index).setSelected(true);
                        }

                        for (int i = 0; i < answer_size; i++) {
                            if (i != index) {
                                list.get(pos).getAnswers().get(i).setSelected(false);
                            }
                        }
                    }
                    else{
                        Log.i("cardClick","in the multi");
                        // In multi-select mode only the tapped answer flips, so any number of
                        // answers, zero included, can be selected.
                        if(list.get(pos).getAnswers().get(index).isSelected()){
                            list.get(pos).getAnswers().get(index).setSelected(false);
                        }
                        else {
                            list.get(pos).getAnswers().get(index).setSelected(true);
                        }
                    }

                    // A full refresh rebinds every row and rebuilds its cards, which is the only
                    // way the new colours appear.
                    notifyDataSetChanged();

                }
            });
            flexboxLayout.addView(cardView);

        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if(list!=null && list.size()>0){
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout linear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The root is kept as a LinearLayout so onBindViewHolder can find the child views on
            // each bind.
            linear = (LinearLayout) itemView;

        }
    }

}
