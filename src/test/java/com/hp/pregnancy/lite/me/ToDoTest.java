/*
 * On a phone, adds to-dos through the add activity, one taken from a day in the weekly list and
 * one typed. After returning it checks the database, then ticks one to-do, moves it and deletes
 * another through the list's callbacks. On a tablet the add screen is a fragment in the detail
 * pane; it is typed into and confirmed with the same right-hand button. The data manager is read
 * again after every action, so each assertion sees what was stored.
 */
package com.hp.pregnancy.lite.me;

import static com.hp.pregnancy.lite.me.MeApp.click;
import static com.hp.pregnancy.lite.me.MeApp.row;
import static com.hp.pregnancy.lite.me.MeApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.todo.AddToDoScreen;
import com.hp.pregnancy.lite.me.todo.ToDoListScreen;
import com.hp.pregnancy.lite_tab.AddToDoTab;
import com.hp.pregnancy.model.ToDo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * To-dos added from the days and of one's own, ticked, reordered and deleted on phone;
 * one's own added on tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class ToDoTest {

    @Test
    public void addTickReorderDeleteOnPhone() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        ToDoListScreen list = (ToDoListScreen) MeApp.openEntry(main, MeApp.TO_DO);
        MeApp.tapRight(main);
        // The to-do list's "+" starts the add screen as its own activity on phones.
        AddToDoScreen add = MeApp.startedActivity(main, AddToDoScreen.class);
        ExpandableListView days = (ExpandableListView) add.findViewById(R.id.allWeeklyListData);
        // Week 20, its first day (day 134).
        click(days.getExpandableListAdapter().getChildView(19, 0, false, null, days).findViewById(R.id.toDoChildLayout));
        ((EditText) add.findViewById(R.id.itemText)).setText("Pack the hospital bag");
        click(add.findViewById(R.id.iv_right));
        assertTrue(add.isFinishing());

        MeApp.backToMain();
        PregnancyAppDataManager data = PregnancyAppDataManager.getSingleInstance(main);
        ArrayList<ToDo> toDos = data.getAllToDo();
        assertEquals(2, toDos.size());
        // Day 134 is the first day of group 19 counted from 0: 19 × 7 = 133 days before it, plus
        // one. It comes first in the stored order.
        assertEquals(134, toDos.get(0).getDay());
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.toDoList);
        assertEquals("Pack the hospital bag", ((TextView) row(rows, 2).findViewById(R.id.questionText)).getText().toString());

        click(row(rows, 2).findViewById(R.id.rl_todo_list_item_parent));
        // Tapping the row ticks the typed to-do, which is stored second; completed is stored as 1.
        assertEquals(1, data.getAllToDo().get(1).getCompleted());

        // Moving list position 2 to 1 puts the typed to-do first in the stored order, so list
        // positions run one ahead of stored indexes.
        list.onItemMove(2, 1);
        assertEquals("Pack the hospital bag", data.getAllToDo().get(0).getDetail());

        // Position 1 now holds the typed to-do. It is removed only after the Snackbar times out,
        // hence the five-second idle.
        list.onItemDelete(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, data.getAllToDo().size());
        // Only the day-134 to-do is left.
        assertEquals(134, data.getAllToDo().get(0).getDay());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void ownToDoOnTablet() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        MeApp.openEntry(main, MeApp.TO_DO);
        MeApp.tapRight(main);
        AddToDoTab add = (AddToDoTab) shown(main);
        ((EditText) add.getView().findViewById(R.id.itemText)).setText("Buy a car seat");
        MeApp.tapRight(main);
        assertTrue(shown(main) instanceof ToDoListScreen);
        // The typed to-do is the only one stored, so it is at index 0.
        assertEquals("Buy a car seat", PregnancyAppDataManager.getSingleInstance(main).getAllToDo().get(0).getDetail());
    }
}
