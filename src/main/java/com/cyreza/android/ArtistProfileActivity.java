package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyreza.android.Model.ArtistProfile.ArtistProfile_post;
import com.cyreza.android.Model.ArtistProfile.Artist_response;
import com.cyreza.android.Model.ArtistProfile.FollowArtist_post;
import com.cyreza.android.Model.UserProject.ProjectData_post;
import com.cyreza.android.Model.UserProject.Project_response;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtistProfileActivity extends AppCompatActivity {

    private String artistId;
    private boolean follow;

    private View linear_content;
    private ProgressBar progress_;
    private ImageView img_profile;
    private TextView txt_name, txt_salon, txt_rating, txt_followers, txt_follow, txt_no_projects;

    private final List<Project_response.Project> projects = new ArrayList<>();
    private ProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_profile);
        setToolBar();

        artistId = getIntent().getStringExtra("artistId");

        linear_content = findViewById(R.id.linear_content);
        progress_ = findViewById(R.id.progress_);
        img_profile = findViewById(R.id.img_profile);
        txt_name = findViewById(R.id.txt_name);
        txt_salon = findViewById(R.id.txt_salon);
        txt_rating = findViewById(R.id.txt_rating);
        txt_followers = findViewById(R.id.txt_followers);
        txt_follow = findViewById(R.id.txt_follow);
        txt_no_projects = findViewById(R.id.txt_no_projects);

        RecyclerView recycler_projects = findViewById(R.id.recycler_projects);
        recycler_projects.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ProjectAdapter(projects);
        recycler_projects.setAdapter(adapter);

        txt_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followArtist();
            }
        });

        fetchProfile();
        fetchProjects();
    }

    private void fetchProfile() {
        linear_content.setVisibility(View.GONE);
        progress_.setVisibility(View.VISIBLE);

        ArtistProfile_post post = new ArtistProfile_post();
        post.setArtistId(artistId);
        post.setUserId(CyreZaSharedPrefrence.getUserId());

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        apiService.getArtistProfile(post).enqueue(new Callback<Artist_response>() {
            @Override
            public void onResponse(Call<Artist_response> call, Response<Artist_response> response) {
                progress_.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null) {
                    showProfile(response.body().getData());
                    linear_content.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ArtistProfileActivity.this, "Profile not available", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Artist_response> call, Throwable t) {
                progress_.setVisibility(View.GONE);
                Toast.makeText(ArtistProfileActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void showProfile(Artist_response.Data data) {
        if (isDestroyed()) return;
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(data.getName());
        txt_name.setText(data.getName());
        txt_salon.setText(data.getParlorName() != null ? data.getParlorName() : "");
        txt_rating.setText(data.getRating() + "");
        txt_followers.setText(data.getFollowers() + " Followers");
        follow = data.isFollow();
        txt_follow.setText(follow ? "Following" : "Follow");
        Glide.with(this).load(data.getProfilePic()).apply(RequestOptions.circleCropTransform()).into(img_profile);
    }

    private void fetchProjects() {
        ProjectData_post post = new ProjectData_post();
        post.setArtistId(artistId);

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        apiService.getProfileProject(post).enqueue(new Callback<Project_response>() {
            @Override
            public void onResponse(Call<Project_response> call, Response<Project_response> response) {
                projects.clear();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null)
                    projects.addAll(response.body().getData());
                adapter.notifyDataSetChanged();
                txt_no_projects.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Project_response> call, Throwable t) {
                txt_no_projects.setVisibility(View.VISIBLE);
            }
        });
    }

    private void followArtist() {
        txt_follow.setEnabled(false);

        FollowArtist_post post = new FollowArtist_post();
        post.setArtistId(artistId);
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setFollow(!follow);

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        apiService.followArtist(post).enqueue(new Callback<Artist_response>() {
            @Override
            public void onResponse(Call<Artist_response> call, Response<Artist_response> response) {
                txt_follow.setEnabled(true);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null)
                    showProfile(response.body().getData());
                else
                    Toast.makeText(ArtistProfileActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Artist_response> call, Throwable t) {
                txt_follow.setEnabled(true);
                Toast.makeText(ArtistProfileActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Artist Profile");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {

        private final List<Project_response.Project> list;

        ProjectAdapter(List<Project_response.Project> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_artist_project, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.txt_title.setText(list.get(position).getTitle());
            Glide.with(holder.itemView.getContext()).load(list.get(position).getImage()).into(holder.img_project);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView img_project;
            private final TextView txt_title;

            ViewHolder(View view) {
                super(view);
                img_project = view.findViewById(R.id.img_project);
                txt_title = view.findViewById(R.id.txt_title);
            }
        }
    }
}
