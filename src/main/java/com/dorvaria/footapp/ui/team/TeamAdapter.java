/*
 * Shows teams in a RecyclerView with each logo and a highlight ring around the selected team.
 * Binding first fades in rows past the furthest position seen, then loads a bundled drawable
 * derived from the logo file name, falling back to a remote image. Each row's container is tagged
 * with its position, and a tap uses that tag to set selectedTeam and pass it to the listener.
 */
package com.dorvaria.footapp.ui.team;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvaria.footapp.GlideApp;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Team;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * The caller's list is kept by reference, not copied.
	 */
	private final List<Team> data;
	private Team selectedTeam;
	private SelectTeamListener selectTeamListener;
	/**
	 * Furthest position already animated; starting at 0, the row at position 0 is never faded in.
	 */
	private int lastPosition;

	public TeamAdapter(List<Team> list, Team selectedTeam)
	{
		this.data = list;
		this.selectedTeam = selectedTeam;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false);

		return new TeamViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{

		setAnimation(holder.itemView, position);
		bindTeam((TeamViewHolder) holder, position);
	}


	private void bindTeam(TeamViewHolder holder, int position)
	{
		Team team = data.get(position);

		Resources resources = holder.itemView.getContext().getResources();
		// Turns a file name into a resource name, which may not contain hyphens: "real-madrid.png"
		// becomes "real_madrid".
		String logoName = team.getLogo().replace("-", "_").replace(".png", "");
		// getIdentifier returns 0 when no drawable has that name.
		int resourceId = resources.getIdentifier(logoName, "drawable", holder.itemView.getContext().getPackageName());
		Log.d("resource", logoName);
		// No bundled logo: fall back to the remote image
		Drawable drawable = resourceId != 0 ? resources.getDrawable(resourceId) : null;

		if (drawable == null)
		{
			GlideApp.with(holder.itemView.getContext())
					.load("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/team%2F" + team.getLogo() + "?alt=media")
					.placeholder(R.drawable.team_logo_not_found)
					.error(R.drawable.team_logo_not_found)
					.into(holder.teamImageView);
		}
		else
		{
			holder.teamImageView.setImageDrawable(drawable);
		}

		// Updated on every bind, so a recycled holder reports its current row when tapped.
		holder.teamContainer.setTag(position);

		// Compared by identifier, so the stored favourite matches the list's team even when they
		// are different objects.
		if (selectedTeam != null && team.getIdentifier().equals(selectedTeam.getIdentifier()))
		{
			holder.outerCircle.setActivated(true);
		}
		else
		{
			holder.outerCircle.setActivated(false);
		}
	}


	@Override
	public int getItemCount()
	{
		return data.size();
	}

	private void setAnimation(View viewToAnimate, int position)
	{
		// If the bound view wasn't previously displayed on screen, it's animated
		if (position > lastPosition)
		{
			Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.fade_in);
			viewToAnimate.startAnimation(animation);
			lastPosition = position;
		}
	}

	public Team getSelectedTeam()
	{
		return selectedTeam;
	}

	public void setSelectTeamListener(SelectTeamListener selectTeamListener)
	{
		this.selectTeamListener = selectTeamListener;
	}

	public interface SelectTeamListener
	{
		void onSelect(Team team);
	}

	/**
	 * Inner, not static, so clicks can reach data, selectedTeam and the listener.
	 */
	class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		@BindView(R.id.team_logo)
		ImageView teamImageView;
		@BindView(R.id.outer_circle)
		ImageView outerCircle;
		@BindView(R.id.team_container)
		View teamContainer;

		public TeamViewHolder(View itemView)
		{
			super(itemView);

			ButterKnife.bind(this, itemView);
			teamContainer.setOnClickListener(this);

		}

		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.team_container)
			{
				// The listener is called without a null check, so setSelectTeamListener must run
				// before any row can be tapped.
				selectedTeam = data.get((Integer) teamContainer.getTag());
				selectTeamListener.onSelect(selectedTeam);
			}
		}
	}
}
