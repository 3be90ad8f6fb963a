/*
 * Checks the member's profile as three screens show it: the folding profile, the tabbed profile
 * and the tabbed lists on the home screen. Each is tried for a Muntasebaat member and for an
 * ordinary Member, whose lists differ in length and whose folding screen hides the lawazim and
 * masjid sections. Rows come from the stub service, and rows gives -1 until a list has an adapter,
 * so waits can compare counts directly. A separate test checks that a stored password cannot be
 * read back as plain text from the AppKeyz preferences.
 */
package com.obvaro.almuntasebaat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaro.almuntasebaat.activity.MainActivity;
import com.obvaro.almuntasebaat.rules.MessageWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;

public class ProfileTest extends StubbedApp {

    private static int rows(View parent, int id) {
        AdapterView<?> list = parent.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void foldingProfileShowsLawazimAndMasjidOnlyForMuntasebaat() throws Exception {
        logIn("12345678", "Muntasebaat");
        ScrollingActivityprofile profile = start(ScrollingActivityprofile.class);
        View root = profile.getWindow().getDecorView();
        ImageView picture = profile.findViewById(R.id.profilepic);
        // The four grids must reach 14, 9, 2 and 1 rows and the picture must load; item 1 of the
        // personal grid holds the first name.
        waitFor(() -> rows(root, R.id.simpleGridView) == 14 && rows(root, R.id.simpleGridView1) == 9
                && rows(root, R.id.simpleGridView2) == 2 && rows(root, R.id.simpleGridView3) == 1
                && picture.getDrawable() != null);
        AdapterView<?> personal = profile.findViewById(R.id.simpleGridView);
        assertEquals("Yusuf", ((MessageWrapper) personal.getAdapter().getItem(1)).Newsdet);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.lawazim).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.musjid).getVisibility());

        // Each entry lists a section's header, its body and its sign text: one click folds the
        // body away and shows "+ ", and a second click unfolds it and shows "- ".
        int[][] sections = {{R.id.personal, R.id.inc1, R.id.txt1}, {R.id.contact, R.id.inc2, R.id.txt2},
                {R.id.lawazim, R.id.inc3, R.id.txt3}, {R.id.musjid, R.id.inc4, R.id.txt4}};
        for (int[] section : sections) {
            profile.findViewById(section[0]).performClick();
            assertEquals(View.GONE, profile.findViewById(section[1]).getVisibility());
            assertEquals("+ ", ((TextView) profile.findViewById(section[2])).getText().toString());
            profile.findViewById(section[0]).performClick();
            assertEquals(View.VISIBLE, profile.findViewById(section[1]).getVisibility());
            assertEquals("- ", ((TextView) profile.findViewById(section[2])).getText().toString());
        }

        // Taking the thread count here checks that opening a second profile starts no further
        // NetworkDispatcher threads.
        long threads = volleyThreads();
        logIn("10000001", "Member");
        ScrollingActivityprofile member = start(ScrollingActivityprofile.class);
        View memberRoot = member.getWindow().getDecorView();
        waitFor(() -> rows(memberRoot, R.id.simpleGridView) == 14);
        assertEquals(threads, volleyThreads());
        assertEquals("Sakina", ((MessageWrapper) ((AdapterView<?>) member.findViewById(R.id.simpleGridView)).getAdapter().getItem(1)).Newsdet);
        // For an ordinary Member both the lawazim and the masjid sections stay hidden.
        assertEquals(View.GONE, member.findViewById(R.id.lawazim).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.musjid).getVisibility());
    }

    /** The tab page's grid once it holds the given number of rows. */
    private static AdapterView<?> page(profileactivity tabs, int page, int grid, int count) throws Exception {
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(page).select();
        Fragment[] fragment = new Fragment[1];
        waitFor(() -> {
            // FragmentPagerAdapter tags its pages "android:switcher:" plus the container id and
            // the position, and the one-element array lets the lambda hand the fragment out.
            fragment[0] = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + page);
            return fragment[0] != null && fragment[0].getView() != null && rows(fragment[0].getView(), grid) == count;
        });
        return fragment[0].getView().findViewById(grid);
    }

    /**
     * Joins title and value with a space, so "First Name" and "Yusuf" give "First Name Yusuf".
     */
    private static String row(AdapterView<?> grid, int row) {
        MessageWrapper item = (MessageWrapper) grid.getAdapter().getItem(row);
        return item.title + " " + item.Newsdet;
    }

    @Test
    public void profileTabsShowTheMembersOwnPages() throws Exception {
        logIn("12345678", "Muntasebaat");
        profileactivity tabs = start(profileactivity.class);
        ImageView picture = tabs.findViewById(R.id.userimage);
        assertEquals("First Name Yusuf", row(page(tabs, 0, R.id.simpleGridView, 14), 1));
        assertEquals("Email yusuf@example.com", row(page(tabs, 1, R.id.simpleGridView1, 9), 3));
        // The third tab has 2 rows for this member and only 1 for the Member below.
        page(tabs, 2, R.id.simpleGridView, 2);
        assertTrue(row(page(tabs, 3, R.id.simpleGridView, 1), 0).startsWith("Masjid :Masjid Noor "));
        waitFor(() -> picture.getDrawable() != null);

        long threads = volleyThreads();
        logIn("10000001", "Member");
        // The second member's pages load while cleartext routes are closed, so they must not
        // depend on cleartext http.
        withoutCleartext(() -> {
            profileactivity member = start(profileactivity.class);
            assertEquals("First Name Sakina", row(page(member, 0, R.id.simpleGridView, 14), 1));
            assertEquals("Email sakina@example.com", row(page(member, 1, R.id.simpleGridView1, 9), 3));
            page(member, 2, R.id.simpleGridView, 1);
            assertTrue(row(page(member, 3, R.id.simpleGridView, 1), 0).startsWith("Masjid :Masjid Huda "));
        });
        assertEquals(threads, volleyThreads());

        // leaving while the pages' replies are on their way
        synchronized (StubServer.class) {
            Robolectric.buildActivity(profileactivity.class).setup().destroy();
        }
        runAWhile(10);
    }

    @Test
    public void aStoredPasswordIsNotKeptInPlainText() {
        Context app = RuntimeEnvironment.getApplication();
        new PreferencesManager(app).storePassword("56781234");
        // Nothing in the AppKeyz file may contain the password's digits as written.
        assertFalse(app.getSharedPreferences("AppKeyz", 0).getAll().toString().contains("56781234"));
    }

    @Test
    public void homeProfileTabsUnderlineThemselvesAndShowTheirOwnList() throws Exception {
        logIn("10000001", "Member");
        Context app = RuntimeEnvironment.getApplication();
        // An 8 by 8 PNG saved under the member's id in the external cache must appear as the home
        // picture as soon as the screen starts.
        try (FileOutputStream cached = new FileOutputStream(new File(app.getExternalCacheDir(), "10000001"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, cached);
        }
        MainActivity home = start(MainActivity.class);
        View root = home.getWindow().getDecorView();
        assertNotNull("the cached picture shows", ((ImageView) home.findViewById(R.id.pic)).getDrawable());
        // The home lists must reach 14, 9, 1 and 1 rows for this member.
        waitFor(() -> rows(root, R.id.peofileList) == 14 && rows(root, R.id.contactList) == 9
                && rows(root, R.id.lawList) == 1 && rows(root, R.id.masjidList) == 1);
        int[] buttons = {R.id.profileBtn, R.id.contactBtn, R.id.lawBtn, R.id.masjidBtn};
        int[] lists = {R.id.peofileList, R.id.contactList, R.id.lawList, R.id.masjidList};
        // Each tab click underlines only its own button, shows only its own list, and shows the
        // law header only for tab 2 and the masjid header only for tab 3.
        for (int tab = 0; tab < 4; tab++) {
            home.findViewById(buttons[tab]).performClick();
            for (int other = 0; other < 4; other++) {
                CharSequence label = ((Button) home.findViewById(buttons[other])).getText();
                boolean underlined = label instanceof Spanned
                        && ((Spanned) label).getSpans(0, label.length(), UnderlineSpan.class).length > 0;
                assertEquals(tab == other, underlined);
                assertEquals(tab == other ? View.VISIBLE : View.GONE, home.findViewById(lists[other]).getVisibility());
            }
            assertEquals(tab == 2 ? View.VISIBLE : View.GONE, home.findViewById(R.id.lawHeader).getVisibility());
            assertEquals(tab == 3 ? View.VISIBLE : View.GONE, home.findViewById(R.id.masjidHeader).getVisibility());
        }
        AdapterView<?> contact = home.findViewById(R.id.contactList);
        // Contact row 3 is drawn with a value field and holds the member's email as its value.
        assertTrue(contact.getAdapter().getView(3, null, contact).findViewById(R.id.valueTv) != null);
        assertEquals("sakina@example.com", ((NameValueWrapper) contact.getAdapter().getItem(3)).value);
    }
}
