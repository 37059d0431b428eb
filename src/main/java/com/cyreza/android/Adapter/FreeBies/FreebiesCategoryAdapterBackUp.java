/*
 * Shows freebie categories as collapsible RecyclerView rows. Each row has a title, a message and
 * an image. An expanded row adds a horizontal inner list plus a detail panel: icon, title,
 * bulleted messages, terms and action buttons. Whether a row is open lives in each NewFreeBy's
 * selected flag, which onBindViewHolder reads to draw the row and the title tap toggles. Opening a
 * row calls updateView, which clears every other category's flag and rebinds, so only the tapped
 * row stays open. The panel starts from the first info of the first inside item, and clicks in the
 * inner list refill it from the Test carried in the clicked view's tag.
 */
package com.cyreza.android.Adapter.FreeBies;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.AboutUserActivity;
import com.cyreza.android.CorporateLoginActivity;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Loyalty.ArrayInfo;
import com.cyreza.android.Model.Loyalty.Buttons;
import com.cyreza.android.Model.Loyalty.InsideArray;
import com.cyreza.android.Model.Loyalty.NewFreeBy;
import com.cyreza.android.R;
import com.cyreza.android.WebViewActivity;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Random;

public class FreebiesCategoryAdapterBackUp extends RecyclerView.Adapter<FreebiesCategoryAdapterBackUp.ViewHolder> {
    private Context context;
    /**
     * Held by reference and written to in place: this adapter sets the selected flags on
     * categories and on their inside items, so the caller's list sees these changes.
     */
    private List<NewFreeBy> freeByList;

    public FreebiesCategoryAdapterBackUp(Context context, List<NewFreeBy> freeByList) {
        this.context = context;
        this.freeByList = freeByList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the row still
        // gets layout params from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.row_new_freebie_backup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click listeners below capture this bind-time position, not a position looked up at
        // click time.
        final NewFreeBy freeBy = freeByList.get(position);
        holder.txt_name.setText(freeBy.getTitle());
        holder.txt_info.setText(freeBy.getMessage());
        Glide.with(context).load(freeBy.getImage()).into(holder.img_);
        // Assigned only in the expanded branch, where the inner list needs a horizontal manager.
        LinearLayoutManager linearLayoutManager;

        // Listener given to the inner adapter when the row binds expanded. It requires the clicked
        // view's tag to be a Test, reads that Test's ArrayInfo and redraws the detail panel:
        // title, icon, messages, terms, panel colour and buttons.
        final View.OnClickListener tag =new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Test test1 = (Test) view.getTag();
                Log.e("testt", test1.getArrayInfo().getInfoTitle());
                holder.txt_name_outer.setText(test1.getArrayInfo().getInfoTitle());
                Glide.with(context).load(test1.getArrayInfo().getInfoIcon()).into(holder.img_outer);
                String infoMessage = "";
                // With more than one message, each one is bulleted and ends in a newline, so
                // ["A","B"] becomes "• A\n• B\n". A single message is shown as is, and an empty
                // list makes get(0) throw IndexOutOfBoundsException.
                if (test1.getArrayInfo().getInfoMessage().size() > 1) {
                    for (int z = 0; z < test1.getArrayInfo().getInfoMessage().size(); z++) {
                        infoMessage = infoMessage + "\u2022 " + test1.getArrayInfo().getInfoMessage().get(z).toString() + "\n";
                    }
                    holder.txt_info_outer.setText( infoMessage);
                } else {
                    holder.txt_info_outer.setText(test1.getArrayInfo().getInfoMessage().get(0));
                    // Removes the terms-page tap handler that the expanded bind path attaches when
                    // a message has several lines.
                    holder.txt_info_outer.setOnClickListener(null);
                }
                // The panel colour alternates by outer row position: even rows get dark blue and
                // odd rows faded yellow. For example, position 3 gives yellow.
                if (position % 2 == 0) {
                    holder.Linear_share.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
                } else {
                    holder.Linear_share.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));
                }
                // The terms view is shown only when there is at least one term; otherwise it is
                // set to GONE so it leaves no empty gap.
                if (test1.getArrayInfo().getTnc().size() > 0) {
                    holder.txt_tnc_outer.setVisibility(View.VISIBLE);
                    String infoTnc = "";
                    for (int z = 0; z < test1.getArrayInfo().getTnc().size(); z++) {
                        infoTnc = infoTnc + "\u2022 " + test1.getArrayInfo().getTnc().get(z).toString() + "\n";
                    }
                    holder.txt_tnc_outer.setText( infoTnc);

                } else {
                    holder.txt_tnc_outer.setVisibility(View.GONE);

                }
                // Passes the tapped item's index within its category's inside array to the inner
                // adapter, then forces that adapter to redraw all of its items.
                test1.getInnerFreebyGrid().notifydata(test1.getArrayInfo().getIndideArrayPosition());
                test1.getInnerFreebyGrid().notifyDataSetChanged();
                createButttons(test1.getArrayInfo(),holder);

            }
        };
        // Holders are recycled, so an expanded row rebuilds its inner list and panel on every bind
        // instead of relying on whatever the holder showed before.
        if (freeByList.get(position).isSelected()) {
            holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
            holder.rec_inner_freeby.setVisibility(View.VISIBLE);
            holder.Linear_share.setVisibility(View.VISIBLE);

            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.rec_inner_freeby.setLayoutManager(linearLayoutManager);
            // Clears every inside item's flag and then marks index 0, so exactly one inner item is
            // selected when the row binds open. An empty inside array makes get(0) throw.
            for(int e=0;e<freeByList.get(position).getInsideArray().size();e++){
                freeByList.get(position).getInsideArray().get(e).setSelected(false);
            }
            freeByList.get(position).getInsideArray().get(0).setSelected(true);
            // A fresh inner adapter is made on each bind, given the inside items, the
            // panel-refresh listener above and this outer position.
            InnerFreebyGrid adapter = new InnerFreebyGrid(freeByList.get(position).getInsideArray(), context, tag, position);
            holder.rec_inner_freeby.setAdapter(adapter);
            // By default the panel shows the first ArrayInfo of the first inside item. Both lists
            // must be non-empty.
            Glide.with(context).load(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getInfoIcon()).into(holder.img_outer);
            holder.txt_name_outer.setText(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getInfoTitle());
            String infoMessage = "";
            if (freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size() > 1) {
                for (int z = 0; z < freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size(); z++) {
                    infoMessage = infoMessage + "\u2022 " + freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(z).toString() + "\n";
                }
                holder.txt_info_outer.setText( infoMessage);
                // Only on this bind path does a multi-line message get a tap handler. The handler
                // opens WebViewActivity with fixed "url" and "title" extras.
                holder.txt_info_outer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", "http://salon-app.example/appTermsConditions");
                        intent.putExtra("title", "Terms & Conditions");
                        context.startActivity(intent);

                    }
                });
            } else {
                holder.txt_info_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(0));
                holder.txt_info_outer.setOnClickListener(null);
            }

            // Same rule as in the click listener: terms are bulleted when present and hidden when
            // the list is empty.
            if (freeBy.getInsideArray().get(0).getArrayInfo().get(0).getTnc().size() > 0) {
                holder.txt_tnc_outer.setVisibility(View.VISIBLE);
                String infoTnc = "";
                for (int z = 0; z < freeBy.getInsideArray().get(0).getArrayInfo().get(0).getTnc().size(); z++) {
                    infoTnc = infoTnc + "\u2022 " + freeBy.getInsideArray().get(0).getArrayInfo().get(0).getTnc().get(z).toString() + "\n";
                }
                holder.txt_tnc_outer.setText(infoTnc);

            } else {
                holder.txt_tnc_outer.setVisibility(View.GONE);

            }
            if (position % 2 == 0) {

                holder.Linear_share.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
            } else {

                holder.Linear_share.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));
            }
            // Builds the action buttons for the default panel entry, which shows or hides
            // ll_btn_container to match.
            createButttons(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0),holder);

            freeByList.get(position).setSelected(true);
            // The title bar and the outer container take the opposite colour to the panel. An even
            // row gets a yellow header over a blue panel, and an odd row the reverse.
            if (position % 2 == 0) {
                holder.linear_title.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));
                holder.ll_full_freeby.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));
            } else {
                holder.linear_title.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
                holder.ll_full_freeby.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
            }
        } else {
            // Collapsed state: hides the inner list, panel and buttons, resets the backgrounds to
            // white and shows the right arrow. It also clears every inside item's flag so the next
            // expand starts clean.
            holder.rec_inner_freeby.setVisibility(View.GONE);
            holder.Linear_share.setVisibility(View.GONE);
            holder.ll_btn_container.setVisibility(View.GONE);
            holder.linear_title.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.ll_full_freeby.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.img_animation.setImageResource(R.drawable.ic_right);
            for(int e=0;e<freeByList.get(position).getInsideArray().size();e++){
                freeByList.get(position).getInsideArray().get(e).setSelected(false);
            }

        }

        // A title tap toggles the row. The inner-item listener built here differs from the
        // bind-time one: it sets the panel colour from the inner item's own index rather than the
        // outer row's, and it leaves the icon and terms untouched.
        holder.linear_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener tag = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Test test1 = (Test) v.getTag();
                        Log.e("testt22", test1.getArrayInfo().getInfoTitle());
                        holder.txt_name_outer.setText(test1.getArrayInfo().getInfoTitle());

                        String infoMessage = "";
                        if (test1.getArrayInfo().getInfoMessage().size() > 1) {
                            for (int z = 0; z < test1.getArrayInfo().getInfoMessage().size(); z++) {
                                infoMessage = infoMessage + "\u2022 " + test1.getArrayInfo().getInfoMessage().get(z).toString() + "\n";
                            }
                            holder.txt_info_outer.setText( infoMessage);
                        } else {
                            holder.txt_info_outer.setText(test1.getArrayInfo().getInfoMessage().get(0));
                            holder.txt_info_outer.setOnClickListener(null);
                        }
                        // Uses the item's index within the inside array, so inner item 0 gives
                        // blue and inner item 1 gives yellow, whatever the outer row is.
                        if (test1.getArrayInfo().getIndideArrayPosition() % 2 == 0) {

                            holder.Linear_share.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
                        } else {

                            holder.Linear_share.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));

                        }
                        // Builds the buttons for the tapped item. It is called again after the
                        // inner refresh below, and each call first empties the container, so
                        // buttons never pile up.
                        createButttons(test1.getArrayInfo(),holder);


                        test1.getInnerFreebyGrid().notifydata(test1.getArrayInfo().getIndideArrayPosition());
                        test1.getInnerFreebyGrid().notifyDataSetChanged();
                        createButttons(test1.getArrayInfo(),holder);



                    }
                };

                // Collapse path: changes only this holder's views and clears the flag in place,
                // with no notify, so the other rows stay as they are.
                if (freeByList.get(position).isSelected()) {
                    holder.img_animation.setImageResource(R.drawable.ic_right);
                    holder.rec_inner_freeby.setVisibility(View.GONE);
                    holder.ll_btn_container.setVisibility(View.GONE);
                    holder.Linear_share.setVisibility(View.GONE);
                    freeByList.get(position).setSelected(false);
                    holder.linear_title.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.ll_full_freeby.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    // Expand path: the button container starts hidden. It and the terms view are
                    // filled when updateView's rebind sends this row through the expanded branch
                    // of onBindViewHolder.
                    holder.rec_inner_freeby.setVisibility(View.VISIBLE);
                    holder.ll_btn_container.setVisibility(View.GONE);
                    holder.Linear_share.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    holder.rec_inner_freeby.setLayoutManager(linearLayoutManager);

                    InnerFreebyGrid adapter = new InnerFreebyGrid(freeByList.get(position).getInsideArray(), context, tag, position);
                    holder.rec_inner_freeby.setAdapter(adapter);
                    freeByList.get(position).setSelected(true);

                    holder.img_animation.setImageResource(R.drawable.ic_arrow_down);

                    // A fixed blue is used here. The rebind triggered by updateView then applies
                    // the even/odd colour for this position.
                    holder.Linear_share.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
                    holder.txt_name_outer.setText(freeByList.get(position).getInsideArray().get(0).getArrayInfo().get(0).getInfoTitle());
                    if (freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size() > 1) {
                        String infoMessage = "";
                        for (int z = 0; z < freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().size(); z++) {
                            infoMessage = infoMessage + "\u2022 " + freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(z).toString() + "\n";
                        }
                        holder.txt_info_outer.setText( infoMessage);

                    } else {
                        holder.txt_info_outer.setText(freeBy.getInsideArray().get(0).getArrayInfo().get(0).getInfoMessage().get(0));
                        holder.txt_info_outer.setOnClickListener(null);
                    }
                 // Must run after setSelected(true) above, because updateView leaves only this
                 // index's flag alone and then rebinds every visible row from the flags.
                 updateView(position);
                }
            }
        });

    }

    // Collapses every category except the one at index, then rebinds the list.
    private void updateView(int index) {
        // Each index except the given one is cleared. The given index's flag is never touched, so
        // the caller must set it first.
        for (int i = 0; i < freeByList.size(); i++) {
            if (i != index) {
                freeByList.get(i).setSelected(false);
            }
        }
        // Rebinds all visible rows, so a row that was open elsewhere is redrawn through the
        // collapsed branch.
        notifyDataSetChanged();
    }

    /**
     * Caches the view lookups from row_new_freebie_backup once per inflated row, so binding does
     * not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name, txt_info, txt_title, txt_info_outer, txt_name_outer, txt_title2, txt_title3;
        private ImageView img_, img_title, img_2, img_3, img_outer, img_animation;
        RelativeLayout linear_title;
        LinearLayout inside_array, Linear_share,ll_full_freeby;
        LinearLayout linear_click, linear_click2, linear_click3;
        private View view1, view2, view3;
        private TextView btnFirst,btnSecond;

        private RecyclerView rec_inner_freeby;
        private RecyclerView rec_services;
        private TextView txt_tnc_outer;
        LinearLayout ll_btn_container;

        /**
         * findViewById returns null for an id missing from the layout, so every view that binding
         * touches must exist in row_new_freebie_backup.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_info = (TextView) itemView.findViewById(R.id.txt_info);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_info_outer = (TextView) itemView.findViewById(R.id.txt_info_outer);
            txt_name_outer = (TextView) itemView.findViewById(R.id.txt_name_outer);
            txt_title2 = (TextView) itemView.findViewById(R.id.txt_title2);
            txt_title3 = (TextView) itemView.findViewById(R.id.txt_title3);

            img_ = (ImageView) itemView.findViewById(R.id.img_);
            img_title = (ImageView) itemView.findViewById(R.id.img_title);
            img_2 = (ImageView) itemView.findViewById(R.id.img_2);
            img_3 = (ImageView) itemView.findViewById(R.id.img_3);
            img_outer = (ImageView) itemView.findViewById(R.id.img_outer);
            img_animation = (ImageView) itemView.findViewById(R.id.img_animation);
            linear_title = (RelativeLayout) itemView.findViewById(R.id.linear_title);
            inside_array = (LinearLayout) itemView.findViewById(R.id.inside_array);
            Linear_share = (LinearLayout) itemView.findViewById(R.id.Linear_share);
            ll_full_freeby = (LinearLayout) itemView.findViewById(R.id.ll_full_freeby);

            linear_click = (LinearLayout) itemView.findViewById(R.id.linear_click);
            linear_click2 = (LinearLayout) itemView.findViewById(R.id.linear_click2);
            linear_click3 = (LinearLayout) itemView.findViewById(R.id.linear_click3);

            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            view3 = itemView.findViewById(R.id.view3);
            btnFirst = (TextView) itemView.findViewById(R.id.btn_freeby_first);
            btnSecond = (TextView) itemView.findViewById(R.id.btn_freeby_second);

            txt_tnc_outer = (TextView) itemView.findViewById(R.id.txt_tnc_outer);

            rec_inner_freeby = (RecyclerView) itemView.findViewById(R.id.rec_inner_freeby);
            ll_btn_container = (LinearLayout) itemView.findViewById(R.id.ll_btn_container);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Changes margins only when the view's layout params support them; otherwise it does nothing.
     * requestLayout makes the new margins take effect.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Rebuilds the button row from the ArrayInfo's button list, one styled TextView per entry.
     * With no buttons the container is hidden instead.
     */
    private void createButttons(ArrayInfo arrayInfo, ViewHolder holder) {
        if(arrayInfo.getButtons().size() > 0){
            holder.ll_btn_container.setVisibility(View.VISIBLE);
            // Empties the container first, because this runs again on the same holder on every
            // panel refresh.
            holder.ll_btn_container.removeAllViews();
            for (int i = 0; i < arrayInfo.getButtons().size(); i++) {
                TextView tvBtn = new TextView(context);
                Random random = new Random();
                // nextInt(1150) returns a value from 0 to 1149. This is added to the button count
                // at setId below, so a draw of 40 with 3 buttons gives id 43.
                int randomId = random.nextInt(1150);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels. Each button gets 30 to its right and 15 below to space
                // it from the next one.
                params.setMargins(0, 0, 30, 15);

                tvBtn.setLayoutParams(params);
                // A colour of "red", in any letter case, gets the primary text colour and the red
                // shape. Every other value falls through to green.
                if(arrayInfo.getButtons().get(i).getButtonColor().equalsIgnoreCase("red")){
                    tvBtn.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
                    tvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_freebies_red));
                }else{
                    tvBtn.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
                    tvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_freebies_green));
                }
                tvBtn.setId(randomId + arrayInfo.getButtons().size());
                tvBtn.setText(arrayInfo.getButtons().get(i).getButtonTitle());
                tvBtn.setTextSize(10f);
                tvBtn.setPadding(16,8,16,8);
                // The loop index is copied into a final local so the anonymous listener can read
                // which button it belongs to.
                final int finalI = i;
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Actions are matched ignoring case, and an action that matches none of
                        // them does nothing. "book" casts the adapter's context to MainActivity,
                        // so that action needs the adapter to have been built with a MainActivity
                        // context.
                        if(arrayInfo.getButtons().get(finalI).getButtonAction().equalsIgnoreCase("book")){
                            ((MainActivity)context).setBottomFromOutSide(0);
                        }else if(arrayInfo.getButtons().get(finalI).getButtonAction().equalsIgnoreCase("refer")){
                            // "refer", "share" and "corporateRefer" all do the same thing: they
                            // send the first entry of getButtonMessage as plain text through a
                            // chooser. An empty message list makes get(0) throw.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, arrayInfo.getButtonMessage().get(0));

                            context.startActivity(Intent.createChooser(sendIntent, "Share code:"));

                        }else if(arrayInfo.getButtons().get(finalI).getButtonAction().equalsIgnoreCase("preference")){
                            // Each intent is built from the clicked view's context but started
                            // through the adapter's context.
                            context.startActivity(new Intent(v.getContext(), AboutUserActivity.class));
                        }else if(arrayInfo.getButtons().get(finalI).getButtonAction().equalsIgnoreCase("corporate")){
                            context.startActivity(new Intent(v.getContext(), CorporateLoginActivity.class));
                        }else if(arrayInfo.getButtons().get(finalI).getButtonAction().equalsIgnoreCase("share")){
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, arrayInfo.getButtonMessage().get(0));

                            context.startActivity(Intent.createChooser(sendIntent, "Share code:"));

                        }else if(arrayInfo.getButtons().get(finalI).getButtonAction().equalsIgnoreCase("corporateRefer")){
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, arrayInfo.getButtonMessage().get(0));

                            context.startActivity(Intent.createChooser(sendIntent, "Share code:"));

                        }
                    }
                });
                holder.ll_btn_container.addView(tvBtn);
            }
        }else{
            holder.ll_btn_container.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the categories; the inner items are counted by their own adapter.
        return freeByList.size();
    }
}
