/*
 * Checks the natural (Comparable) order of two models by sorting hand-built lists with
 * Collections.sort and comparing the ids that come out. Match times are parsed from text by
 * DateFormatter before sorting. Collections.sort is stable, so rows whose keys compare equal keep
 * their input order, which the tie case relies on.
 */
package com.lanvelia.liveline.models;

import static org.junit.Assert.assertEquals;

import common.text.DateFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The natural orders the match lists and the points table sort by. */
@RunWith(RobolectricTestRunner.class)
public class ModelOrderingTest {

    @Test
    public void matchesSortByDateAscendingKeepingTies() {
        // tieA and tieB share a timestamp, so the expected tieA-before-tieB order holds only if
        // the comparison returns zero for equal dates; the two Mar 29 rows check that 10:00 AM
        // sorts before 08:00 PM, so the AM/PM marker is honoured.
        String[][] rows = {{"late", "Apr 10, 2020 09:30 AM"}, {"first", "Mar 29, 2020 08:00 PM"},
                {"tieA", "Apr 02, 2020 02:00 PM"}, {"tieB", "Apr 02, 2020 02:00 PM"}, {"early", "Mar 29, 2020 10:00 AM"}};
        List<AllMatchesModel> matches = new ArrayList<>();
        for (String[] row : rows) {
            AllMatchesModel match = new AllMatchesModel();
            match.setMatchId(row[0]);
            match.setDate_time(DateFormatter.parse(row[1]));
            matches.add(match);
        }
        Collections.sort(matches);
        List<String> ids = new ArrayList<>();
        for (AllMatchesModel match : matches) {
            ids.add(match.getMatchId());
        }
        assertEquals(Arrays.asList("early", "first", "tieA", "tieB", "late"), ids);
    }

    @Test
    public void teamsSortByPointsThenNetRunRateDescending() {
        // Points decide first, putting E (12) and B (10) ahead of the three 8-point teams; among
        // A, C and D the higher net run rate comes first, giving C 0.9, A 0.5, D -1.2.
        Object[][] rows = {{"A", 8, 0.5}, {"B", 10, -0.1}, {"C", 8, 0.9}, {"D", 8, -1.2}, {"E", 12, -2.0}};
        List<IplDataModel> teams = new ArrayList<>();
        for (Object[] row : rows) {
            IplDataModel team = new IplDataModel();
            team.setShortName((String) row[0]);
            team.setPts((Integer) row[1]);
            team.setNetRR((Double) row[2]);
            teams.add(team);
        }
        Collections.sort(teams);
        List<String> order = new ArrayList<>();
        for (IplDataModel team : teams) {
            order.add(team.getShortName());
        }
        assertEquals(Arrays.asList("E", "B", "C", "A", "D"), order);
    }
}
