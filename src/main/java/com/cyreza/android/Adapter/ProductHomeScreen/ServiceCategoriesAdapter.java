/*
 * Shows category tiles, each one a name and an image, from a list of ProductCategories. The
 * isProducts flag decides where taps lead. For products, an image tap opens ProductListActivity
 * with the categoryId. For services, an image tap opens SalonHomeServicePageActivity with the
 * categoryId and the tapped position, and a row tap opens it with no extras. A private helper
 * checks the cart stored in SnappyDB before home services open and may rewrite it, delete it, or
 * ask the user to replace it.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.CartNotificationEvent;
import com.cyreza.android.Fragment.Product.ProductListActivity;
import com.cyreza.android.Model.ProductsHome.ProductCategories;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.R;
import com.cyreza.android.SalonHomeServicePageActivity;
import com.cyreza.android.Task.DeleteServicesOtherParlor;
import com.bumptech.glide.Glide;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ServiceCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context ctx;
    /**
     * The list is held by reference from the constructor and read on every bind and count.
     */
    private ArrayList<ProductCategories> categories;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public View lyt_parent;


        public OriginalViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.img_service);
            title = (TextView) v.findViewById(R.id.txt_service_name);
            lyt_parent = v.findViewById(R.id.parent_layout);

            // Loads the font from resources once per holder, using the adapter's context.
            Typeface typeface = ResourcesCompat.getFont(ctx, R.font.lato_regular);
            title.setTypeface(typeface);

        }

    }

    /**
     * True means the tiles are product categories; false means service categories.
     */
    private boolean isProducts;
    public ServiceCategoriesAdapter(Context ctx, ArrayList<ProductCategories> categories, boolean isProducts) {
        this.ctx = ctx;
        this.categories = categories;
        this.isProducts = isProducts;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_row, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Glide.with(ctx).load(categories.get(position).getImageUrl()).into(((OriginalViewHolder) holder).image);


        ((OriginalViewHolder) holder).title.setText(categories.get(position).getName());

        ((OriginalViewHolder) holder).lyt_parent.setOnClickListener(v -> {

            // A row tap does nothing for product categories; only the image tap navigates for
            // them.
            if(!isProducts){
                Intent intent = new Intent(ctx, SalonHomeServicePageActivity.class);
                ctx.startActivity(intent);
            }

        });

        ((OriginalViewHolder) holder).image.setOnClickListener(v -> {


            // The listener reads the category at the position captured during this bind.
            if(isProducts){


                Intent intent = new Intent(ctx, ProductListActivity.class);
                intent.putExtra("categoryId",categories.get(position).getCategoryId());
                ctx.startActivity(intent);
            }
            else{

                Intent intent = new Intent(ctx, SalonHomeServicePageActivity.class);
                intent.putExtra("categoryId",categories.get(position).getCategoryId());
                intent.putExtra("categoryId",categories.get(position).getCategoryId());
                intent.putExtra("position",position);
                ctx.startActivity(intent);

            }


        });


    }

    @Override
    public int getItemCount() {
        // Both branches give the list's size (0 when it is empty); categories must not be null.
        if(categories.size()>0)
            return categories.size();
        else
            return 0;
    }

    // Checks the saved cart before opening home services: a cart from another salon asks to be replaced,
    // a flash deal cart is turned into a home service cart, any other cart is removed
    private void openSalon() {
        // Set only for a service cart that belongs to a different parlor id and has at least one
        // service; it decides whether the replace dialog appears.
        boolean present = false;
        DB db = null;
        UserCart cart = null;
        try {
            // The database handle is closed in the finally block below, whether or not reading
            // succeeds.
            db = DBFactory.open(ctx);
            // The cart is stored under the fixed key "version_19"; the reads, writes and deletes
            // below all use that key.
            if (db.exists("version_19")) {
                cart = db.getObject("version_19", UserCart.class);
            }
            if (cart != null) {
                if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("service_type")) {
                    // A service cart already tied to the fixed parlor id, or one with no services,
                    // needs no prompt and is left as it is.
                    if (cart.getParlorId().equalsIgnoreCase("5ebac91f6bd393216fb4bc8e") || !(cart.getServicesList().size() > 0)){


                    } else{
                        present = true;

                    }
                } else if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("other_type")) {




                } else if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("deal_type")) {
                    // Only the first service's flash flag is checked to decide whether a deal cart
                    // is converted.
                    if (cart.getServicesList() != null && cart.getServicesList().size() > 0 && cart.getServicesList().get(0).isFlashService()) {

                        // Rewrites the deal cart's parlor fields so that it becomes a service cart
                        // for the fixed parlor id, keeping its services list.
                        cart.setCartType("service_type");
                        cart.setParlorId("5ebac91f6bd393216fb4bc8e");
                        cart.setParlorName("Home Service");
                        cart.setParlorType(1);
                        cart.setGender("unisex");
                        cart.setRating(5.0);
                        cart.setOpeningTime("08:00");
                        cart.setClosingTime("18:00");


                        cart.setAddress1("Sample Street");
                        cart.setAddress2("10");

                        // Writes the converted cart back under the same key, replacing the stored
                        // deal cart.
                        db.put("version_19", cart);

                    } else {

                        // A deal cart with no services, or whose first service is not a flash
                        // service, is removed.
                        db.del("version_19");

                    }
                } else {

                    // Any other cart type is removed, including a cart whose type is null, because
                    // each earlier test needs a non-null type.
                    db.del("version_19");

                }
            }



        } catch (Exception e) {
            // A failure while opening or reading the database is only printed; present then stays
            // false unless it was already set, so no dialog appears.
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    // Errors on close are printed and not rethrown, so the dialog step still runs.
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // cart cannot be null here, because present is set only inside the cart != null branch.
        if (present) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
            builder1.setTitle("Replace cart item?");
            builder1.setMessage(("Your cart contains services from " + cart.getParlorName() + ". Do you wish to discard the selection and add services from Home Services ?"));
            builder1.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            try {
                                // The deletion runs on a new thread, and the cart event is posted
                                // right after the thread starts, without waiting for the deletion
                                // to finish.
                                Thread thread = new Thread(new DeleteServicesOtherParlor(ctx));
                                thread.start();
                                EventBus.getDefault().post(new CartNotificationEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

            builder1.setNegativeButton(
                    "NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Choosing NO closes the dialog and leaves the stored cart unchanged.
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        }
    }

}
