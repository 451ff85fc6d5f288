/*
 * Shows the user's favorite news and videos as one list, oldest insert date first. onCreateView
 * gets the activity-scoped MainViewModel, attaches an adapter over an empty list and calls
 * updateData. updateData observes both favorites LiveData objects; each delivery merges the latest
 * of both lists, sorts them and redraws. A further observer on the video favorites passes the
 * adapter the ids of favorite videos, and onActivityResult rebuilds all of these observers.
 */
package com.dorvaria.footapp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Item;
import com.dorvaria.footapp.model.News;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.ui.view.ComFragment;
import com.dorvaria.footapp.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoritesFragment extends ComFragment {
    /**
     * Merged list shown by the adapter; the same object is cleared, refilled and handed to the
     * adapter again on each delivery.
     */
    private List<Item> dataList;
    private LiveData<List<News>> newsLiveData;
    private NewsVideosAdapter newsVideosAdapter;
    private MainViewModel viewModel;
    @BindView(R.id.main_newsfragment_recycler)
    RecyclerView recyclerView;
    /**
     * Last lists received from each source; each callback merges its fresh list with the other one
     * stored here, which stays empty until that source first delivers.
     */
    private List<News> favNews = new ArrayList<>();
    private List<Video> favVideos = new ArrayList<>();
    private int retrieved = 0;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_favorites, container, false);
        ButterKnife.bind(this, view);

        viewModel =
                ViewModelProviders.of(getLifecycleActivity()).get(MainViewModel.class);
        dataList = new ArrayList<>();


        initRecycler();
        return view;
    }

    private void initRecycler(){

        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        //Adapter init
        newsVideosAdapter = new NewsVideosAdapter(getContext(),dataList,null,true,NewsVideosAdapter.MIXED_TYPE, false);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(newsVideosAdapter);

        updateData();

    }

    private void updateData() {
        // The observers are tied to this fragment's view; earlier ones are replaced, not added to.
        viewModel.getNewsFav().removeObservers(getViewLifecycleOwner());
        viewModel.getVideosFav().removeObservers(getViewLifecycleOwner());
        // The lambda parameter shadows the field, so this.favNews stores it, while favVideos below
        // reads the last stored video list.
        viewModel.getNewsFav().observe(getViewLifecycleOwner(), favNews -> {
            if(getLifecycleActivity() == null)
                return;
            retrieved++;
            this.favNews = favNews;
            dataList.clear();
            dataList.addAll(favNews);
            dataList.addAll(favVideos);
            // Collections.sort is stable, so items with equal insert dates keep the order they
            // were added: news before videos here, videos before news in the video observer.
            dataList = sortNewsVideo(dataList);
            newsVideosAdapter.setData(dataList);
            newsVideosAdapter.notifyDataSetChanged();

            checkLoadingStatus();
        });

        viewModel.getVideosFav().observe(getViewLifecycleOwner(), favVideos -> {
            if(getLifecycleActivity() == null)
                return;
            retrieved++;
            this.favVideos = favVideos;
            dataList.clear();
            dataList.addAll(favVideos);
            dataList.addAll(favNews);
            dataList = sortNewsVideo(dataList);
            newsVideosAdapter.setData(dataList);
            newsVideosAdapter.notifyDataSetChanged();
            checkLoadingStatus();

        });
        // Added after the removals above, so this extra video observer lives until the next
        // updateData removes it with the others.
        retrieveFavVideos();
    }

    /**
     * Sorts the given list in place by ascending insert date and returns that same list, e.g.
     * dates 300, 100, 200 become 100, 200, 300.
     */
    private List<Item> sortNewsVideo(List<Item> dataList) {
        Collections.sort(dataList, new Comparator<Item>() {
            @Override
            public int compare(Item e1, Item e2) {
                return Long.compare(e1.getInsertDate(), e2.getInsertDate());
            }
        });
        return dataList;
    }

    /**
     * Assumes the attached adapter is a NewsVideosAdapter; the first delivery from either source
     * turns its loading state off.
     */
    private void checkLoadingStatus() {
        if(((NewsVideosAdapter)recyclerView.getAdapter()).isLoading()) {
            ((NewsVideosAdapter) recyclerView.getAdapter()).setLoading(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result re-runs updateData, which replaces this fragment's observers.
        viewModel = ViewModelProviders.of(getLifecycleActivity()).get(MainViewModel.class);
        updateData();
    }

    private void retrieveFavVideos() {
        // Only the ids go on: videos with ids a and b give the adapter [a, b] through
        // setFavoriteVideos.
        viewModel.getVideosFav().observe(getViewLifecycleOwner(), videos -> {
            if(getLifecycleActivity() == null) {
                return;
            }
            List<String> videIds = new ArrayList<>();
            for(Video video: videos) {
                videIds.add(video.getId());
            }

            newsVideosAdapter.setFavoriteVideos(videIds);
            newsVideosAdapter.notifyDataSetChanged();
        });
    }

}
