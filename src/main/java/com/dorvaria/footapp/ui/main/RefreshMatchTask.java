/*
 * A Runnable posted by MatchesFragment that, when run, redraws that fragment from the map it was
 * given.
 */
package com.dorvaria.footapp.ui.main;

import java.util.LinkedHashMap;

class RefreshMatchTask implements Runnable {
    final MatchesFragment fragment;
    final LinkedHashMap matches;

    RefreshMatchTask(MatchesFragment fragment, LinkedHashMap matches) {
        this.fragment = fragment;
        this.matches = matches;
    }

    @Override
    public void run() {
        fragment.refreshMatch(matches);
    }
}
