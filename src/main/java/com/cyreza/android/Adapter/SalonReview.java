/*
 * Shows a paged list of salon reviews in a RecyclerView, with a loading row that can sit at the
 * end while more reviews are fetched. Each item's type picks the layout: 0 is a review card and 1
 * a progress row, and only type 0 rows are filled in onBindViewHolder. removeProgress drops the
 * last item, so it must follow an addProgress and come before addData appends new reviews. All
 * three methods change the shared list in place. Taps on helpful or not helpful send the review's
 * appointment id to the server through Retrofit and show the reply as a toast.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.Reviews.ParlorReviewData;
import com.cyreza.android.Model.SalonReview.HelpFull_Response;
import com.cyreza.android.Model.SalonReview.Helpfull_post;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalonReview extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ViewHolder1 extends RecyclerView.ViewHolder {

        private LinearLayout linear_;

        public ViewHolder1(LinearLayout linear_) {
            super(linear_);

            this.linear_ = linear_;
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {

        private LinearLayout linear_progress;

        public ViewHolder2(View itemView) {
            super(itemView);

            // The progress layout's root must be a LinearLayout for this cast to pass.
            this.linear_progress = (LinearLayout) itemView;
        }

    }

    /**
     * Shared with the caller and changed in place by the add and remove methods; progress
     * placeholders sit in it next to the reviews.
     */
    private List<ParlorReviewData> list;
    private Activity myActivity;

    public SalonReview(Activity myActivity, List<ParlorReviewData> list) {
        this.list = list;
        this.myActivity = myActivity;
    }


    /**
     * Nothing is added to an empty or null list, so the first page gets no loading row. The
     * placeholder is built with 1, the value onCreateViewHolder treats as the progress type, and
     * only its insertion at the end is announced.
     */
    public void addProgress() {
        if (list != null && list.size() > 0) {
            list.add(new ParlorReviewData(1));
            notifyItemInserted(list.size() - 1);
        }

    }

    /**
     * Removes whatever item is last without checking its type: with 11 items, index 10 goes. An
     * empty or null list leaves loadingPosition at 0, and nothing is removed.
     */
    public void removeProgress() {
        int loadingPosition = 0;

        if (list != null && list.size() > 0) {
            loadingPosition = list.size();
        }

        if (loadingPosition > 0) {
            list.remove(loadingPosition - 1);
            notifyItemRemoved(loadingPosition - 1);
        }
    }

    /**
     * New items go after the current end: with 10 items and 5 new ones, positions 10 to 14 are
     * announced. list must be non-null here.
     */
    public void addData(List<ParlorReviewData> items) {
        int positionStart = list.size();
        list.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());//比notifyDataSetChanged高效
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 or 1 returns null.
        switch (viewType) {
            case 1:
                LinearLayout layout1 = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_progress, viewGroup, false);
                return new ViewHolder2(layout1);

            case 0:
                LinearLayout layout = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_salon_review, viewGroup, false);
                return new ViewHolder1(layout);
        }

        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Progress rows of type 1 need no binding.
        if (list.get(i).getType() == 0) {

            LinearLayout linear = ((ViewHolder1) viewHolder).linear_;

            // Child views are looked up again on every bind instead of being kept in ViewHolder1.
            ImageView img_user = linear.findViewById(R.id.img_user);
            RatingBar rating_ = linear.findViewById(R.id.rating_);
            TextView txt_user_name = linear.findViewById(R.id.txt_user_name);
            TextView txt_date = linear.findViewById(R.id.txt_date);
            TextView txt_rating = linear.findViewById(R.id.txt_rating);
            TextView txt_review = linear.findViewById(R.id.txt_review);
            RelativeLayout rl_reply = linear.findViewById(R.id.rl_reply);
            TextView txtx_reply = linear.findViewById(R.id.txtx_reply);
            TextView txt_reply_date = linear.findViewById(R.id.txt_reply_date);

            // A reply shows only when its text is not blank. Its date goes through formatDateTime,
            // which yields an empty string for a date it cannot parse.
            if (list.get(i).getReply() != null && list.get(i).getReply().trim().length() > 0) {
                rl_reply.setVisibility(View.VISIBLE);
                txtx_reply.setText(list.get(i).getReply());
                Utility.makeTextViewResizable(txtx_reply, 3, "See More", true);
                txt_reply_date.setText(formatDateTime(list.get(i).getReplyDate()));
            } else {
                rl_reply.setVisibility(View.GONE);
            }


            txt_user_name.setText(list.get(i).getUserName());
            txt_date.setText(list.get(i).getTime());
            txt_rating.setText("" + list.get(i).getRating());

            // Visibility set here is provisional; the trimmed check further down sets it again.
            if (list.get(i).getText() != null && list.get(i).getText().length() > 0) {
                txt_review.setVisibility(View.VISIBLE);

            } else {
                txt_review.setVisibility(View.GONE);
            }


            // A failure while starting the image load is logged, and the row is shown without the
            // picture.
            try {
                Glide.with(linear.getContext()).load(list.get(i).getUserImage())
                        .apply(RequestOptions.circleCropTransform()).into(img_user);
            } catch (Exception e) {
                e.printStackTrace();
            }

            rating_.setRating((float) list.get(i).getRating());

            // Rating bands: up to 2 uses the primary colour, above 2 up to 3 the snackbar colour,
            // and above 3 green. A rating of 2.5 lands in the middle band and 4 in the green one.
            // Bar tinting needs API 21 or later, so older devices keep the default tint.
            if (list.get(i).getRating() <= 2) {
                txt_rating.setBackgroundResource(R.drawable.shape_round_primary);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rating_.setProgressTintList(
                            ColorStateList.valueOf(ContextCompat.getColor(linear.getContext(), R.color.colorPrimary)));
                }

            } else if (list.get(i).getRating() > 2 && list.get(i).getRating() <= 3) {
                txt_rating.setBackgroundResource(R.drawable.shape_round_snackbar);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rating_.setProgressTintList(
                            ColorStateList.valueOf(ContextCompat.getColor(linear.getContext(), R.color.snackbar)));
                }

            } else {
                txt_rating.setBackgroundResource(R.drawable.shape_round_green);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rating_.setProgressTintList(
                            ColorStateList.valueOf(ContextCompat.getColor(linear.getContext(), R.color.colorGreen)));
                }


            }

            LinearLayout linear_helpful = linear.findViewById(R.id.linear_helpful);
            TextView txt_helpful = linear.findViewById(R.id.txt_helpful);
            TextView txt_not_helpful = linear.findViewById(R.id.txt_not_helpful);

            // Both listeners read list at the bound index i when clicked and send the review's
            // appointment id with opposite helpful flags.
            txt_helpful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postHelpFullOrNot(list.get(i).getAppointmentId(), true, false);
                }
            });
            txt_not_helpful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postHelpFullOrNot(list.get(i).getAppointmentId(), false, true);
                }
            });

            // Text made only of spaces passes the earlier check but fails the trimmed one, so both
            // the review and the helpful row are hidden.
            if (list.get(i).getText() != null && list.get(i).getText().length() > 0 && list.get(i).getText().trim().length() > 0) {
                linear_helpful.setVisibility(View.VISIBLE);

                txt_review.setVisibility(View.VISIBLE);
                txt_review.setText(list.get(i).getText().trim());

            } else {
                txt_review.setVisibility(View.GONE);

                linear_helpful.setVisibility(View.GONE);
            }


        }

    }


    /**
     * Sends the vote asynchronously with the stored user id and access token. The server's data
     * text is toasted on success and on failure alike. A null body, which Retrofit gives for
     * non-2xx replies, shows nothing, and so do network failures.
     */
    private void postHelpFullOrNot(String appId, boolean helpfull, boolean notHelpfull) {


        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Helpfull_post helpfullPost = new Helpfull_post();

        helpfullPost.setAppId(appId);
        helpfullPost.setHelpful(helpfull);
        helpfullPost.setNotHelpful(notHelpfull);
        helpfullPost.setUserId(CyreZaSharedPrefrence.getUserId());
        helpfullPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());

        Call<HelpFull_Response> helpFullCall = apiInterface.helpFulPost(helpfullPost);
        helpFullCall.enqueue(new Callback<HelpFull_Response>() {
            @Override
            public void onResponse(Call<HelpFull_Response> call, Response<HelpFull_Response> response) {
                if (response.body() != null) {

                    if (response.body().isSuccess() == true) {
                        Toast.makeText(myActivity, response.body().getData(), Toast.LENGTH_SHORT).show();
                    } else if (response.body().isSuccess() == false) {
                        Toast.makeText(myActivity, response.body().getData(), Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<HelpFull_Response> call, Throwable t) {


            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list reports type 0.
        if (list != null && list.size() > 0) {
            return list.get(position).getType();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Parses the server time in the device's default time zone, moves it forward 5 hours 30
     * minutes, then prints only the day as dd/MM/yy with a leading space, so a time of 20:00 shows
     * as the next day. A null or malformed string is caught and gives an empty string.
     */
    private String formatDateTime(String dateString) {

        Date date2 = null;

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        try {
            date2 = outputFormat.parse(dateString);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date2);
            cal.add(Calendar.HOUR_OF_DAY, 5);
            cal.add(Calendar.MINUTE, 30);
            date2 = cal.getTime();
        } catch (ParseException | RuntimeException e) {
            e.printStackTrace();
            return "";
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat(" dd/MM/yy");


        return inputFormat.format(date2);
    }


}
