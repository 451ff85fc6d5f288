/*
 * Follows a video through the favourites list. Bookmarking it on the Follow tab stores it, and the
 * drawer's favourites entry then lists it with its bookmark activated. Turning the bookmark off
 * removes it and shows the empty-state view. The test then calls the view model's addFavorite and
 * deleteFavorite directly with a new video, and finally leaves through the bottom navigation to
 * check that neither favourites LiveData keeps an observer.
 */
package com.dorvaria.footapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import com.dorvaria.footapp.AppTestCase;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Video;
import com.dorvaria.footapp.viewmodel.MainViewModel;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class FavoritesFragmentTest extends AppTestCase {

    /**
     * Title of the video row, found by its text on both the Follow list and the favourites list.
     */
    private static final String HIGHLIGHTS = "Highlights: Desert Hawks 2 - 1 Atlas United";

    /** Room writes and its LiveData queries run on background threads: give them time. */
    private static void idleRoom() {
        // Several passes so that a write and the query it triggers can both deliver before a list
        // is read.
        for (int i = 0; i < 4; i++) {
            idle();
        }
    }

    @Test
    public void bookmarkedVideoIsListedUntilItsBookmarkIsTurnedOff() {
        chooseTeam("deserthawks");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView follow = layout(main).findViewById(R.id.main_followFragment_recycler);
        rowShowing(follow, HIGHLIGHTS).findViewById(R.id.main_adapter_video_latest_bookmark).performClick();
        idleRoom();

        NavigationView drawer = main.findViewById(R.id.main_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.main_drawer_favourites, 0);
        idleRoom();
        // The favourites recycler is looked up only after the drawer action, because that view
        // belongs to the screen the action opens.
        RecyclerView favourites = layout(main).findViewById(R.id.main_newsfragment_recycler);
        assertEquals(1, favourites.getAdapter().getItemCount());
        View bookmark = rowShowing(favourites, HIGHLIGHTS).findViewById(R.id.main_adapter_video_latest_bookmark);
        assertTrue("stored videos show their bookmark on", bookmark.isActivated());

        bookmark.performClick();
        idleRoom();
        layout(main);

        assertNull(rowShowing(favourites, HIGHLIGHTS));
        // With the list empty, the first child holds the loading_no_data view, and it must be
        // VISIBLE.
        assertEquals(View.VISIBLE, favourites.getChildAt(0).findViewById(R.id.loading_no_data).getVisibility());

        // The view model's calls with one video: deleting it hands the item over in an Object[].
        MainViewModel viewModel = ViewModelProviders.of(main).get(MainViewModel.class);
        // Only id, identifier and title are set; the title is what rowShowing matches.
        Video video = new Video();
        video.setId("fav01");
        video.setIdentifier("video9");
        video.setTitle("Saved for later");
        viewModel.addFavorite(video);
        idleRoom();
        assertNotNull(rowShowing(layout(main).findViewById(R.id.main_newsfragment_recycler), "Saved for later"));
        viewModel.deleteFavorite(video);
        idleRoom();
        assertNull(rowShowing(layout(main).findViewById(R.id.main_newsfragment_recycler), "Saved for later"));

        // Leaving the screen leaves no observer of the favourites behind.
        ((AHBottomNavigation) main.findViewById(R.id.mainActivity_bottomNavigation)).getViewAtPosition(0).performClick();
        idle();
        // Zero observers on both LiveData once the tab at position 0 has replaced this screen.
        assertEquals(0, observers(viewModel.getNewsFav()));
        assertEquals(0, observers(viewModel.getVideosFav()));
    }
}
