/*
 * Checks that SearchDao keeps home and venue search histories apart: a second DAO on the same
 * application reads the first one's saves, and clearing the home history through one leaves the
 * venue history in both.
 */
package com.miratix.sport.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDaoTest {

  @Test public void homeAndVenueHistoriesAreKeptApartAndClearedOneAtATime() {
    Application app = RuntimeEnvironment.getApplication();
    SearchDao dao = new SearchDao(app);
    dao.saveHomeSearch("跑步");
    dao.saveHomeSearch("篮球");
    dao.saveVenueSearch("体育馆");

    // A second DAO reads the same database file, as the other search screen would.
    SearchDao other = new SearchDao(app);
    // Entries come back in the order they were saved.
    assertEquals(Arrays.asList("跑步", "篮球"), other.getHomeSearches());
    assertEquals(Arrays.asList("体育馆"), other.getVenueSearches());

    other.clearHomeSearch();
    // The clear made through the other DAO is seen here, and the venue list is untouched.
    assertTrue(dao.getHomeSearches().isEmpty());
    assertEquals(Arrays.asList("体育馆"), dao.getVenueSearches());
  }
}
