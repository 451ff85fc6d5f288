/*
 * Bottom sheet that lets the user pick one competition filter from a list and keeps the choice in
 * default shared preferences under KEY_FILTER_STATE_PREF. Construction inflates the layout, fills
 * the title from the saved choice and attaches the list adapter. The sheet behavior is only looked
 * up after the first global layout, so clicks, expand, collapse and poke do nothing until then.
 * Callers supply rows through setFilterList, which always puts the ALL_CATEGORIES and MY_TEAM rows
 * first. Tapping a row saves its name, rebinds the rows and collapses the sheet, and the collapse
 * callback then writes that saved name into the title.
 */
package com.dorvaria.footapp.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.FilterElement;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.utils.ConversionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomFilterView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Preference key holding the filter name last picked in the list; readers fall back to the
     * ALL_CATEGORIES string when it is absent.
     */
    public static final String KEY_FILTER_STATE_PREF = "matches_filter_state";
    public static final String KEY_PREF_POKE_DONE = "poke_done";
    public static int ALL_CATEGORIES = R.string.all_competition;
    public static final int MY_TEAM = R.string.fav_team;

    private ConstraintLayout container;
    private AppCompatImageButton showFiltersButton;
    private TextView categoryTitle;
    private RecyclerView recyclerView;
    private BottomSheetBehavior bottomSheetBehavior;
    private int EXPANDED_TITLE = R.string.select_competition;
    private List<FilterElement> filterElements = new ArrayList<>();

    /**
     * Maps a filter name to its competition logo drawable; lookups use the exact row text, so case
     * matters, and both spellings of the CAF league name map to the same drawable. A name with no
     * entry gets no competition logo.
     */
    public static final Map<String, Integer> CompetitonLogo = new HashMap<String, Integer>() {{
        put("Champions League Europe", R.drawable.europa);
        put("Champions League", R.drawable.uefa);
        put("La Liga", R.drawable.liga);
        put("Premier League", R.drawable.premier_league);
        put("Serie A", R.drawable.seriea);
        put("Ligue 1", R.drawable.tn_ligue);
        put("Botola Pro", R.drawable.botola_pro);
        put("Algerie Ligue 1", R.drawable.lfp);
        put("Confederation CAF", R.drawable.caf_confederation);
        put("Champions League CAF", R.drawable.cl_caf);
        put("Champions league CAF", R.drawable.cl_caf);
        put("France League", R.drawable.ligue1);
        put("Ligue 1 France", R.drawable.ligue1);


    }};

    public BottomFilterView(Context context) {
        super(context);
        init(null);
    }


    public BottomFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BottomFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {

        inflate(getContext(), R.layout.view_bottom_filter, this);
        container = findViewById(R.id.container);
        showFiltersButton = findViewById(R.id.button_show_filters);
        categoryTitle = findViewById(R.id.selected_category);
        recyclerView = findViewById(R.id.filter_recycler);

        // Caps the sheet at 60% of the screen height in pixels, e.g. a 2000 px tall screen gives a
        // 1200 px maximum.
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        container.setMaxHeight((int) (height * 0.6));
        // The title starts as the saved filter name, or the ALL_CATEGORIES string when nothing has
        // been saved.
        categoryTitle.setText(PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString(KEY_FILTER_STATE_PREF, getContext().getString(ALL_CATEGORIES)));

        // The adapter keeps a reference to filterElements itself, so setFilterList has to change
        // that same list in place for the rows to follow.
        RecyclerView.Adapter adapter = new FilterElementAdapter(filterElements);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);


        // The title and the arrow button share onClick, so tapping either one toggles the sheet.
        categoryTitle.setOnClickListener(this);
        showFiltersButton.setOnClickListener(this);

        setupBehaviour();
    }


    private void setupBehaviour() {

        // BottomSheetBehavior.from reads the behavior from the layout params the parent sets, so
        // the lookup waits for a layout pass instead of running in the constructor.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomSheetBehavior = BottomSheetBehavior.from(BottomFilterView.this);
                if (bottomSheetBehavior == null)
                    return;

                // Removed once the behavior is found, so the setup below runs only on the first
                // successful layout.
                BottomFilterView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The collapsed sheet shows 88 dp; poke animates upward from this value.
                bottomSheetBehavior.setPeekHeight(new ConversionHelper(getContext()).dpTOpx(88));
                // Not hideable, so the user cannot drag the sheet below its peek height.
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        switch (newState) {
                            case BottomSheetBehavior.STATE_EXPANDED:
                                categoryTitle.setText(EXPANDED_TITLE);
                                // Records that the filter has been opened at least once; this code
                                // only ever sets the flag to true.
                                if (!PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getBoolean("filter_opened", false)) {
                                    PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit().putBoolean("filter_opened", true).apply();
                                }
                                break;
                            case BottomSheetBehavior.STATE_COLLAPSED:
                                // On collapse the title goes back to the saved filter, which picks
                                // up a choice just made in the list.
                                categoryTitle.setText(PreferenceManager.getDefaultSharedPreferences(getContext())
                                        .getString(KEY_FILTER_STATE_PREF, getContext().getString(ALL_CATEGORIES)));
                                break;
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                        // The offset is 0 when collapsed and 1 when expanded, so the button turns
                        // from 0 to 180 degrees and points at 90 halfway up.
                        showFiltersButton.setRotation(slideOffset * 180);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first layout, while no behavior exists yet, are ignored.
        if (bottomSheetBehavior == null)
            return;

        // Only the two settled states toggle; taps while the sheet is dragging or settling do
        // nothing.
        switch (bottomSheetBehavior.getState()) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                getContext().getString(R.string.mixpanel);
                break;
            case BottomSheetBehavior.STATE_EXPANDED:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                getContext().getString(R.string.mixpanel);
                break;

        }

    }

    /**
     * Rebuilds the rows as the fixed ALL_CATEGORIES and MY_TEAM entries followed by the given
     * ones, so n elements give n + 2 rows. Clearing first keeps repeated calls from stacking old
     * rows.
     */
    public void setFilterList(List<FilterElement> filterElementList) {

        this.filterElements.clear();
        this.filterElements.add(new FilterElement(getContext().getString(ALL_CATEGORIES)));
        this.filterElements.add(new FilterElement(getContext().getString(MY_TEAM)));
        this.filterElements.addAll(filterElementList);

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Does nothing until the first layout has found the behavior; collapse below follows the same
     * rule.
     */
    public void expand() {
        if (bottomSheetBehavior == null)
            return;

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    public void collapse() {
        if (bottomSheetBehavior == null)
            return;

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    /**
     * Before the behavior exists this reports STATE_COLLAPSED rather than failing.
     */
    public int getState() {
        if (bottomSheetBehavior != null) {
            return bottomSheetBehavior.getState();
        }
        return BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     * Binds filter rows to text views. The favorite team and the locale are read once, when init
     * builds the adapter, so later changes to either do not show in rows bound by this instance.
     */
    class FilterElementAdapter extends RecyclerView.Adapter<FilterElementAdapter.FilterViewHolder> {

        private List<FilterElement> filterElementList;
        private final Team mTeam;
        private String defaultLang;

        public FilterElementAdapter(List<FilterElement> dataset) {
            this.filterElementList = dataset;
            this.mTeam = ConfigUtil.getFavoriteTeam(getContext());
            PreferenceManager.getDefaultSharedPreferences(getContext());
            defaultLang = ConfigUtil.getDefaultLocale(getContext());
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new FilterViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.adapter_filter_element, parent, false));

        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, final int position) {

            FilterElement element = filterElementList.get(position);

            // The MY_TEAM row is recognised by its localized text. It shows the favorite team's
            // slug for the "ar" locale and the team's name otherwise.
            if (getContext().getString(MY_TEAM).equals(element.getFilterName())) {

                if (defaultLang.equals("ar"))
                    holder.filterName.setText(mTeam.getSlug());
                else
                    holder.filterName.setText(mTeam.getName());

            } else {
                holder.filterName.setText(element.getFilterName());

            }


            // A row is activated when its name equals the saved choice. With nothing saved, the
            // ALL_CATEGORIES row matches, so that row starts highlighted.
            if (element.getFilterName() != null && element.getFilterName().equals(PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getString(KEY_FILTER_STATE_PREF, getContext().getString(ALL_CATEGORIES)))) {
                holder.filterName.setActivated(true);
            } else {
                holder.filterName.setActivated(false);
            }

            if (getContext().getString(MY_TEAM).equals(element.getFilterName())) {

                Resources res = getResources();
                // Turns the team's logo file name into a drawable resource name, e.g.
                // "home-club.png" becomes "home_club"; getIdentifier returns 0 when the package
                // has no such drawable.
                int drawableResourceId = res.getIdentifier(mTeam.getLogo().replace("-", "_").replace(".png", ""), "drawable",
                        getContext().getPackageName());
                if (drawableResourceId != 0) {

                    Drawable drawable = (ContextCompat.getDrawable(getContext(), drawableResourceId));
                    // Width over height in float, so the logo keeps its shape at the fixed height.
                    float radio = (float) drawable.getMinimumWidth() / drawable.getMinimumHeight();
                    // 24 dp in pixels; at density 3 that is 72, so a 48 by 32 logo gets bounds of
                    // 108 by 72.
                    int size = ConversionHelper.dpToPx(24f,getContext());
                    drawable.setBounds(0, 0, (int) (size * radio), size);
                    holder.filterName.setCompoundDrawables(drawable, null, null, null);

                } else {
                    holder.filterName.setCompoundDrawables(null, null, null, null);
                }
            }

            // Runs after the team logo step: a row with no map entry ends with its compound
            // drawables cleared, but "my team" keeps the team logo that it was just given.
            if (CompetitonLogo.get(element.getFilterName()) != null) {

                // Competition logos are sized by the same rule as the team logo: a fixed 24 dp
                // height, with the width scaled by the drawable's aspect ratio.
                Integer resId = CompetitonLogo.get(element.getFilterName());

                Drawable drawable = (ContextCompat.getDrawable(getContext(), resId));
                float radio = (float) drawable.getMinimumWidth() / drawable.getMinimumHeight();
                int size = ConversionHelper.dpToPx(24f,getContext());
                drawable.setBounds(0, 0, (int) (size * radio), size);
                holder.filterName.setCompoundDrawables(drawable, null, null, null);
            } else if (!getContext().getString(MY_TEAM).equals(element.getFilterName())) {

                // Cleared explicitly because a recycled holder can still carry a logo from the row
                // it showed before.
                holder.filterName.setCompoundDrawables(null, null, null, null);


            }

        }


        @Override
        public int getItemCount() {
            return filterElementList.size();
        }

        /**
         * Holds one row's text view and handles taps on it.
         */
        public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView filterName;

            public FilterViewHolder(View itemView) {
                super(itemView);

                filterName = itemView.findViewById(R.id.filter_name);
                filterName.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Saves the tapped row's name and rebinds every row so the highlight moves to it,
                // then collapses; the collapse callback then copies the name into the title.
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(KEY_FILTER_STATE_PREF,
                        filterElementList.get(getLayoutPosition()).getFilterName()).apply();
                notifyDataSetChanged();
                collapse();
            }
        }

    }


    /**
     * Briefly lifts the collapsed sheet as a hint. After initialDelay milliseconds the peek height
     * rises by 80 dp and falls back, with an overshoot.
     */
    public void poke(int initialDelay) {
        if (bottomSheetBehavior == null)
            return;

        final int peekHeight = bottomSheetBehavior.getPeekHeight();
        final ValueAnimator pokeAnimator = ValueAnimator.ofInt(peekHeight,
                peekHeight + new ConversionHelper(getContext()).dpTOpx(80));
        pokeAnimator.setInterpolator(new OvershootInterpolator());
        // REVERSE with one repeat runs up and then back down, 450 ms each and about 900 ms in all,
        // ending at the starting peek height.
        pokeAnimator.setDuration(450);
        pokeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pokeAnimator.setRepeatCount(1);
        pokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                bottomSheetBehavior.setPeekHeight(value);
            }
        });

        // The no-argument Handler posts to the calling thread's looper, so poke must be called on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is checked again when the delay ends, so the hint is skipped if the
                // sheet has been opened in the meantime.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                    pokeAnimator.start();
            }
        }, initialDelay);
    }
}
