/*
 * A bottom sheet for choosing which competition ranking to show. The chosen filter name is kept in
 * default SharedPreferences, and the collapsed title, row highlights and row taps all read or
 * write that one key. init inflates the layout, caps the height, shows the stored filter's title
 * and wires a list adapter over filterElements. setupBehaviour waits for the first layout to
 * configure the sheet. Tapping a row saves its name, redraws the rows and collapses the sheet,
 * whose collapse callback then rewrites the title from the new value.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.ui.main.RankingFragment;
import com.dorvaria.footapp.utils.ConversionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomFilterRankingView extends ConstraintLayout implements View.OnClickListener
{
    public static final String KEY_FILTER_STATE_PREF = "ranking_filter_state";
    /**
     * Keyed by the displayed category text, not the raw filter name, so a logo shows only when the
     * display string matches exactly.
     */
    public static final Map<String, Integer> CompetitonLogo = new HashMap<String, Integer>() {{

        put("Champions League", R.drawable.uefa);
        put("La Liga", R.drawable.liga);
        put("Premier League", R.drawable.premier_league);
        put("Serie A", R.drawable.seriea);
        put("Ligue 1", R.drawable.tn_ligue);
        put("Botola Pro", R.drawable.botola_pro);
        put("Ligue Tunisie", R.drawable.tn_ligue);
        put("Confederation Cup", R.drawable.caf_confederation);
        put("Champions League : Groupe A", R.drawable.cl_caf);
        put("Champions League : Groupe B", R.drawable.cl_caf);
        put("France Ligue", R.drawable.ligue1);
        put("Ligue 1 France", R.drawable.ligue1);

    }};
    /**
     * Static and reassigned by every instance's init from the default_country string; used when no
     * filter has been stored yet.
     */
    public static String DEFAULT_RANKING;
    private static final int EXPANDED_TITLE = R.string.select_competition;
    private AppCompatImageButton showFiltersButton;
    private BottomSheetBehavior bottomSheetBehavior;
    private ConstraintLayout container;
    private TextView categoryTitle;
    private RecyclerView recyclerView;
    /**
     * The same list instance is given to the adapter, so setFilterList edits it in place.
     */
    private List<FilterElement> filterElements = new ArrayList<>();

    public BottomFilterRankingView(Context context)
    {
        super(context);
        init(null);
    }

    public BottomFilterRankingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public BottomFilterRankingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attributeSet)
    {
        inflate(getContext(), R.layout.view_bottom_filter, this);
        DEFAULT_RANKING = getContext().getString(R.string.default_country);
        container = findViewById(R.id.container);

        showFiltersButton = findViewById(R.id.button_show_filters);
        categoryTitle = findViewById(R.id.selected_category);
        recyclerView = findViewById(R.id.filter_recycler);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // The sheet may use at most 60% of the screen height, for example 1200 px on a 2000 px
        // screen.
        container.setMaxHeight((int) (screenHeight * 0.6));


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String filter = sharedPreferences.getString(KEY_FILTER_STATE_PREF, DEFAULT_RANKING);

        // A stored name without a map entry is turned into a title: "la_liga" becomes "La liga".
        // The name must be non-empty for substring(0, 1).
        String strCategory = RankingFragment.COMPETITION_MAP.get(filter);

        if (strCategory == null)
        {
            strCategory = filter.replace("_", " ");
            strCategory = strCategory.substring(0, 1).toUpperCase() + strCategory.substring(1);
        }
        categoryTitle.setText(strCategory);

        FilterElementAdapter adapter = new FilterElementAdapter(filterElements);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);


        categoryTitle.setOnClickListener(this);
        showFiltersButton.setOnClickListener(this);

        setupBehaviour();


    }

    /**
     * Deferred to a global layout pass because BottomSheetBehavior.from reads the layout params
     * the parent assigns, which the constructor does not yet have. The listener removes itself, so
     * the setup runs once.
     */
    private void setupBehaviour()
    {
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                bottomSheetBehavior = BottomSheetBehavior.from(BottomFilterRankingView.this);
                if (bottomSheetBehavior == null) return;
                BottomFilterRankingView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 88 dp stays visible while collapsed; the sheet cannot be hidden entirely.
                bottomSheetBehavior.setPeekHeight(new ConversionHelper(getContext()).dpTOpx(88));
                bottomSheetBehavior.setHideable(false);

                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
                {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState)
                    {
                        switch (newState)
                        {
                            // On collapse the title goes back to the stored filter, which a row
                            // tap may just have changed.
                            case BottomSheetBehavior.STATE_COLLAPSED:
                            {
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                                String filter = sharedPreferences.getString(KEY_FILTER_STATE_PREF, DEFAULT_RANKING);
                                String strCategory = RankingFragment.COMPETITION_MAP.get(filter);
                                if (strCategory == null)
                                {
                                    strCategory = filter.replace("_", " ");
                                    strCategory = strCategory.substring(0, 1).toUpperCase() + strCategory.substring(1);
                                }
                                categoryTitle.setText(strCategory);

                                break;
                            }
                            // When expanded, the title becomes the "select competition" prompt.
                            case BottomSheetBehavior.STATE_EXPANDED:
                            {
                                categoryTitle.setText(EXPANDED_TITLE);
                            }
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset)
                    {
                        // slideOffset goes from 0 collapsed to 1 expanded, so the button turns
                        // from 0 to 180 degrees, 90 at half way.
                        showFiltersButton.setRotation(slideOffset * 180);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Taps before the first layout pass do nothing, because the behavior is not set up yet.
        if (bottomSheetBehavior == null)
        {
            return;
        }
        int behaviourState = bottomSheetBehavior.getState();
        // Toggles between collapsed and expanded; taps while dragging or settling are ignored.
        switch (behaviourState)
        {
            case BottomSheetBehavior.STATE_COLLAPSED:
            {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                getContext().getString(R.string.mixpanel);
                break;
            }
            case BottomSheetBehavior.STATE_EXPANDED:
            {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                getContext().getString(R.string.mixpanel);
                break;
            }
        }
    }

    /**
     * Replaces the contents of the list shared with the adapter, so notifyDataSetChanged is enough
     * to show the new rows.
     */
    public void setFilterList(List<FilterElement> list)
    {
        filterElements.clear();
        filterElements.addAll(list);

        if (recyclerView != null && recyclerView.getAdapter() != null)
        {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void expand()
    {
        if (bottomSheetBehavior == null) return;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapse()
    {
        if (bottomSheetBehavior == null) return;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Reports collapsed until the behavior has been set up.
     */
    public int getState()
    {
        if (bottomSheetBehavior != null)
        {
            return bottomSheetBehavior.getState();
        }
        else return BottomSheetBehavior.STATE_COLLAPSED;
    }

    class FilterElementAdapter extends RecyclerView.Adapter<FilterElementAdapter.FilterViewHolder>
    {
        private List<FilterElement> filterElementList;

        public FilterElementAdapter(List<FilterElement> filterElementList)
        {
            this.filterElementList = filterElementList;
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.adapter_filter_element, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder viewHolder, int position)
        {
            FilterElement filterElement = filterElementList.get(position);
            String filterName = filterElement.getFilterName();

            // Same title rule as in init: map lookup first, else underscores become spaces and the
            // first letter is capitalised.
            String strCategory = RankingFragment.COMPETITION_MAP.get(filterElement.getFilterName());
            if (strCategory == null)
            {
                strCategory = filterName.replace("_", " ");
                strCategory = strCategory.substring(0, 1).toUpperCase() + strCategory.substring(1);
            }
            viewHolder.filterName.setText(strCategory);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            String filterState = sharedPreferences.getString(KEY_FILTER_STATE_PREF, DEFAULT_RANKING);

            // The highlight compares the raw filter name with the stored preference, not the
            // display text.
            if (filterElement.getFilterName().equals(filterState))
            {
                viewHolder.filterName.setActivated(true);
            }
            else
            {
                viewHolder.filterName.setActivated(false);
            }

            if (CompetitonLogo.get(strCategory) != null)
            {
                Integer pictureResource = CompetitonLogo.get(strCategory);
                // The drawable is created from its resource id each time the row is bound.
                Drawable drawable = ContextCompat.getDrawable(getContext(), pictureResource);
                // Width over height in float, so a 40 by 30 logo keeps its shape at the fixed height.
                float ratio = (float) drawable.getMinimumWidth() / drawable.getMinimumHeight();
                // Fixed 24 dp height; the width follows the ratio, so with 72 px height a ratio of
                // 1.333 gives 96 px.
                int size = ConversionHelper.dpToPx(24, getContext());

                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // must be assigned first.
                drawable.setBounds(0, 0, (int) (ratio * size), size);
                viewHolder.filterName.setCompoundDrawables(drawable, null, null, null);
            }
            else {
                // Clears a logo that a recycled holder may still show from an earlier row.
                viewHolder.filterName.setCompoundDrawables(null, null, null, null);
            }
        }

        @Override
        public int getItemCount()
        {
            return filterElementList.size();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            private TextView filterName;

            public FilterViewHolder(@NonNull View itemView)
            {
                super(itemView);

                filterName = itemView.findViewById(R.id.filter_name);
                filterName.setOnClickListener(this);
            }

            @Override
            public void onClick(View v)
            {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                // Saves the tapped row's filter name as the new selection; apply writes it
                // asynchronously, but later reads see it at once.
                sharedPreferences.edit().putString(KEY_FILTER_STATE_PREF, filterElementList.get(this.getLayoutPosition()).getFilterName()).apply();
                // Rebinds every row so the activated highlight moves to the new choice.
                FilterElementAdapter.this.notifyDataSetChanged();
                // Collapsing triggers the collapsed callback, which updates the title from the
                // value just saved.
                collapse();
            }
        }
    }
}
