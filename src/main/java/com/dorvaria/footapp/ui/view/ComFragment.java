package com.dorvaria.footapp.ui.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment that talks to its host activity through CommunicationListener.
 */
public class ComFragment extends Fragment {

    public interface CommunicationListener {
        /**
         * The host activity gets this callback from each ComFragment once it has loaded its data.
         */
        void onDataLoaded(Fragment fragment, boolean isEmpty, boolean firstRefresh);
    }

    /**
     * The hosting activity, or null while detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * The host activity, which must implement CommunicationListener.
     */
    public CommunicationListener getCommunicationListener() {
        // Casting null gives null while detached. A host that does not implement the interface
        // throws ClassCastException.
        return (CommunicationListener) getActivity();
    }
}
