/*
 * Fills TeamActivity's package-private view fields by looking up required views by id in a source
 * view, and unbind nulls them again. The one-argument constructor uses the window's decor view as
 * the source.
 */
package com.dorvaria.footapp.ui.team;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvaria.footapp.R;

public class TeamActivity_ViewBinding implements Unbinder
{
	private TeamActivity target;

	public TeamActivity_ViewBinding(TeamActivity target)
	{
		// The decor view holds the whole inflated content, so both ids are found after
		// setContentView.
		this(target, target.getWindow().getDecorView());
	}

	public TeamActivity_ViewBinding(TeamActivity target, View source)
	{
		this.target = target;

		target.teamRecyclerView = Utils.findRequiredViewAsType(source, R.id.team_recycler, "field 'teamRecyclerView'", RecyclerView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	public void unbind()
	{
		TeamActivity target = this.target;
		// A second unbind is rejected, since target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.teamRecyclerView = null;
		target.toolbar = null;
	}
}
