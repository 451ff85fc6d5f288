/*
 * Lists a match's comments as text rows, each one prefixed with its minute. An empty list still
 * yields one row, built from the no-data layout, so the screen shows a placeholder instead of
 * blank space.
 */
package com.dorvaria.footapp.ui.matchdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Comment;

import java.util.List;

public class CommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Comment> dataList;
    private Context mContext;

    public CommentRecyclerAdapter(Context context, List<Comment> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With no comments, the single row counted by getItemCount gets the no-data layout.
        if(dataList.size()==0){
            return new NoDataViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.events_timeline_no_data, viewGroup, false));
        }
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.comment_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The placeholder holder is left as inflated; only comment rows are filled.
        if (dataList.size() > 0) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
            Comment comment = dataList.get(position);
            // Example: minute 45 with comment "Goal" shows as "45' | Goal".
            commentViewHolder.comment.setText(comment.getMinute()+"' | "+comment.getComment());
        }
    }

    @Override
    public int getItemCount() {
        // One placeholder row when there are no comments
        return dataList.size() == 0?1:dataList.size();
    }

    class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment)
        TextView comment;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
