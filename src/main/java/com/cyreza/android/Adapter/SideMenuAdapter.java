/*
 * Builds a side navigation menu in a RecyclerView where each SideMenu item's integer type picks
 * both the row layout and what tapping it does. getItemViewType returns the item's type,
 * onCreateViewHolder inflates the matching layout into a holder whose root is a LinearLayout, and
 * onBindViewHolder looks up child rows and attaches click listeners. Most taps first post a
 * SideMenuEvent on the default EventBus and then start an activity or show a dialog fragment on
 * MainActivity. Two adapter-level flags remember whether the salon-pass and appointments sections
 * are expanded, so a rebind restores the state the user left.
 */
package com.cyreza.android.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.AboutUs;
import com.cyreza.android.ContactUsActivity;
import com.cyreza.android.CorporateLoginActivity;
import com.cyreza.android.Event.SideMenuEvent;
import com.cyreza.android.Fragment.MyAppointmentsActivity;
import com.cyreza.android.Fragment.NewDealDialogFragment;
import com.cyreza.android.Fragment.Product.MyProductOrders;
import com.cyreza.android.Fragment.ReferSubscriptionFragment;
import com.cyreza.android.Fragment.ReminderFragment;
import com.cyreza.android.Fragment.UserProfile;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.HomePage.SalonHamburgerEvent;
import com.cyreza.android.Model.sidemenu.SideMenu;
import com.cyreza.android.NotificationsActivity;
import com.cyreza.android.R;
import com.cyreza.android.ReferAFriendActivity;
import com.cyreza.android.SubscriptionsHistoryActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.WebViewActivity;
import com.cyreza.android.subscription.SubscriptionHomePageAsDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag for the Log.i calls below, taken from the class's simple name.
     */
    private static final String TAG = SideMenuAdapter.class.getSimpleName();

    /**
     * Menu rows in display order; each element's getType() drives both holder creation and
     * binding, and a null or empty list yields no rows.
     */
    private List<SideMenu> list;

    /**
     * Expanded state of the salon-pass section (type 4). It lives on the adapter, not the holder,
     * so it survives recycling and rebinding; it starts collapsed.
     */
    private boolean isPassClick = false;

    /**
     * Expanded state of the appointments section (type 5), kept the same way as isPassClick and
     * also starting collapsed.
     */
    private boolean isAppointmentClick = false;

    /**
     * Stores the caller's list as is; a null list is allowed and gives an item count of zero.
     */
    public SideMenuAdapter(List<SideMenu> list) {
        this.list = list;
    }

    /**
     * Maps the view type (the SideMenu type from getItemViewType) to a layout and holder. For
     * example, an item of type 4 arrives here as viewType 4 and gets a SalonPassViewHolder over
     * menu_adapter_salon_pass. Each layout's root must be a LinearLayout, because every holder
     * casts its root view to one.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {

            case 100:
                return new SignOutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_signout, parent, false));

            case 11:
                return new DealsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_deals, parent, false));

            case 12:
                return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_products, parent, false));

            case 1:
                return new ProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_profile, parent, false));

            case 7:
                return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_account, parent, false));

            case 2:
                return new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_cart, parent, false));

            case 3:
                return new SalonsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_salons, parent, false));

            case 4:
                return new SalonPassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_salon_pass, parent, false));

            case 5:
                return new AppointmentsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_appointments, parent, false));

            case 9:
                return new CorporateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_corporate, parent, false));

            case 6:
                return new AboutusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_about_us, parent, false));

            case 8:
                return new ReminderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter_reminder, parent, false));

            // Any type not listed, including 0, gets the default layout; onBindViewHolder has no
            // matching case, so such rows get no listeners.
            default:
                return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_default, parent, false));

        }

    }

    /**
     * Reads the type again from the list and casts the holder to the class onCreateViewHolder made
     * for that same type, so the two switches must stay in step. Listeners are set on every bind,
     * which replaces any listener left from the holder's earlier position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Log.i(TAG, "in the onBindViewHolder");

        switch (list.get(position).getType()) {

            // Sign out only posts SideMenuEvent(100); whatever subscriber receives it does the
            // actual work.
            case 100:
                Log.i(TAG, "in the SIGNOUT");
                ((SignOutViewHolder) holder).linear_.setOnClickListener(view -> EventBus.getDefault().post(new SideMenuEvent(100)));
                break;

            // Products row: posts SideMenuEvent(12) before starting MyProductOrders from the
            // tapped view's context.
            case 12:
                LinearLayout linearLayout = ((ProductViewHolder) holder).linear_;
                ImageView imageView = linearLayout.findViewById(R.id.img_);
                linearLayout.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent(12));
                    Context context1 = view.getContext();
                    context1.startActivity(new Intent(context1, MyProductOrders.class));
                });
                break;

            // Deals row: posts SideMenuEvent(11), then starts an Intent whose target class is
            // NewDealDialogFragment.
            case 11:
                LinearLayout linearLayout_ = ((DealsViewHolder) holder).linear_;
                ImageView imageView_ = linearLayout_.findViewById(R.id.img_);
                linearLayout_.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent(11));
                    Context context1 = view.getContext();
                    context1.startActivity(new Intent(context1, NewDealDialogFragment.class));
                });
                break;

            // Profile header: loads the stored profile picture and shows the stored user name.
            case 1:
                ImageView img_;
                TextView txt_;
                TextView txt_info;

                linearLayout = ((ProfileViewHolder) holder).linear_;
                img_ = linearLayout.findViewById(R.id.img_);
                // Glide shows ic_menu_profile until the image loads and crops the result to a
                // circle.
                Glide.with(linearLayout.getContext())
                        .load(CyreZaSharedPrefrence.getUserProfilePic())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_menu_profile))
                        .apply(RequestOptions.circleCropTransform())
                        .into(img_);
                txt_ = linearLayout.findViewById(R.id.txt_);
                txt_.setText(CyreZaSharedPrefrence.getUserName());
                txt_info = linearLayout.findViewById(R.id.txt_info);
                // The info line gets text but is then set GONE, so it takes no space in the
                // header.
                txt_info.setText("Arbitrary Info");
                txt_info.setVisibility(View.GONE);
                // Tapping posts SideMenuEvent(1) and shows UserProfile through the platform
                // getFragmentManager(), not the support manager used by the other dialogs. The
                // view's context must be MainActivity or the cast throws ClassCastException.
                linearLayout.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent(1));
                    new UserProfile().show(((MainActivity) view.getContext()).getFragmentManager(), "profile");
                });
                break;

            // Account row opens the same UserProfile dialog as the profile header, but posts
            // SideMenuEvent(7) instead of 1.
            case 7:
                linearLayout = ((AccountViewHolder) holder).linear_;
                linearLayout.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent(7));
                    new UserProfile().show(((MainActivity) view.getContext()).getFragmentManager(), "profile");
                });
                break;

            // Cart only posts SideMenuEvent(2); nothing is started here.
            case 2:
                ((CartViewHolder) holder).linear_.setOnClickListener(view -> EventBus.getDefault().post(new SideMenuEvent(2)));
                break;

            // Salons section has three sub-rows found inside this holder's root. Each posts an
            // argument-free SideMenuEvent first.
            case 3:
                LinearLayout linear_nearby;
                LinearLayout linear_favourite;
                LinearLayout linear_been_here;

                linearLayout = ((SalonsViewHolder) holder).linear_;
                linear_nearby = linearLayout.findViewById(R.id.linear_nearby);
                // Nearby and favourite differ only in the SalonHamburgerEvent flags: (true, false)
                // here and (false, true) for favourite.
                linear_nearby.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());
                    EventBus.getDefault().post(new SalonHamburgerEvent(true, false));
                });
                linear_favourite = linearLayout.findViewById(R.id.linear_favourite);
                linear_favourite.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());
                    EventBus.getDefault().post(new SalonHamburgerEvent(false, true));
                });
                linear_been_here = linearLayout.findViewById(R.id.linear_been_here);
                // "Been here" starts MyAppointmentsActivity rather than posting a
                // SalonHamburgerEvent.
                linear_been_here.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());

                    Intent intent = new Intent(view.getContext(), MyAppointmentsActivity.class);
                    view.getContext().startActivity(intent);
                });
                break;

            // Salon-pass section: linear_click toggles a collapsible body (linear_hide) and swaps
            // the arrow icon, while the subscription state picks which body rows show.
            case 4:
                LinearLayout linear_click;
                LinearLayout linear_hide;
                ImageView img_arrow;

                linearLayout = ((SalonPassViewHolder) holder).linear_;
                linear_click = linearLayout.findViewById(R.id.linear_click);
                linear_hide = linearLayout.findViewById(R.id.linear_hide);

                img_arrow = linearLayout.findViewById(R.id.img_arrow);
                // Flips isPassClick and updates this holder's views at once, without notifying the
                // adapter. Example: collapsed (false), tap gives true, an up arrow and a visible
                // body; a second tap returns it to false, a down arrow and GONE.
                linear_click.setOnClickListener(view -> {
                    if (isPassClick) {
                        isPassClick = false;
                        img_arrow.setImageResource(R.drawable.menu_circle_arrow_down);
                        linear_hide.setVisibility(View.GONE);
                    } else {
                        isPassClick = true;
                        img_arrow.setImageResource(R.drawable.menu_circle_arrow_up);
                        linear_hide.setVisibility(View.VISIBLE);
                    }
                });

                // Applies the saved flag on every bind so a recycled or rebound holder shows the
                // state the user left, not whatever its views held before.
                if (isPassClick) {
                    img_arrow.setImageResource(R.drawable.menu_circle_arrow_up);
                    linear_hide.setVisibility(View.VISIBLE);
                } else {
                    img_arrow.setImageResource(R.drawable.menu_circle_arrow_down);
                    linear_hide.setVisibility(View.GONE);
                }

                LinearLayout linear_buy;
                LinearLayout linear_detail;
                LinearLayout linear_history;
                LinearLayout linear_refer;

                linear_buy = linearLayout.findViewById(R.id.linear_buy);
                linear_detail = linearLayout.findViewById(R.id.linear_detail);
                linear_history = linearLayout.findViewById(R.id.linear_history);
                linear_refer = linearLayout.findViewById(R.id.linear_refer);

                // Subscribed users see detail, history and refer with buy hidden; everyone else
                // sees only buy. The flag is read at bind time, so a change in subscription shows
                // only after this row is rebound.
                if (CyreZaSharedPrefrence.getIsSubscribed()) {
                    //true
                    linear_buy.setVisibility(View.GONE);
                    linear_detail.setVisibility(View.VISIBLE);
                    linear_history.setVisibility(View.VISIBLE);
                    linear_refer.setVisibility(View.VISIBLE);
                } else {
                    linear_buy.setVisibility(View.VISIBLE);
                    linear_history.setVisibility(View.GONE);
                    linear_detail.setVisibility(View.GONE);
                    linear_refer.setVisibility(View.GONE);
                }

                // Buy shows SubscriptionHomePageAsDialog on MainActivity's support fragment
                // manager under the tag "subscription".
                linear_buy.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());

                    SubscriptionHomePageAsDialog dialog = new SubscriptionHomePageAsDialog();
                    dialog.show(((MainActivity) view.getContext()).getSupportFragmentManager(), "subscription");
                });

                // History and detail both start SubscriptionsHistoryActivity with no extras, so
                // they lead to the same screen.
                linear_history.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());

                    Intent intent = new Intent(view.getContext(), SubscriptionsHistoryActivity.class);
                    view.getContext().startActivity(intent);
                });

                // Passes the stored subscription refer message to ReferSubscriptionFragment as an
                // argument under ReferSubscriptionFragment.DATA, then shows it as a dialog tagged
                // "refer_subscription".
                linear_refer.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());

                    ReferSubscriptionFragment fragment = new ReferSubscriptionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(ReferSubscriptionFragment.DATA, CyreZaSharedPrefrence.getSubsReferMsg());
                    fragment.setArguments(bundle);
                    fragment.show(((MainActivity) view.getContext()).getSupportFragmentManager(), "refer_subscription");
                });

                linear_detail.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());

                    Intent intent = new Intent(view.getContext(), SubscriptionsHistoryActivity.class);
                    view.getContext().startActivity(intent);
                });

                break;

            // Appointments section reuses the collapsible pattern of the salon-pass section, with
            // the same view ids looked up inside this holder's root, but tracks its own flag,
            // isAppointmentClick.
            case 5:
                LinearLayout linear_booked;
                LinearLayout linear_suggested;
                LinearLayout linear_completed;

                linearLayout = ((AppointmentsViewHolder) holder).linear_;
                linear_click = linearLayout.findViewById(R.id.linear_click);
                linear_hide = linearLayout.findViewById(R.id.linear_hide);

                img_arrow = linearLayout.findViewById(R.id.img_arrow);
                // Flips isAppointmentClick and updates the arrow and body directly, the same way
                // the salon-pass toggle does.
                linear_click.setOnClickListener(view -> {
                    if (isAppointmentClick) {
                        isAppointmentClick = false;
                        img_arrow.setImageResource(R.drawable.menu_circle_arrow_down);
                        linear_hide.setVisibility(View.GONE);
                    } else {
                        isAppointmentClick = true;
                        img_arrow.setImageResource(R.drawable.menu_circle_arrow_up);
                        linear_hide.setVisibility(View.VISIBLE);
                    }
                });

                // Restores the saved expanded or collapsed state on each bind.
                if (isAppointmentClick) {
                    img_arrow.setImageResource(R.drawable.menu_circle_arrow_up);
                    linear_hide.setVisibility(View.VISIBLE);
                } else {
                    img_arrow.setImageResource(R.drawable.menu_circle_arrow_down);
                    linear_hide.setVisibility(View.GONE);
                }

                linear_booked = linearLayout.findViewById(R.id.linear_booked);

                // Booked and completed both start MyAppointmentsActivity with no extras, so the
                // two rows open the same screen.
                linear_booked.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());

                    Intent intent = new Intent(view.getContext(), MyAppointmentsActivity.class);
                    view.getContext().startActivity(intent);
                });

                linear_suggested = linearLayout.findViewById(R.id.linear_suggested);
                // The suggested row is hidden on every bind, whatever the layout's default is.
                linear_suggested.setVisibility(View.GONE);
                linear_completed = linearLayout.findViewById(R.id.linear_completed);

                linear_completed.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());

                    Intent intent = new Intent(view.getContext(), MyAppointmentsActivity.class);
                    view.getContext().startActivity(intent);
                });
                break;

            // Corporate row posts SideMenuEvent(9) and starts CorporateLoginActivity.
            case 9:
                LinearLayout linear_nineth;
                linear_nineth = ((CorporateViewHolder) holder).linear_;
                linear_nineth.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent(9));
                    Intent intent = new Intent(view.getContext(), CorporateLoginActivity.class);
                    view.getContext().startActivity(intent);
                });
                break;

            // About section holds six sub-rows; each posts an argument-free SideMenuEvent before
            // opening its screen.
            case 6:
                LinearLayout linear_about;
                LinearLayout linear_contact;
                LinearLayout linear_tnc;
                LinearLayout linear_faq;
                LinearLayout linear_refer_;
                LinearLayout linear_notification;

                linearLayout = ((AboutusViewHolder) holder).linear_;

                linear_about = linearLayout.findViewById(R.id.linear_about);
                linear_about.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());

                    Intent intent = new Intent(view.getContext(), AboutUs.class);
                    view.getContext().startActivity(intent);
                });

                linear_contact = linearLayout.findViewById(R.id.linear_contact);
                linear_contact.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());
                    Intent intent = new Intent(view.getContext(), ContactUsActivity.class);
                    view.getContext().startActivity(intent);
                });


                // Terms and FAQ both open WebViewActivity, passing the page address under the
                // "url" extra and a heading under "title".
                linear_tnc = linearLayout.findViewById(R.id.linear_tnc);
                linear_tnc.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    intent.putExtra("url", "http://styling-app.example/appTermsConditions");
                    intent.putExtra("title", "Terms & Conditions");
                    view.getContext().startActivity(intent);
                });

                linear_faq = linearLayout.findViewById(R.id.linear_faq);
                linear_faq.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());
                    Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                    intent.putExtra("url", "http://styling-app.example/appfaq");
                    intent.putExtra("title", "Frequently Asked Questions");
                    view.getContext().startActivity(intent);
                });

                // Uses the id linear_refer, which the salon-pass layout also uses; the lookup is
                // scoped to this holder's root, so the two do not clash. Here it starts
                // ReferAFriendActivity.
                linear_refer_ = linearLayout.findViewById(R.id.linear_refer);
                linear_refer_.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());
                    Intent intent = new Intent(view.getContext(), ReferAFriendActivity.class);
                    view.getContext().startActivity(intent);
                });

                // The notifications row's id is linear_notifications (plural) in the layout.
                linear_notification = linearLayout.findViewById(R.id.linear_notifications);

                linear_notification.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent());
                    Intent intent = new Intent(view.getContext(), NotificationsActivity.class);
                    view.getContext().startActivity(intent);
                });
                break;

            // Reminder posts SideMenuEvent(8) and shows ReminderFragment as a dialog through
            // MainActivity's support fragment manager.
            case 8:
                LinearLayout linear_;
                linear_ = ((ReminderViewHolder) holder).linear_;
                linear_.setOnClickListener(view -> {
                    EventBus.getDefault().post(new SideMenuEvent(8));
                    FragmentManager fragmentManager = ((MainActivity) view.getContext()).getSupportFragmentManager();
                    ReminderFragment fragment = new ReminderFragment();
                    fragment.show(fragmentManager, "reminder");
                });
                break;
        }

    }

    /**
     * Returns 0 for a null or empty list, otherwise the list size. Logs on each call.
     */
    @Override
    public int getItemCount() {
        Log.i(TAG, "in the getItemCount");
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    /**
     * Returns the item's own type as the view type, so RecyclerView recycles holders only between
     * rows of the same type. The 0 branch for a null or empty list maps to DefaultViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return (list != null && list.size() > 0) ? list.get(position).getType() : 0;
    }

    /**
     * Profile header holder; the root view itself is the LinearLayout that binding searches for
     * the image and text views.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public ProfileViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Deals row holder; the root LinearLayout receives the click listener.
     */
    public class DealsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public DealsViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Products row holder, shaped like the other single-row holders.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public ProductViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Corporate row holder; the root is the whole tap target.
     */
    public class CorporateViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public CorporateViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * About section holder; its root holds the six sub-rows found by id at bind time.
     */
    public class AboutusViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public AboutusViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Reminder row holder; the root is the tap target.
     */
    public class ReminderViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public ReminderViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Account row holder; the root is the tap target.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public AccountViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Sign-out row holder; the root is the tap target.
     */
    public class SignOutViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public SignOutViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Same shape as the other holders, wrapping a root view cast to LinearLayout.
     */
    public class QrCodeScannerView extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public QrCodeScannerView(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Cart row holder; the root is the tap target.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public CartViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Salons section holder; its root contains the nearby, favourite and been-here rows.
     */
    public class SalonsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public SalonsViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Salon-pass section holder; its root contains the toggle, arrow, collapsible body and
     * subscription rows.
     */
    public class SalonPassViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public SalonPassViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Appointments section holder; its root contains the toggle, arrow and booked, suggested and
     * completed rows.
     */
    public class AppointmentsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public AppointmentsViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }

    /**
     * Holder for unknown types; adapter_default's root must also be a LinearLayout or the cast
     * throws at creation.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public DefaultViewHolder(View view) {
            super(view);
            linear_ = (LinearLayout) view;
        }

    }


}
