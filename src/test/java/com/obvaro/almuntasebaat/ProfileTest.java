package com.obvaro.almuntasebaat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;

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
        waitFor(() -> rows(root, R.id.simpleGridView) == 14 && rows(root, R.id.simpleGridView1) == 9
                && rows(root, R.id.simpleGridView2) == 2 && rows(root, R.id.simpleGridView3) == 1
                && picture.getDrawable() != null);
        AdapterView<?> personal = profile.findViewById(R.id.simpleGridView);
        assertEquals("Yusuf", ((com.obvaro.almuntasebaat.rules.MessageWrapper) personal.getAdapter().getItem(1)).Newsdet);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.lawazim).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.musjid).getVisibility());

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

        logIn("10000001", "Member");
        ScrollingActivityprofile member = start(ScrollingActivityprofile.class);
        View memberRoot = member.getWindow().getDecorView();
        waitFor(() -> rows(memberRoot, R.id.simpleGridView) == 14);
        assertEquals("Sakina", ((com.obvaro.almuntasebaat.rules.MessageWrapper) ((AdapterView<?>) member.findViewById(R.id.simpleGridView)).getAdapter().getItem(1)).Newsdet);
        assertEquals(View.GONE, member.findViewById(R.id.lawazim).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.musjid).getVisibility());
    }

    @Test
    public void profileTabsShowEachPagesGrid() throws Exception {
        logIn("12345678", "Muntasebaat");
        profileactivity tabs = start(profileactivity.class);
        ImageView picture = tabs.findViewById(R.id.userimage);
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        int[] grids = {R.id.simpleGridView, R.id.simpleGridView1, R.id.simpleGridView, R.id.simpleGridView};
        int[] counts = {14, 9, 1, 1};
        for (int i = 0; i < 4; i++) {
            tabLayout.getTabAt(i).select();
            final int page = i;
            waitFor(() -> {
                Fragment fragment = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + page);
                return fragment != null && fragment.getView() != null && rows(fragment.getView(), grids[page]) == counts[page];
            });
        }
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void homeProfileTabsUnderlineThemselvesAndShowTheirOwnList() throws Exception {
        logIn("12345678", "Muntasebaat");
        MainActivity home = start(MainActivity.class);
        View root = home.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.peofileList) == 14 && rows(root, R.id.contactList) == 9
                && rows(root, R.id.lawList) == 2 && rows(root, R.id.masjidList) == 1);
        int[] buttons = {R.id.profileBtn, R.id.contactBtn, R.id.lawBtn, R.id.masjidBtn};
        int[] lists = {R.id.peofileList, R.id.contactList, R.id.lawList, R.id.masjidList};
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
        assertTrue(contact.getAdapter().getView(3, null, contact).findViewById(R.id.valueTv) != null);
        assertEquals("yusuf@example.com", ((NameValueWrapper) contact.getAdapter().getItem(3)).value);
    }
}
