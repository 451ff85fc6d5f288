/*
 * Builds the commentary screen: onCreateView inflates the layout, reads the match from the hosting
 * activity, then fills a RecyclerView with that match's comments in the reverse of their stored
 * order. newInstance stores the match in the arguments bundle, but the match shown here is taken
 * from the activity rather than from those arguments.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Match;

import java.util.ArrayList;
import java.util.Collections;

public class LiveCommentaryFragment extends Fragment {
    private Match mMatch;
    private RecyclerView commentRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_fragment, container, false);
        // initExtra must run before initView, because initView reads mMatch.
        initExtra();
        initView(view);
        return view;
    }

    public static LiveCommentaryFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        // The match is stored under the fully qualified name of the Match class.
        bundle.putSerializable(Match.class.getName(), match);
        LiveCommentaryFragment mCommentFragment = new LiveCommentaryFragment();
        mCommentFragment.setArguments(bundle);

        return mCommentFragment;
    }

    private void initExtra() {
        // getActivity is null when the fragment is not attached; mMatch then stays null and the
        // list is shown empty. The cast throws ClassCastException if the host is not a
        // MatchDetailsActivity.
        if (getActivity() != null) {
            mMatch = ((MatchDetailsActivity) getActivity()).getMatch();
        }
    }

    private void initView(View view) {
        commentRecycler = view.findViewById(R.id.comment_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        final ArrayList commentList = new ArrayList<>();

        // Only the copy is reversed, so the match's own list keeps its order; comments A, B, C are
        // shown as C, B, A.
        if (mMatch != null && mMatch.getComments() != null) {
            commentList.addAll(mMatch.getComments());
            //Reverse commentList order
            Collections.reverse(commentList);
        }

        CommentRecyclerAdapter commentRecyclerAdapter = new CommentRecyclerAdapter(getContext(), commentList);
        commentRecycler.setLayoutManager(layoutManager);
        commentRecycler.setAdapter(commentRecyclerAdapter);

    }
}
