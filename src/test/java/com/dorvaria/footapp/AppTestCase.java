package com.dorvaria.footapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaria.footapp.model.Team;
import com.dorvaria.footapp.utils.ConfigUtil;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Base of the app's tests: each test gets a new FirebaseApp, so the database stand-in starts again
 * from the seed (stubs/seed/database.json, set by the build).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearFirebase() {
        // The next FirebaseDatabase.getInstance() then builds a new instance, which starts again
        // from the seed.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * ViewModelProviders keeps one static AndroidViewModelFactory holding the first test's Application, so
     * later tests' view models would read that test's preferences: forget it after each test.
     */
    @After
    public void clearViewModelFactory() throws Exception {
        // This reads a private field by name; if the lifecycle library renames it, this throws
        // NoSuchFieldException and every test fails.
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the database callbacks and background work have been delivered. */
    protected static void idle() {
        // Twenty rounds of sleeping 15 ms give about 300 ms of real time. The sleeps let
        // background threads post results, which the following idle() then runs.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Reads one value of the database stand-in. */
    protected static Object read(String path) {
        // An array is used because the anonymous listener can only capture effectively final
        // locals.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        // This is null when the path holds nothing or the callback has not arrived within idle().
        return value[0];
    }

    /** Copies the seed's cl_caf_a twice under the league node (rankingv2, soccer, reward): four competitions. */
    protected static void fourCompetitions(String node) {
        // cl_caf_a must exist in the seed under node. The writes complete asynchronously; callers
        // idle before reading them.
        Object caf = read("league1/" + node + "/cl_caf_a");
        FirebaseDatabase.getInstance().getReference("league1/" + node + "/cl_caf_b").setValue(caf);
        FirebaseDatabase.getInstance().getReference("league1/" + node + "/cl_caf_c").setValue(caf);
    }

    /** Stores the seed team as the favourite, as TeamActivity does. */
    protected static Team chooseTeam(String identifier) {
        final Team[] team = new Team[1];
        FirebaseDatabase.getInstance().getReference("league1/teams").child(identifier)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        team[0] = dataSnapshot.getValue(Team.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        idle();
        // team[0] is null when identifier is not a child of league1/teams.
        ConfigUtil.updateUserFavoriteTeam(context(), team[0]);
        return team[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before the looper is run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the looper, then measures and lays out the activity's views (720x1280) so RecyclerViews
     * bind their rows; nothing runs after, since a later traversal would lay them out again.
     */
    protected static Activity layout(Activity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return activity;
    }

    /** Lets the league tabs' 300 ms refresh run, then lays the screen out so the rows are bound. */
    protected static void refreshLeagueTab(Activity activity) {
        // 400 ms of looper time is more than the 300 ms delay, so the refresh has run before
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        layout(activity);
    }

    /** The text of a TextView of the bound row at the position. */
    protected static String rowText(RecyclerView recycler, int position, int id) {
        // The position must be bound after layout(); an off-screen row has no view holder and this
        // throws NullPointerException.
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    /** The bound row of the list that shows the text, or null. */
    protected static View rowShowing(ViewGroup list, String text) {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            found.clear();
            // findViewsWithText matches case-insensitively on contained text, so "Cairo" also
            // finds "cairo club".
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** How many observers the LiveData holds, active or not. */
    protected static int observers(LiveData<?> data) {
        try {
            // This is the private observer map; it counts observers regardless of their lifecycle
            // state.
            Field observers = LiveData.class.getDeclaredField("mObservers");
            observers.setAccessible(true);
            return ((SafeIterableMap<?, ?>) observers.get(data)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the next started
        // activity or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
