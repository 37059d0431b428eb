/*
 * Binds a list of NewFreeBy items into expandable RecyclerView rows, each with a header and a
 * collapsible panel of up to three tabs built from the item's inside array. Tapping a row's title
 * flips that item's selected flag, fills the tabs for the expanding case, then calls updateView,
 * which clears every other item's flag and rebinds all rows, so at most one row stays expanded.
 * Expansion state lives only in the selected flags of the shared model objects, and
 * onBindViewHolder reads it back and routes selected rows through isSelected. Tab clicks recolor
 * the tab strip and rewrite the outer title and info text, while the action buttons go through one
 * shared listener keyed by each button's tag.
 */
package com.cyreza.android.Adapter.FreeBies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Loyalty.ArrayInfo;
import com.cyreza.android.Model.Loyalty.Buttons;
import com.cyreza.android.Model.Loyalty.InsideArray;
import com.cyreza.android.Model.Loyalty.NewFreeBy;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Every position uses the single row_new_freebie layout, so viewType is ignored and one holder
 * type serves all rows.
 */
public class FreebiesCategoryAdapter extends RecyclerView.Adapter<FreebiesCategoryAdapter.ViewHolder> {

   /**
    * Used to inflate rows, load images with Glide, resolve colors and start the share chooser. It
    * is also cast to MainActivity when a "book" button is tapped, so that path needs this exact
    * activity.
    */
   private Context context;
   /**
    * Held by reference. The adapter writes selected flags into these objects, and listeners look
    * items up by the position captured at bind time, so order and size must not change between a
    * bind and a click.
    */
   private List<NewFreeBy> freeByList;


    /**
     * Both arguments are stored as given with no copy or null check, so a null list only fails
     * later, in getItemCount.
     */
    public FreebiesCategoryAdapter(Context context, List<NewFreeBy> freeByList) {
        this.context = context;
        this.freeByList = freeByList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the root's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.row_new_freebie, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Final so the nested listeners can capture it. They still read the selected flag through
        // freeByList.get(position), which is this same object when the row is bound.
        final NewFreeBy freeBy = freeByList.get(position);
        holder.txt_name.setText(freeBy.getTitle());
        holder.txt_info.setText(freeBy.getMessage());
        Glide.with(context).load(freeBy.getImage()).into(holder.img_);
        // Restores the first-tab green on each bind, since a recycled holder may still carry white
        // or yellow from an earlier tab click. The other tabs and view2/view3 are not reset here.
        holder.linear_click.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
        holder.Linear_share.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
        holder.view1.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));


        // The collapsed header shows the first info of the first inside entry. Every item
        // therefore needs at least one inside entry, one info and one message, or get(0) throws
        // IndexOutOfBoundsException during bind.
        holder.txt_name_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoTitle());
        // Only the first message goes here. isSelected later replaces it with the bulleted list
        // when the row is expanded and has several messages.
        holder.txt_info_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(0));


        // A new listener replaces the old one on every bind, so it always captures this bind's
        // position, holder and item.
        holder.linear_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected row collapses: the arrow turns right, the panel goes GONE and the
                // flag is cleared. An unselected row expands and is filled by the branch matching
                // its inside array size.
                if (freeByList.get(position).isSelected()){
                    holder.img_animation.setImageResource(R.drawable.ic_right);
                    holder.inside_array.setVisibility(View.GONE);
                    freeByList.get(position).setSelected(false);
                }else {
                    // The flag is set before updateView so the rebind it triggers sends this row
                    // through isSelected.
                    freeByList.get(position).setSelected(true);
                    holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
                    // Only sizes 1, 2 and 3 have a branch. The checks are separate ifs, but the
                    // sizes exclude each other, so at most one runs. With more than three entries
                    // none runs, and the rebind shows the panel without setting tab titles, images
                    // or tab listeners.
                    if (freeBy.getInsideArray().size()==1){
                        holder.inside_array.setVisibility(View.VISIBLE);
                        // first one
                        Glide.with(context).load(freeBy.getInsideArray().get(0).getInsideImage()).into(holder.img_title);
                        holder.txt_title.setText(freeBy.getInsideArray().get(0).getInsideTitle());
                        Glide.with(context).load(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoIcon()).into(holder.img_outer);

                        // INVISIBLE, unlike GONE, keeps the space of the unused second and third
                        // tabs in the layout.
                        holder.img_2.setVisibility(View.INVISIBLE);
                        holder.img_3.setVisibility(View.INVISIBLE);
                        holder.txt_title2.setVisibility(View.INVISIBLE);
                        holder.txt_title3.setVisibility(View.INVISIBLE);
                        // A recycled holder may still have listeners from an earlier two- or
                        // three-entry row. Marking the unused tabs not clickable stops those
                        // listeners from firing for entries this item lacks.
                        holder.linear_click2.setClickable(false);
                        holder.linear_click3.setClickable(false);

                        // With one entry, the tab only reapplies its green highlight and the
                        // message text. It leaves txt_name_outer and the icon alone, since both
                        // already show entry 0.
                        holder.linear_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                freeBy.getInsideArray().get(0).setSelected(true);
                                holder.linear_click.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
                                holder.Linear_share.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
                                holder.view1.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
                                // Messages become a bulleted list only when there are two or more.
                                // For example ["A", "B"] becomes "• A\n• B\n", while a single
                                // message is shown as it is, with no bullet or newline.
                                if (freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size()>1){
                                    String text1="";
                                    for (int i=0 ;i<freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size();i++){
                                          text1 = text1 + "• "+freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(i).toString() +"\n";
                                    }
                                    holder.txt_info_outer.setText(text1);
                                }else {
                                    holder.txt_info_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(0));
                                }

                            }
                        });


                    }if (freeBy.getInsideArray().size()==2){
                        // With two entries, the second tab is shown and clickable and the third is
                        // hidden and not clickable.
                        holder.inside_array.setVisibility(View.VISIBLE);
                        holder.img_2.setVisibility(View.VISIBLE);
                        holder.img_3.setVisibility(View.INVISIBLE);
                        holder.txt_title2.setVisibility(View.VISIBLE);
                        holder.txt_title3.setVisibility(View.INVISIBLE);
                        holder.linear_click2.setClickable(true);
                        holder.linear_click3.setClickable(false);


                        // first one
                        Glide.with(context).load(freeBy.getInsideArray().get(0).getInsideImage()).into(holder.img_title);
                        holder.txt_title.setText(freeBy.getInsideArray().get(0).getInsideTitle());
                        Glide.with(context).load(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoIcon()).into(holder.img_outer);
                        // second one
                        Glide.with(context).load(freeBy.getInsideArray().get(1).getInsideImage()).into(holder.img_2);
                        holder.txt_title2.setText(freeBy.getInsideArray().get(1).getInsideTitle());

                        // Tab 1 of two turns green along with the share strip, and tab 2 is reset
                        // to white with a black_ninety view. Unlike the three-entry branch, this
                        // click does not reload img_outer.
                        holder.linear_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e("linear_click","onClick: "+ freeBy.getInsideArray().get(0).getInsideTitle());

                                // Marks entry 0 as selected. Nothing in this adapter clears or
                                // reads an entry's flag, so once set it stays set.
                                freeBy.getInsideArray().get(0).setSelected(true);
                                holder.linear_click.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
                                holder.Linear_share.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
                                holder.view1.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
                                holder.linear_click2.setBackgroundColor(ContextCompat. getColor(context, R.color.white));
                                holder.view2.setBackgroundColor(ContextCompat. getColor(context, R.color.black_ninety));
                                // Resets the outer title to entry 0, because a tab 2 click may
                                // have replaced it.
                                holder.txt_name_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoTitle());

                                if (freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size()>1){
                                    String text1="";
                                    for (int i=0 ;i<freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size();i++){
                                        text1 = text1 + "• "+freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(i).toString() +"\n";
                                    }
                                    holder.txt_info_outer.setText(text1);
                                }else {
                                    holder.txt_info_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(0));
                                }


                            }
                        });
                        // Tab 2 of two turns light_yellow along with the share strip, and tab 1
                        // goes back to white with a black_ninety view. The outer title and text
                        // switch to entry 1's first info.
                        holder.linear_click2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e("linear_click2","onClick: "+ freeBy.getInsideArray().get(1).getInsideTitle());

                                freeBy.getInsideArray().get(1).setSelected(true);
                                holder.linear_click.setBackgroundColor(ContextCompat. getColor(context, R.color.white));
                                holder.view1.setBackgroundColor(ContextCompat. getColor(context, R.color.black_ninety));

                                holder.linear_click2.setBackgroundColor(ContextCompat. getColor(context, R.color.light_yellow));
                                holder.Linear_share.setBackgroundColor(ContextCompat. getColor(context, R.color.light_yellow));
                                holder.view2.setBackgroundColor(ContextCompat. getColor(context, R.color.light_yellow));
                                // Entry 1 also needs at least one info and one message, or this
                                // click throws.
                                holder.txt_name_outer.setText(freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoTitle());

                                if (freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoMessage().size()>1){
                                    String text1="";
                                    for (int i=0 ;i<freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoMessage().size();i++){
                                        text1 = text1 + "• "+freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoMessage().get(i).toString() +"\n";
                                    }
                                    holder.txt_info_outer.setText(text1);
                                }else {
                                    holder.txt_info_outer.setText(freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoMessage().get(0));
                                }

                            }
                        });
                    }
                    // With three entries, both extra tabs are shown and clickable and each tab
                    // gets its own listener. Every tab click here also reloads img_outer with its
                    // entry's icon.
                    if (freeBy.getInsideArray().size()==3){
                        holder.inside_array.setVisibility(View.VISIBLE);

                        // first one
                        Glide.with(context).load(freeBy.getInsideArray().get(0).getInsideImage()).into(holder.img_title);
                        holder.txt_title.setText(freeBy.getInsideArray().get(0).getInsideTitle());
                        Glide.with(context).load(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoIcon()).into(holder.img_outer);
                        holder.img_2.setVisibility(View.VISIBLE);
                        holder.img_3.setVisibility(View.VISIBLE);
                        holder.txt_title2.setVisibility(View.VISIBLE);
                        holder.txt_title3.setVisibility(View.VISIBLE);

                        holder.linear_click2.setClickable(true);
                        holder.linear_click3.setClickable(true);
                        // Each tab click sets its own colors and resets the other two tabs, so one
                        // tab is highlighted whatever order they are tapped in.
                        holder.linear_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                freeBy.getInsideArray().get(0).setSelected(true);
                                Glide.with(context).load(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoIcon()).into(holder.img_outer);
                                holder.linear_click.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGreen));
                                holder.Linear_share.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
                                holder.view1.setBackgroundColor(ContextCompat. getColor(context, R.color.lightGreen));
                                holder.linear_click2.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                holder.view2.setBackgroundColor(ContextCompat.getColor(context, R.color.black_ninety));
                                holder.view3.setBackgroundColor(ContextCompat. getColor(context, R.color.black_ninety));
                                holder.linear_click3.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                                holder.txt_name_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoTitle());

                                if (freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size()>1){
                                    String text1="";
                                    for (int i=0 ;i<freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size();i++){
                                        text1 = text1 + "• "+freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(i).toString() +"\n";
                                    }
                                    holder.txt_info_outer.setText(text1);
                                }else {
                                    holder.txt_info_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(0));
                                }

                            }
                        });

                        // second one
                        Glide.with(context).load(freeBy.getInsideArray().get(1).getInsideImage()).into(holder.img_2);
                        holder.txt_title2.setText(freeBy.getInsideArray().get(1).getInsideTitle());
                        holder.linear_click2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sets entry 1's flag. The third tab's listener below sets no flag
                                // for entry 2.
                                freeBy.getInsideArray().get(1).setSelected(true);
                                Glide.with(context).load(freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoIcon()).into(holder.img_outer);
                                holder.linear_click.setBackgroundColor(ContextCompat. getColor(context, R.color.white));
                                holder.view1.setBackgroundColor(ContextCompat. getColor(context, R.color.black_ninety));

                                holder.linear_click2.setBackgroundColor(ContextCompat.getColor(context, R.color.light_yellow));
                                holder.linear_click3.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                holder.view3.setBackgroundColor(ContextCompat. getColor(context, R.color.black_ninety));
                                holder.Linear_share.setBackgroundColor(ContextCompat. getColor(context, R.color.light_yellow));
                                holder.view2.setBackgroundColor(ContextCompat. getColor(context, R.color.light_yellow));

                                holder.txt_name_outer.setText(freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoTitle());
                                if (freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoMessage().size()>1){
                                    String text1="";
                                    for (int i=0 ;i<freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoMessage().size();i++){
                                        text1 = text1 + "• "+freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoMessage().get(i).toString() +"\n";
                                    }
                                    holder.txt_info_outer.setText(text1);
                                }else {
                                    holder.txt_info_outer.setText(freeBy.getInsideArray().get(1).getArrayInfo().get(0).getInfoMessage().get(0));
                                }

                            }
                        });


                        // third one
                        Glide.with(context).load(freeBy.getInsideArray().get(2).getInsideImage()).into(holder.img_3);
                        holder.txt_title3.setText(freeBy.getInsideArray().get(2).getInsideTitle());
                        // Tab 3 uses memberShip_background for its tab, its view and the share
                        // strip.
                        holder.linear_click3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Glide.with(context).load(freeBy.getInsideArray().get(2).getArrayInfo().get(0).getInfoIcon()).into(holder.img_outer);
                                holder.linear_click.setBackgroundColor(ContextCompat. getColor(context, R.color.white));
                                holder.view1.setBackgroundColor(ContextCompat. getColor(context, R.color.black_ninety));
                                holder.linear_click2.setBackgroundColor(ContextCompat. getColor(context, R.color.white));
                                holder.view2.setBackgroundColor(ContextCompat. getColor(context, R.color.black_ninety));
                                holder.view3.setBackgroundColor(ContextCompat. getColor(context, R.color.memberShip_background));

                                holder.linear_click3.setBackgroundColor(ContextCompat.getColor(context, R.color.memberShip_background));
                                holder.Linear_share.setBackgroundColor(ContextCompat. getColor(context, R.color.memberShip_background));
                                holder.txt_name_outer.setText(freeBy.getInsideArray().get(2).getArrayInfo().get(0).getInfoTitle());
                                if (freeBy.getInsideArray().get(2).getArrayInfo().get(0).getInfoMessage().size()>1){
                                    String text1="";
                                    for (int i=0 ;i<freeBy.getInsideArray().get(2).getArrayInfo().get(0).getInfoMessage().size();i++){
                                        text1 = text1 + "• "+freeBy.getInsideArray().get(2).getArrayInfo().get(0).getInfoMessage().get(i).toString() +"\n";
                                    }
                                    holder.txt_info_outer.setText(text1);
                                }else {
                                    holder.txt_info_outer.setText(freeBy.getInsideArray().get(2).getArrayInfo().get(0).getInfoMessage().get(0));
                                }

                            }
                        });
                    }
                }
                // Runs on both expand and collapse. Its full rebind is what actually shows the
                // panel, buttons and bullet text for the expanded row, through isSelected.
                updateView(position);
            }
        });


        // Expansion is restored from the model flag, not from view state, so a recycled holder
        // matches the item it now shows.
        if (freeByList.get(position).isSelected()){
            isSelected(position,holder);
        }else {
            // Collapsed rows reset the arrow and panel explicitly, because a recycled holder may
            // have been expanded for another item.
            holder.img_animation.setImageResource(R.drawable.ic_right);
            holder.inside_array.setVisibility(View.GONE);
        }




    }

    /**
     * Gives a selected row its expanded look during bind: panel visible, arrow down, first tab
     * highlighted, action buttons from entry 0's first info, and entry 0's messages in
     * txt_info_outer. Tab titles, tab images and tab listeners are not set here; only the title
     * click sets them. The flag is set to true again even though the caller already found it true.
     */
    private void isSelected(int position, ViewHolder holder) {
        holder.inside_array.setVisibility(View.VISIBLE);
        freeByList.get(position).setSelected(true);
        holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
        if (freeByList.get(position).getInsideArray().size()>0) {

            holder.linear_click.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGreen));
            holder.Linear_share.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGreen));
            holder.view1.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGreen));
            // Both buttons are hidden first so a recycled holder never shows a leftover button.
            // They are then shown again according to the button count.
            holder.btnFirst.setVisibility(View.GONE);
            holder.btnSecond.setVisibility(View.GONE);
            // One or more buttons shows btnFirst; exactly two also shows btnSecond. So one button
            // shows the first only, two show both, and three show only the first, because the
            // second check is ==2.
            if (freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getButtons().size()>=1){
                holder.btnFirst.setVisibility(View.VISIBLE);
                holder.btnFirst.setText(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getButtons().get(0).getButtonTitle());
                // The action string is stored as the view's tag, and btnFirstClick reads it back
                // to choose what to do.
                holder.btnFirst.setTag(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getButtons().get(0).getButtonAction());
                holder.btnFirst.setOnClickListener(btnFirstClick);

            }
            if (freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getButtons().size()==2){
                Log.e("button","2: "+ freeByList.get(position).getInsideArray().get(0).getInsideTitle());
                holder.btnSecond.setVisibility(View.VISIBLE);
                holder.btnSecond.setText(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getButtons().get(1).getButtonTitle());
                holder.btnSecond.setTag(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getButtons().get(1).getButtonAction());
                // Both buttons share one listener, so the tag set above, not the clicked view,
                // decides the action.
                holder.btnSecond.setOnClickListener(btnFirstClick);

            }
        }

        // Always uses entry 0, so an expanded row reopens on entry 0's text after any rebind, even
        // if another tab was chosen before.
        if (freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size()>1){
            String text="";
            for (int i=0 ;i<freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size();i++){
                text = text + "• "+freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(i).toString() +"\n";
            }
            holder.txt_info_outer.setText(text);
        }else {
            holder.txt_info_outer.setText(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(0));
        }

    }

    /**
     * Shared by both action buttons. The tag is cast to String, and a null tag throws
     * NullPointerException at equalsIgnoreCase. Matching ignores case: "book" calls
     * MainActivity.setBottomFromOutSide(0), "refer" opens a share chooser, and any other value
     * does nothing.
     */
    private View.OnClickListener btnFirstClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String action= (String) view.getTag();
                if (action.equalsIgnoreCase("book")){
                    ((MainActivity)context).setBottomFromOutSide(0);

                }else if (action.equalsIgnoreCase("refer")){

                    // An implicit ACTION_SEND with a fixed plain-text extra. Wrapping it in a
                    // chooser titled "Share code:" lets the user pick the receiving app each time.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "hfghdfgh");

                    context.startActivity(Intent.createChooser(sendIntent,"Share code:"));
                }

        }
    };

    /**
     * Keeps at most one row expanded: every item except position is cleared, and the clicked item
     * keeps the flag the title click just set. For example, with row 1 expanded, tapping row 3
     * sets row 3 true and clears rows 0 to 2; tapping row 3 again clears it and leaves no row
     * expanded.
     */
    private void updateView(int position) {
        for (int i = 0; i < freeByList.size(); i++) {
            if (i != position)
                freeByList.get(i).setSelected(false);


        }
        // Rebinds every row instead of just the two that changed. That is how the previously
        // expanded row collapses without its index being tracked.
        notifyDataSetChanged();

    }

    /**
     * Follows the live list, so any change to the list needs a notify call from whoever owns it.
     */
    @Override
    public int getItemCount() {
        return freeByList.size();
    }


    /**
     * Non-static inner class that looks up the row's child views once, so binds and listeners
     * reuse them instead of calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rec_services;
        private TextView txt_name;
        private TextView txt_info;
        private TextView txt_title;
        private TextView txt_info_outer;
        private TextView txt_name_outer;
        private TextView txt_title2;
        private TextView txt_title3;
        private TextView btnFirst;
        private TextView btnSecond;

        private ImageView img_;
        private ImageView img_title;
        private ImageView img_2;
        private ImageView img_3;
        private ImageView img_outer;
        private ImageView img_animation;
        private RelativeLayout linear_title;
        /**
         * inside_array is the panel shown on expand. linear_click to linear_click3 are the three
         * tabs, and Linear_share takes the selected tab's color.
         */
        LinearLayout inside_array;
        LinearLayout linear_click;
        LinearLayout linear_click2;
        LinearLayout linear_click3;
        LinearLayout Linear_share;


        /**
         * Each view pairs with the tab of the same number. It takes that tab's color when the tab
         * is chosen and black_ninety otherwise.
         */
        private View view1;
        private View view2;
        private View view3;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name =   itemView.findViewById(R.id.txt_name);
            txt_info =   itemView.findViewById(R.id.txt_info);
            txt_title =   itemView.findViewById(R.id.txt_title);
            txt_info_outer =   itemView.findViewById(R.id.txt_info_outer);
            txt_name_outer =   itemView.findViewById(R.id.txt_name_outer);
            txt_title2 =   itemView.findViewById(R.id.txt_title2);
            txt_title3 =   itemView.findViewById(R.id.txt_title3);

            img_ =   itemView.findViewById(R.id.img_);
            img_title =   itemView.findViewById(R.id.img_title);
            img_2 =   itemView.findViewById(R.id.img_2);
            img_3 =   itemView.findViewById(R.id.img_3);
            img_outer =   itemView.findViewById(R.id.img_outer);
            img_animation =   itemView.findViewById(R.id.img_animation);

            linear_title = itemView.findViewById(R.id.linear_title);
            inside_array = itemView.findViewById(R.id.inside_array);

            Linear_share = itemView.findViewById(R.id.Linear_share);
            linear_click = itemView.findViewById(R.id.linear_click);
            linear_click2 = itemView.findViewById(R.id.linear_click2);
            linear_click3 = itemView.findViewById(R.id.linear_click3);

            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            view3 = itemView.findViewById(R.id.view3);

            // The two action buttons are TextViews; their ids use the btn_freeby prefix rather
            // than the field names.
            btnFirst = itemView.findViewById(R.id.btn_freeby_first);
            btnSecond = itemView.findViewById(R.id.btn_freeby_second);

        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

}
