/*
 * Shows a list of reminders in a RecyclerView and turns button taps on each row into EventBus
 * posts of ReminderEdited events. setData supplies the list and redraws. onBindViewHolder fills
 * each row from its GetReminderData and wires the skip, snooze, book and delete actions. Snooze
 * opens a popup built by setSmartPopUp, which labels four day choices using getDay. formatDateTime
 * and getDay both parse the same timestamp pattern and shift it forward by 5 hours 30 minutes
 * before formatting.
 */
package com.cyreza.android.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Event.ReminderEdited;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Reminder.GetReminderData;
import com.cyreza.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AdapterReminderListList extends RecyclerView.Adapter<AdapterReminderListList.MyViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setData is called.
     */
    private ArrayList<GetReminderData> myArrayList = new ArrayList<GetReminderData>();
    Activity activity;
    int totalUser = 0;
    private View.OnClickListener listner;

    /**
     * The activity inflates the snooze popup and owns the dialogs; the book action casts it to
     * MainActivity.
     */
    public AdapterReminderListList(Activity activity) {
        this.activity = activity;
    }

    /**
     * Parses the "yyyy-MM-dd'T'HH:mm:ss.SSS" timestamp in the device time zone, adds 5 h 30 min,
     * and formats it as full weekday, day and month name. The shift can change the day: a time of
     * 20:00 becomes 01:30 on the next day, so the next day's weekday and date are shown.
     */
    private String formatDateTime(String time) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date newDate = null;
        try {
            newDate = spf.parse(time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(newDate);
            cal.add(Calendar.HOUR_OF_DAY, 5);
            cal.add(Calendar.MINUTE, 30);
            newDate = cal.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        spf = new SimpleDateFormat("EEEE, dd MMMM");
        time = spf.format(newDate);
        return time;
    }

    @Override
    public AdapterReminderListList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reminder_row, parent, false);

        return new AdapterReminderListList.MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final AdapterReminderListList.MyViewHolder holder, final int position) {

        // The raw due date is trimmed before parsing, because the pattern does not accept
        // surrounding spaces.
        holder.text_apt_date.setText(formatDateTime(myArrayList.get(position).getDueDate().trim().toString()));
        holder.txtViewName.setText(myArrayList.get(position).getTitle());

        // Each flag picks one of a pair of views and hides the other. Both branches set both
        // views, because recycled holders keep the visibility left by the previous row.
        if (myArrayList.get(position).isSnoozed()) {
            holder.text_snooze.setVisibility(View.GONE);
            holder.text_snoozed.setVisibility(View.VISIBLE);
        } else {
            holder.text_snooze.setVisibility(View.VISIBLE);
            holder.text_snoozed.setVisibility(View.GONE);
        }
        if (myArrayList.get(position).isSkiped()) {
            holder.text_skip.setVisibility(View.GONE);
            holder.text_skiped.setVisibility(View.VISIBLE);
        } else {
            holder.text_skip.setVisibility(View.VISIBLE);
            holder.text_skiped.setVisibility(View.GONE);
        }

        if (myArrayList.get(position).isShowButton()) {
            holder.ll_snooze.setVisibility(View.VISIBLE);
            holder.linearLayout2.setVisibility(View.VISIBLE);
        } else {
            holder.ll_snooze.setVisibility(View.GONE);
            holder.linearLayout2.setVisibility(View.GONE);
        }
        // Shows the model's day count followed by " days left", for example 4 becomes "4 days
        // left".
        holder.tx_remaining_time.setText(myArrayList.get(position).getDaysLeft()+" days left");

        /**
         * Skip Reminder
         */

        holder.text_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first ReminderEdited argument tells the actions apart in this adapter: 30
                // for skip, 1000 for delete, and 0 to 7 from the snooze popup. Each post carries
                // the row's reminder id.
                EventBus.getDefault().post(new ReminderEdited(30, myArrayList.get(position).getReminderId()));
            }
        });

        /**
         * Snooze Reminder
         */
        holder.text_snooze.setTag(myArrayList.get(position).getDueDate().trim().toString());
        // The tag set just above carries the trimmed due date into the click, where it is read
        // back with a String cast.
        holder.text_snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String duedate = (String) v.getTag();
                setSmartPopUp(duedate, holder.txtViewName.getText().toString(), myArrayList.get(position).getReminderId());
            }
        });

        /**
         * To Book Appointment
         */

        holder.txt_book.setOnClickListener(new View.OnClickListener() {
            // Requires the adapter to be built with a MainActivity; any other Activity makes this
            // cast throw ClassCastException.
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).setBottomFromOutSide(1);
            }
        });

        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog: only the positive button posts the delete event, and the
                // negative button just closes the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("Delete Reminder")
                        .setMessage("Are you sure you want to delete this Reminder?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Continue with delete operation
                                EventBus.getDefault().post(new ReminderEdited(1000, myArrayList.get(position).getReminderId()));
                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        });

    }

    /**
     * Keeps the given list object itself, not a copy, then redraws every row. Later changes to
     * that list therefore show up only after another notify call.
     */
    public void setData(ArrayList<GetReminderData> myArrayList) {
        this.myArrayList = myArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return myArrayList.size();
    }


    /**
     * Parses the due date, shifts it by 5 h 30 min as formatDateTime does, adds the given number
     * of days, and returns the short weekday name. For example, a shifted date on a Monday with
     * days = 2 returns "Wed". On a parse failure the calendar keeps the current time, so the days
     * are counted from now.
     */
    public String getDay(String dueData, int days) {   //short weekday name of the due date plus the given days

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(spf.parse(dueData));
            cal.add(Calendar.HOUR_OF_DAY, 5);
            cal.add(Calendar.MINUTE, 30);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cal.add(Calendar.DATE, days); // add the given days to the due date
        String stringDate = spf.format(cal.getTime());

        spf = new SimpleDateFormat("E");
        stringDate = spf.format(cal.getTime());

        return stringDate;
    }

    /**
     * Builds the snooze dialog from R.layout.snooze_popup. It fills in the title, the current due
     * date and four labelled day choices. The renew view posts the chosen number of days and
     * closes the dialog.
     */
    private void setSmartPopUp(String dueDate, String title, String id) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.snooze_popup, null);

        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_renew = view.findViewById(R.id.txt_renew);
        RadioButton rad_one = view.findViewById(R.id.rad_one);
        RadioButton rad_two = view.findViewById(R.id.rad_two);
        RadioButton rad_three = view.findViewById(R.id.rad_three);
        RadioButton rad_seven = view.findViewById(R.id.rad_seven);
        ImageView txt_delete = view.findViewById(R.id.txt_delete);

        txt_title.setText(title);

        // Each label pairs the day count with the weekday it would land on, for example "1
        // day,Tue".
        rad_one.setText("1 day," + getDay(dueDate, 1));
        rad_two.setText("2 day," + getDay(dueDate, 2));
        rad_three.setText("3 day," + getDay(dueDate, 3));
        rad_seven.setText("7 day," + getDay(dueDate, 7));

        TextView txt_due_date = view.findViewById(R.id.txt_due_date);

        txt_due_date.setText("currently due on " + formatDateTime(dueDate));

        RadioGroup radioGroup = view.findViewById(R.id.r_group);
        builder.setView(view).setCancelable(true);

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        // The window is widened to full width before show() so the custom layout is not shrunk to
        // dialog width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        txt_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId returns -1 when nothing is chosen, which falls to the
                // default case and posts 0 days.
                int selectId = radioGroup.getCheckedRadioButtonId();

                int snoozeDays;

                switch (selectId) {
                    case R.id.rad_one:
                        snoozeDays = 1;
                        break;
                    case R.id.rad_two:
                        snoozeDays = 2;
                        break;
                    case R.id.rad_three:
                        snoozeDays = 3;
                        break;
                    case R.id.rad_seven:
                        snoozeDays = 7;
                        break;
                    default:
                        snoozeDays = 0;
                        break;
                }
                EventBus.getDefault().post(new ReminderEdited(snoozeDays, id));
                dialog.dismiss();
            }
        });

        // The close icon only dismisses the dialog; no event is posted.
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Row holder. Its package-private fields are filled by the generated
     * AdapterReminderListList$MyViewHolder_ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    public
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_reminder_name)
        TextView txtViewName;

        @BindView(R.id.tx_remaining_time)
        TextView tx_remaining_time;

        @BindView(R.id.text_apt_date)
        TextView text_apt_date;

        @BindView(R.id.text_snooze)
        TextView text_snooze;

        @BindView(R.id.text_snoozed)
        TextView text_snoozed;

        @BindView(R.id.text_skip)
        TextView text_skip;

        @BindView(R.id.text_skiped)
        TextView text_skiped;

        @BindView(R.id.ll_snooze)
        LinearLayout ll_snooze;

        @BindView(R.id.linearLayout2)
        LinearLayout linearLayout2;

        @BindView(R.id.txt_delete)
        ImageButton txt_delete;

        @BindView(R.id.txt_book)
        TextView txt_book;


        public MyViewHolder(View view) {

            super(view);

            // Binding must happen here, before onBindViewHolder reads any field; unbound fields
            // would stay null.
            ButterKnife.bind(this, view);
        }
    }
}
