/*
 * Shows a mixed list of home-service employees as three kinds of rows: section titles, employee
 * offers and previously booked artists. The kind of each row depends on which fields of its item
 * are null. getItemViewType and onBindViewHolder run the same tests in the same order, and that
 * keeps the holder casts in onBindViewHolder valid. Tapping an offer or a previous artist clears
 * the selected flag on every item, marks the tapped one, redraws the list and posts an Event with
 * its position on the default EventBus. Selection lives on the list items, so the caller's list is
 * changed in place.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.HomeServiceEmployee.HomeServiceEmployee;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectBeauticianHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Items are read by position on every bind and click. Their selected flags are the only
     * selection state, and each tap rewrites them for the whole list.
     */
    private ArrayList<HomeServiceEmployee> list;
    private Context context;
    /**
     * Radio buttons that a previous-artist tap unchecks when they are non-null.
     */
    RadioButton selected_assist=null;
    RadioButton selected_beautician=null;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TITLE_TYPE = 0;
    public static final int EMP_TYPE = 1;
    public static final int PREVIOUS_TYPE = 2;

    String homeResponse;

    public SelectBeauticianHomeAdapter(Context context , ArrayList<HomeServiceEmployee> list, String res) {
        this.context = context;
        this.list=list;
        homeResponse = res;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // Any other viewType would leave viewHolder null, but getItemViewType returns only these
        // three codes.
        switch (viewType) {
            case TITLE_TYPE:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_artist_title, parent, false);
                viewHolder=  new TitleViewHolder(view);
                break;

            case EMP_TYPE:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_assist_layoutnew, parent, false);
                viewHolder=  new MyViewHolder(view);
                break;


            case PREVIOUS_TYPE:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_previous_artistnew, parent, false);
                viewHolder=  new PreviousViewHolder(view);
                break;

        }


        return viewHolder;


    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // These branch tests repeat getItemViewType exactly (title first, then experience text),
        // so the holder built for this position always has the type it is cast to here.
        if (list.get(position).getTitle()!=null) {

            ((TitleViewHolder)holder).txt_title.setText(list.get(position).getTitle());
        }
        else{
            // Prices are rounded up. Adding 0.0 makes the value a double, Math.ceil lifts it to
            // the next whole number, and concatenation prints the double: 12.3 shows as CURRENCY
            // followed by 13.0.
            if (list.get(position).getExperienceText()!=null){
                // Offers whose name starts with Standard load the inactive button image and hide
                // the popular label. All other offers load the active image and show the label.
                // Both branches set the visibility because holders are reused between rows.
                if (list.get(position).getName().startsWith("Standard")){
                    ((MyViewHolder)holder).txt_name.setText(list.get(position).getName());
                    ((MyViewHolder)holder).txt_add_price.setText(AppConstant.CURRENCY +  Math.ceil(list.get(position).getAdditionalPrice()+ 0.0));
                    ((MyViewHolder)holder).txt_tottal_price.setText(AppConstant.CURRENCY + Math.ceil(list.get(position).getTotalPrice()+ 0.0));
                    ((MyViewHolder)holder).txt_exp.setText(list.get(position).getExperienceText());
                    ((MyViewHolder)holder).txt_rating.setText(list.get(position).getRating()+ "");
                    // circleCropTransform crops the loaded image to a circle before it is placed
                    // in img_star.
                    Glide.with(context).load(list.get(position).getButtonInactive()).apply(RequestOptions.circleCropTransform()).into(((MyViewHolder)holder).img_star);
                    ((MyViewHolder)holder).txt_popular.setVisibility(View.GONE);
                }
                else{
                    ((MyViewHolder)holder).txt_name.setText(list.get(position).getName());
                    ((MyViewHolder)holder).txt_add_price.setText(AppConstant.CURRENCY +  Math.ceil(list.get(position).getAdditionalPrice()+ 0.0));
                    ((MyViewHolder)holder).txt_tottal_price.setText(AppConstant.CURRENCY + Math.ceil(list.get(position).getTotalPrice()+ 0.0));
                    ((MyViewHolder)holder).txt_exp.setText(list.get(position).getExperienceText());
                    ((MyViewHolder)holder).txt_rating.setText(list.get(position).getRating()+ "");
                    Glide.with(context).load(list.get(position).getButtonActive()).apply(RequestOptions.circleCropTransform()).into(((MyViewHolder)holder).img_star);
                    ((MyViewHolder)holder).txt_popular.setVisibility(View.VISIBLE);

                }

                // A selected offer gets a green check, green name and total, black rating and
                // experience, and the green shadow background. An unselected offer resets each of
                // these, since a recycled holder keeps whatever colours it was given last.
                if (list.get(position).isSelected()){
                    ((MyViewHolder)holder).img_check.setImageResource(R.drawable.ic_check_green);
                    ((MyViewHolder)holder).txt_name.setTextColor(context.getResources().getColor(R.color.colorGreen));
                    ((MyViewHolder)holder).txt_tottal_price.setTextColor(context.getResources().getColor(R.color.colorGreen));
                    ((MyViewHolder)holder).txt_rating.setTextColor(context.getResources().getColor(R.color.black));
                    ((MyViewHolder)holder).txt_exp.setTextColor(context.getResources().getColor(R.color.black));
                    ((MyViewHolder)holder).constraint_parent.setBackgroundResource(R.drawable.background_with_bottom_shadowgreen);

                }
                else{
                    ((MyViewHolder)holder).img_check.setImageResource(R.drawable.img_circle);
                    ((MyViewHolder)holder).txt_name.setTextColor(context.getResources().getColor(R.color.black_60));
                    ((MyViewHolder)holder).txt_tottal_price.setTextColor(context.getResources().getColor(R.color.black_60));
                    ((MyViewHolder)holder).txt_exp.setTextColor(context.getResources().getColor(R.color.black_60));
                    ((MyViewHolder)holder).txt_rating.setTextColor(context.getResources().getColor(R.color.black_60));
                    ((MyViewHolder)holder).constraint_parent.setBackgroundResource(R.drawable.background_with_bottom_shadow);

                }


              ((MyViewHolder)holder).constraint_parent.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Clears every item in the list, titles and previous artists included, so
                      // one selection covers offers and previous artists together.
                      for (int e=0;e<list.size();e++){
                          list.get(e).setSelected(false);
                      }
                      // notifyDataSetChanged only schedules the rebind for a later layout pass.
                      // The flag set on the next line is therefore already in place when the rows
                      // are redrawn.
                      notifyDataSetChanged();
                      // Uses the position this row had when it was bound.
                      list.get(position).setSelected(true);
                      // The Event carries that list index to subscribers of the default EventBus.
                      SelectBeauticianHomeAdapter.Event event = new SelectBeauticianHomeAdapter.Event();
                      event.value=position;
                      EventBus.getDefault().post(event);

                  }
              });


            }
            else{
                // Previous-artist rows show the profile picture in img_star, where offer rows show
                // a button image.
                Glide.with(context).load(list.get(position).getProfilePic()).apply(RequestOptions.circleCropTransform()).into(((PreviousViewHolder)holder).img_star);

                ((PreviousViewHolder)holder).txt_addscost_amnt.setText("Additional Cost : " + AppConstant.CURRENCY + Math.ceil(list.get(position).getAdditionalPrice()+0.0));
                ((PreviousViewHolder)holder).txt_totalcost_amnt.setText("Total Cost : " + AppConstant.CURRENCY + Math.ceil(list.get(position).getTotalPrice()+0.0));
                // The costs above use the same Math.ceil rounding as offers. Ratings get one
                // decimal here: 4 prints as 4.0 and 4.27 as 4.3.
                DecimalFormat df = new DecimalFormat("0.0");
                ((PreviousViewHolder)holder).txt_rating.setText("You rated : " + df.format(list.get(position).getRating()));
                ((PreviousViewHolder)holder).txt_name.setText(list.get(position).getName());

                // Only the check icon and the background follow selection in these rows; text
                // colours are left as they are.
                if (list.get(position).isSelected()){
                    ((PreviousViewHolder)holder).img_check.setImageResource(R.drawable.ic_check_green);
                    ((PreviousViewHolder)holder).cons_.setBackgroundResource(R.drawable.background_with_bottom_shadowgreen);

                }
                else{
                    ((PreviousViewHolder)holder).img_check.setImageResource(R.drawable.img_circle);
                    ((PreviousViewHolder)holder).cons_.setBackgroundResource(R.drawable.background_with_bottom_shadow);

                }

                ((PreviousViewHolder)holder).card_auto_assist.setOnClickListener(v -> {
                    // Unchecks the held radio buttons, if any, then resets every flag. Unlike the
                    // offer listener, this one marks the tapped item before calling
                    // notifyDataSetChanged.
                    if (selected_assist!=null)
                        selected_assist.setChecked(false);
                    if (selected_beautician!=null)
                        selected_beautician.setChecked(false);
                    for (int e=0;e<list.size();e++){
                        list.get(e).setSelected(false);
                    }
                    list.get(position).setSelected(true);
                    notifyDataSetChanged();
                    SelectBeauticianHomeAdapter.Event event = new SelectBeauticianHomeAdapter.Event();
                    event.value=position;
                    EventBus.getDefault().post(event);
                });

            }



        }



    }

    @Override
    public int getItemCount() {
        // Title rows count too, so an adapter position indexes straight into list.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-null title wins over everything else. An item with neither a title nor experience
        // text is treated as a previous artist.
        if (list.get(position).getTitle()!=null){
            return TITLE_TYPE;
        }
        else{
            if (list.get(position).getExperienceText()!=null){
                return EMP_TYPE;

            }
            else{
                return PREVIOUS_TYPE;

            }
        }

    }

    /**
     * Holder for an offer row. ButterKnife.bind fills the annotated fields from the row through
     * SelectBeauticianHomeAdapter$MyViewHolder_ViewBinding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textView48)
        TextView txt_name;

        @BindView(R.id.textView155)
        TextView txt_add_price;

        @BindView(R.id.textView157)
        TextView txt_tottal_price;

        @BindView(R.id.textView159)
        TextView txt_exp;

        @BindView(R.id.textView161)
        TextView txt_rating;

        @BindView(R.id.imageView61)
        ImageView img_star;

        @BindView(R.id.imageView62)
        ImageView img_check;

        @BindView(R.id.textView162)
        TextView txt_popular;

        @BindView(R.id.constraint_parent)
        ConstraintLayout constraint_parent;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a section header; only txt_title is bound.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.txt_title)
        TextView txt_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a previous-artist row. The two cost fields and the rating field take the ids
     * txt_rating, txt_rating2 and txt_rating3, in that order.
     */
    public class PreviousViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.txt_rating)
        TextView txt_addscost_amnt;

        @BindView(R.id.txt_rating2)
        TextView txt_totalcost_amnt;

        @BindView(R.id.txt_rating3)
        TextView txt_rating;

        @BindView(R.id.img_star)
        ImageView img_star;

        @BindView(R.id.imageView62)
        ImageView img_check;

        @BindView(R.id.cons_1)
        ConstraintLayout cons_;

        @BindView(R.id.card_auto_assist)
        CardView card_auto_assist;

        @BindView(R.id.txt_name)
        TextView txt_name;


        public PreviousViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Posted on the default EventBus after a tap. value is the tapped item's index in list.
     */
    public class Event{

        public int value;



    }

}
