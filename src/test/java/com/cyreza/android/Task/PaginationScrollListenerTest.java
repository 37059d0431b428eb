/*
 * Checks PaginationScrollListener on a real RecyclerView with 30 rows of 200 px inside a view 1000
 * px tall. About five rows fit on screen, and the list ends at 6000 px. The anonymous listener
 * counts loadMoreItems calls in pagesAsked and reports the loading field from isLoading. The test
 * flips that field to show that no second request goes out while a page is loading.
 */
package com.cyreza.android.Task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Utility.PaginationScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaginationScrollListenerTest {

    /**
     * Both fields are shared with the anonymous listener: pagesAsked counts load requests, and
     * loading is the value that isLoading returns.
     */
    private int pagesAsked;
    private boolean loading;

    @Test
    public void scrollingToTheEndAsksForTheNextPageUnlessOneIsLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(new Rows(30));
        recycler.addOnScrollListener(new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                pagesAsked++;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public int getTotalPageCount() {
                return 3;
            }
        });
        activity.setContentView(recycler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        // Idling the main looper runs the layout pass, so the layout manager knows which rows are
        // visible before any scrolling starts.
        ShadowLooper.idleMainLooper();

        // 500 px puts roughly rows 2 to 7 of 30 on screen, far from the end.
        recycler.scrollBy(0, 500);
        assertEquals("the middle of the list asks for nothing", 0, pagesAsked);

        // RecyclerView clamps the oversized scroll at its last row, which puts the last position
        // on screen.
        recycler.scrollBy(0, 100000);
        assertEquals(1, pagesAsked);

        loading = true;
        // A small scroll up and back down makes onScrolled fire again at the end, this time while
        // loading is true.
        recycler.scrollBy(0, -50);
        recycler.scrollBy(0, 50);
        assertEquals("no second request while the page loads", 1, pagesAsked);
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new FrameLayout(parent.getContext());
            // A fixed row height of 200 px keeps the scroll arithmetic above predictable.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
