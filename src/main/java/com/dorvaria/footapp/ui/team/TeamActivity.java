/*
 * Lets the user pick a favourite team from a three-column grid, either on first run or when opened
 * from settings. onCreate logs an analytics event, reads the settings flag, then observes the
 * ViewModel's team list. Each emission builds a fresh TeamAdapter with the stored favourite
 * highlighted and a selection listener. A selection moves the push-topic subscription from the old
 * team to the new one, saves the choice and onboarding status, and logs it. The screen then either
 * restarts MainActivity in a new task or just finishes, and the observer is removed in onDestroy.
 */
package com.dorvaria.footapp.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.push.TopicManager;
import com.dorvaria.footapp.ui.main.MainActivity;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.dorvaria.footapp.viewmodel.TeamViewModel;

import java.util.List;

public class TeamActivity extends AppCompatActivity
{
	public static final int ACTIVITY_REQUEST_CODE = 502;
	/**
	 * Boolean extra: when true the screen returns to its caller after a pick instead of launching
	 * MainActivity.
	 */
	public static final String KEY_EXTRAS_IS_SETTINGS = "is_settings";
	@BindView(R.id.team_recycler)
	RecyclerView teamRecyclerView;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	TeamAdapter adapter;
	/**
	 * Stays false when the intent has no extras, which selects the first-run path.
	 */
	boolean isSetting = false;
	private TeamViewModel teamViewModel;
	private Observer<List<Team>> mObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_choice_activity);
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle(R.string.activity_title_choose_team);
		}

		// Firebase Analytics Record Basic Event
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_ID, "team");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Display team activity");

		FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("display_team", params);

		getString(R.string.mixpanel);

		retrieveExtras();

		// Three teams per row.
		GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
		teamRecyclerView.setLayoutManager(layoutManager);

		teamViewModel = ViewModelProviders.of(this).get(TeamViewModel.class);
		teamRecyclerView.setAdapter(adapter);
		// Runs on each team-list emission and replaces the adapter, so the highlighted team is the
		// favourite stored at that moment.
		mObserver = teamList -> {
			Team favoriteTeam = ConfigUtil.getFavoriteTeam(getApplicationContext());
			adapter = new TeamAdapter(teamList, favoriteTeam);

			adapter.setSelectTeamListener(new TeamAdapter.SelectTeamListener()
			{
				@Override
				public void onSelect(Team team)
				{

					if (adapter == null)
					{
						return;
					}

					if (team == null)
					{
						Toast.makeText(getApplicationContext(), R.string.toast_please_choose_a_team, Toast.LENGTH_SHORT).show();
						return;
					}
					TopicManager topicManager = new TopicManager();

					// Must be read before updateUserFavoriteTeam below overwrites it, or the old
					// topic name could not be rebuilt.
					Team currentFavoriteTeam = ConfigUtil.getFavoriteTeam(getApplicationContext());

					// The old team's topic is unsubscribed under the name it was subscribed under:
					// identifier and locale.
					if (currentFavoriteTeam != null && !currentFavoriteTeam.getIdentifier().equals(team.getIdentifier())) topicManager.unsubscribeToTopic(currentFavoriteTeam.getIdentifier() + ConfigUtil.getDefaultLocale(getApplicationContext()));

					ConfigUtil.updateUserFavoriteTeam(getApplicationContext(), team);
					ConfigUtil.updateOnboardingStatus(getApplicationContext());

					String locale = ConfigUtil.getDefaultLocale(getApplicationContext());
					// Topic name is the identifier followed directly by the locale, for example
					// "abc" and "fr" give "abcfr", matching the unsubscribe form above.
					topicManager.subscribeToTopic(team.getIdentifier() + locale);

					Bundle selectTeamEventParams = new Bundle();

					selectTeamEventParams.putString(FirebaseAnalytics.Param.ITEM_ID, "team");
					selectTeamEventParams.putString(FirebaseAnalytics.Param.ITEM_NAME, team.getName());

					FirebaseAnalytics.getInstance(TeamActivity.this.getApplicationContext())
							.logEvent("select_team_" + team.getIdentifier(), selectTeamEventParams);
					// From settings the caller is still on the stack, so finishing returns there.
					// Otherwise MainActivity becomes the root of a fresh task and back cannot
					// return to this screen.
					if (!isSetting)
					{
						Intent intent = new Intent(getApplicationContext(), MainActivity.class);
						// Clear back stack
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
					else
					{
						finish();
					}
				}
			});

			teamRecyclerView.setAdapter(adapter);
		};


		// Bound to this activity's lifecycle, so updates only arrive while it is active.
		teamViewModel.getTeamLiveData().observe(this, mObserver);
	}

	private void retrieveExtras()
	{
		if (getIntent().getExtras() == null)
		{
			return;
		}
		// Bundle.getBoolean yields false when the key is absent.
		this.isSetting = getIntent().getExtras().getBoolean(KEY_EXTRAS_IS_SETTINGS);
	}

	@Override
	protected void onDestroy()
	{
		teamViewModel.getTeamLiveData().removeObserver(mObserver);
		super.onDestroy();
	}
}
