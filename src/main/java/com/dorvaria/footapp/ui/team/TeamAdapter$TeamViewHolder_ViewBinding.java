/*
 * Fills a TeamViewHolder's three view fields from its item view by id, requiring each view to
 * exist; teamContainer is kept as a plain View. unbind nulls the fields and clears the target, so
 * a second call throws IllegalStateException.
 */
package com.dorvaria.footapp.ui.team;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class TeamAdapter$TeamViewHolder_ViewBinding implements Unbinder
{
	private TeamAdapter.TeamViewHolder target;

	public TeamAdapter$TeamViewHolder_ViewBinding(TeamAdapter.TeamViewHolder target, View source)
	{
		this.target = target;

		target.teamImageView = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'teamImageView'", ImageView.class);
		target.outerCircle = Utils.findRequiredViewAsType(source, R.id.outer_circle, "field 'outerCircle'", ImageView.class);
		target.teamContainer = Utils.findRequiredView(source, R.id.team_container, "field 'teamContainer'");
	}

	@Override
	public void unbind()
	{
		TeamAdapter.TeamViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.teamImageView = null;
		target.outerCircle = null;
		target.teamContainer = null;
	}
}
