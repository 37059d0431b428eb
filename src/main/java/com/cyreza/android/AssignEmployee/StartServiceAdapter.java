/*
 * Adapter that lists an appointment's services, one inflated row per service. onBindViewHolder
 * sets the name and fonts and rebuilds the nested service-detail lines, then setListStuff repeats
 * that work and adds the price, the quantity controls and a header tap. The header is tagged with
 * its adapter position, and a tap opens a ServiceDesciptionFragment with that service's name,
 * description and estimated time. The list is kept as passed in, not copied, and every index
 * lookup reads from it.
 */
package com.cyreza.android.AssignEmployee;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.ServiceDesciptionFragment;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailDataResponse;
import com.cyreza.android.R;

import java.util.List;

public class StartServiceAdapter extends RecyclerView.Adapter<StartServiceAdapter.DataViewHolder> {

    /**
     * Indexed by adapter position in both binding methods and in the header click; getItemCount
     * returns its size.
     */
    private List<AppointmentDetailDataResponse.Service> list;
    /**
     * Used for font lookups and for the inflater that builds detail lines.
     */
    private Context context;
    public StartServiceAdapter(List<AppointmentDetailDataResponse.Service> list,Context context) {
        this.list = list;
        this.context=context;


    }

    @Override
    public StartServiceAdapter.DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_start_services, parent, false);
        return new DataViewHolder(view);


    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        // The holder keeps only the root row layout; every child view is found through it on each
        // bind.
        LinearLayout layout=holder.linear_;

        TextView txt_name=layout.findViewById(R.id.txt_service_name);
        TextView txt_brand_name=layout.findViewById(R.id.txt_brand_name);
        TextView txt_point=layout.findViewById(R.id.dot);
        Typeface face = ResourcesCompat.getFont(context, R.font.lato_bold);
        Typeface face1 = ResourcesCompat.getFont(context, R.font.lato_regular);
        txt_name.setTypeface(face);
        txt_brand_name.setTypeface(face1);
        txt_point.setTypeface(face);
        txt_point.setText("•");

        ImageView img_show_detail=layout.findViewById(R.id.imgshowdetails);
        img_show_detail.setVisibility(View.VISIBLE);
        txt_name.setText(list.get(position).getName());

        LinearLayout linear_service_detail = layout.findViewById(R.id.ll_service_detail);
        LinearLayout ll_package_contain = layout.findViewById(R.id.ll_package_contain);
        // A null or empty detail list hides the section. Otherwise old lines are removed first,
        // because a recycled row may still hold the previous service's lines, and then one line is
        // added per detail, so 3 details give 3 lines.
        if (list.get(position).getServiceDetail() != null && list.get(position).getServiceDetail().size() > 0) {
            linear_service_detail.setVisibility(View.VISIBLE);
            ll_package_contain.removeAllViews();
            for (int j = 0; j < list.get(position).getServiceDetail().size() ; j++ ) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view2 = layoutInflater.inflate(R.layout.product_item_description_dot, null);
                TextView desc=view2.findViewById(R.id.txt_desc);
                desc.setTypeface(face1);
                // Each line shows the title in small bold black, then " - ", then the description
                // in small text. For example, title "Facial" and description "Deep clean" render
                // as "Facial - Deep clean".
                desc.setText(Html.fromHtml("<html><body>"+ "<font color=black>"+"<small>"+"<b>"+list.get(position).getServiceDetail().get(j).getTitle()+
                        "</b>"+ "</small>"+"</font>"+"</body></html>"+ " - "+ "<small>"+list.get(position).getServiceDetail().get(j).getDescription()+"</small>"));
                ll_package_contain.addView(view2);
            }
        }else {

            linear_service_detail.setVisibility(View.GONE);
        }

        // Runs last, so the fonts, the dot and the detail lines it sets again decide the final
        // state of the row.
        setListStuff(layout,position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;


        public DataViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a LinearLayout or this cast throws
            // ClassCastException.
            linear_ = (LinearLayout) itemView;


        }
    }
    /**
     * Only part of the views looked up here are changed: the description block is hidden, two
     * fonts are set, the price and quantity views are filled, and the header gets its tag and
     * click. The rest are looked up and left as inflated.
     */
    private void setListStuff(LinearLayout loadedView, int pos) {
        Context context=loadedView.getContext();

        LinearLayout linearLayoutTop =  loadedView.findViewById(R.id.linearLayoutTop);
        LinearLayout linearLayoutOne =  loadedView.findViewById(R.id.linear_1);
        ImageView imageService =  loadedView.findViewById(R.id.img_);

        LinearLayout linearLayoutShowClick = loadedView.findViewById(R.id.linear_layout_show_detail);
        LinearLayout linearHeaderDetails = loadedView.findViewById(R.id.linear_header_show_details);

        TextView mTextName = loadedView.findViewById(R.id.txt_service_name);
        TextView mTextBrand = loadedView.findViewById(R.id.txt_brand_name);
        TextView mTextDot = loadedView.findViewById(R.id.dot);
        Typeface tt = ResourcesCompat.getFont(context, R.font.lato_bold);
        Typeface tf = ResourcesCompat.getFont(context, R.font.lato_regular);
        mTextName.setTypeface(tt);
        mTextBrand.setTypeface(tf);
        mTextDot.setTypeface(tt);
        mTextDot.setText("•");



        //show details details image
        ImageView imageViewShowDetails = loadedView.findViewById(R.id.imgshowdetails);
        imageViewShowDetails.setVisibility(View.VISIBLE);

        //price details

        LinearLayout linearLayoutForPrice = loadedView.findViewById(R.id.linearlayout_for_price);
        TextView textViewMenuPrice = loadedView.findViewById(R.id.txt_save_per);
        TextView textViewMenuPrice_ =  loadedView.findViewById(R.id.txt_menu_price);
        textViewMenuPrice_.setTypeface(tf);
        TextView textViewPrice =  loadedView.findViewById(R.id.txt_price);
        RelativeLayout relativeLayoutFlash =  loadedView.findViewById(R.id.rl_layout_for_flash);
        TextView textViewFlashSale =  loadedView.findViewById(R.id.txt_sale_left);

        //service details
        LinearLayout linear_service_detail = loadedView.findViewById(R.id.ll_service_detail);
        LinearLayout ll_package_contain = loadedView.findViewById(R.id.ll_package_contain);

        //description
        LinearLayout linearLayoutDescription =  loadedView.findViewById(R.id.linear_description);
        // The inline description is always hidden; the full description opens in the dialog from
        // the header tap instead.
        linearLayoutDescription.setVisibility(View.GONE);
        TextView service_desc = loadedView.findViewById(R.id.txt_description);

        //flashsal layout
        LinearLayout linearLayoutFlashSale =  loadedView.findViewById(R.id.linear_flash);
        ImageView imageViewFlash =  loadedView.findViewById(R.id.img_flashSale);
        TextView textViewFlashPrice =  loadedView.findViewById(R.id.txt_flash_price);
        LinearLayout linearLayoutEnd =  loadedView.findViewById(R.id.linear_end);


        //add remove
        LinearLayout linearLayoutAddRemove =  loadedView.findViewById(R.id.linear_add_remove);
        LinearLayout linearLayoutRemove =  loadedView.findViewById(R.id.linear_remove);
        TextView textViewQuantity =  loadedView.findViewById(R.id.txt_quantity);
        LinearLayout linearLayoutAdd =  loadedView.findViewById(R.id.linear_add);


        //product details
        LinearLayout linearLayoutAdd_ =  loadedView.findViewById(R.id.linear_add_);
        LinearLayout linearLayoutValidity =  loadedView.findViewById(R.id.linear_validity_);
        TextView textValidity =  loadedView.findViewById(R.id.txt_validity_);
        TextView textDiscountOff =  loadedView.findViewById(R.id.txt_discount_);
        ImageView starImage =  loadedView.findViewById(R.id.img_share);
        TextView expiryDate =  loadedView.findViewById(R.id.txt_expiry_sale);


        //category text
        LinearLayout linearLayoutCategory =  loadedView.findViewById(R.id.linear_category);
        TextView textViewSubcategory =  loadedView.findViewById(R.id.txt_subcategory);
        TextView textViewCategory = loadedView.findViewById(R.id.txt_category);
        View viewBorder =  loadedView.findViewById(R.id.border_category);

        //time
        LinearLayout linearLayoutTime = loadedView.findViewById(R.id.linearTime);
        TextView textViewTime = loadedView.findViewById(R.id.txtTime);
        textViewTime.setTypeface(tf);






        // The tag is reset on every bind, so a recycled header always opens the service currently
        // shown at that position.
        linearHeaderDetails.setTag(pos);



        if (list.get(pos).getServiceDetail() != null && list.get(pos).getServiceDetail().size() > 0) {
            linear_service_detail.setVisibility(View.VISIBLE);
            ll_package_contain.removeAllViews();
            // Same clear-then-add loop as in onBindViewHolder, so the row ends up with exactly one
            // line per detail and never a doubled set.
            for (int j = 0; j < list.get(pos).getServiceDetail().size() ; j++ ) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view2 = layoutInflater.inflate(R.layout.product_item_description_dot, null);

                TextView desc=view2.findViewById(R.id.txt_desc);
                desc.setTypeface(tf);
                desc.setText(Html.fromHtml("<html><body>"+ "<font color=black>"+"<small>"+"<b>"+list.get(pos).getServiceDetail().get(j).getTitle()+
                        "</b>"+ "</small>"+"</font>"+"</body></html>"+ " - "+ "<small>"+list.get(pos).getServiceDetail().get(j).getDescription()+"</small>"));
                ll_package_contain.addView(view2);
            }
        }else {
            linear_service_detail.setVisibility(View.GONE);
        }

        linearHeaderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was stored as an Integer and is unboxed here, so the position is read at
                // tap time.
                int position = (int) view.getTag();
                ServiceDesciptionFragment serviceDesciptionFragment= new ServiceDesciptionFragment();
                Bundle bundle= new Bundle();
                bundle.putString("com.cyreza.service.name",list.get(position).getName());
                bundle.putString("com.cyreza.service.description",list.get(position).getDescription());
                bundle.putString("com.cyreza.service.time",list.get(position).getEstimatedTime());
                serviceDesciptionFragment.setArguments(bundle);
                // view.getContext() must be an AppointStartedActivity or this cast throws. The
                // dialog goes through the framework fragment manager with
                // ServiceDesciptionFragment.THIS_FRAGMENT as its tag.
                serviceDesciptionFragment.show(((AppointStartedActivity)view.getContext()).getFragmentManager(),
                        ServiceDesciptionFragment.THIS_FRAGMENT);
            }
        });







        // The currency constant is followed by the price exactly as string concatenation prints
        // it.
        textViewPrice.setText(AppConstant.CURRENCY +list.get(pos).getPrice());





        // A positive quantity shows the add/remove controls with the count, for example 2 shows
        // "2". Zero or a negative value shows the add layout instead.
        int quantity = list.get(pos).getQuantity();
        if (quantity > 0){

            textViewQuantity.setText(""+quantity);
            linearLayoutAdd_.setVisibility(View.GONE);
            linearLayoutAddRemove.setVisibility(View.VISIBLE);

        }else{

            linearLayoutAdd_.setVisibility(View.VISIBLE);
            linearLayoutAddRemove.setVisibility(View.GONE);
        }



    }


}
