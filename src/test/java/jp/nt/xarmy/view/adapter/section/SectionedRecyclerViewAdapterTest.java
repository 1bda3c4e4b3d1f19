package jp.nt.xarmy.view.adapter.section;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.nt.xarmy.R;
import jp.nt.xarmy.entity.restaurant.RestaurantEntity;
import jp.nt.xarmy.entity.restaurant.RestaurantThemeEntity;
import jp.nt.xarmy.view.adapter.content.RestaurantAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Header and item rows sit where RestaurantFragment.click counts them: for themes of sizes 2 and
 * 1, headers at 0 and 3, entries at 1, 2 and 4, and a tap reports that row position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionedRecyclerViewAdapterTest {

    @Test
    public void headerBeforeEachTheme_tapReportsSectionedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<RestaurantThemeEntity> themes = new ArrayList<>(Arrays.asList(
                theme("エリア1", "A", "B"), theme("エリア2", "C")));
        List<Integer> taps = new ArrayList<>();
        RestaurantAdapter base = new RestaurantAdapter(activity, themes, (view, position) -> taps.add(position));
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter(activity, R.layout.section, R.id.section_text, base);
        // As RestaurantFragment.setSection builds them: each starts at the count of entries before it.
        adapter.setSections(new SectionedRecyclerViewAdapter.Section[]{
                new SectionedRecyclerViewAdapter.Section(0, "エリア1"),
                new SectionedRecyclerViewAdapter.Section(2, "エリア2")});

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.shop_name);
            rows.add(name != null ? name.getText().toString() : "#" + ((TextView) row.findViewById(R.id.section_text)).getText());
        }
        assertEquals(Arrays.asList("#エリア1", "A", "B", "#エリア2", "C"), rows);

        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(4, 1), taps);
    }

    private static RestaurantThemeEntity theme(String name, String... restaurants) {
        RestaurantThemeEntity theme = new RestaurantThemeEntity();
        theme.setThemeName(name);
        ArrayList<RestaurantEntity> entities = new ArrayList<>();
        for (String restaurant : restaurants) {
            RestaurantEntity entity = new RestaurantEntity();
            entity.setName(restaurant);
            entity.setMenuCategories(new ArrayList<>());
            entity.setReservationUrl("");
            entities.add(entity);
        }
        theme.setRestaurantEntity(entities);
        return theme;
    }
}
