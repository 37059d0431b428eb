/*
 * Starts loading the next page when a list laid out by a LinearLayoutManager is scrolled to its
 * last item. Each scroll event reads the item counts from the layout manager, and subclasses
 * supply the loading and last-page flags and the fetch itself. A subclass must report isLoading as
 * true once loadMoreItems runs, because each further scroll event at the end would otherwise call
 * it again.
 */
package com.cyreza.android.Utility;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    /**
     * This must be the manager attached to the scrolled RecyclerView, since every count comes from
     * it rather than from the recyclerView argument.
     */
    private final LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // The first visible position is -1 when nothing is laid out, so an empty list never starts
        // a load. Example: 5 children visible from position 15 in 20 items gives 5 + 15 >= 20, so
        // loading starts.
        if (!isLoading() && !isLastPage() && firstVisibleItemPosition >= 0
                && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract int getTotalPageCount();
}
