/*
 * Robolectric tests of the downloads, feedback and web screens. Each test first calls StubbedApp's
 * logIn with the same member, then starts the screen under test. The tests check what reaches the
 * views and the intents each screen starts.
 */
package com.obvaro.almuntasebaat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvaro.almuntasebaat.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DownloadsFeedbackWebTest extends StubbedApp {

    /** The grid's rows: each file's title and the drawable of its icon. */
    private static String rows(GridView grid) {
        // rows builds each grid item with the adapter's getView. It reads the item's title and the
        // resource entry name of its icon, joined as "title:icon" and separated by spaces.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            ImageView icon = row.findViewById(R.id.fileIcon);
            rows.append(((TextView) row.findViewById(R.id.titleTV)).getText())
                    .append(':').append(grid.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()))
                    .append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void downloadsFilterByKindAndCategoryAndOpenTheTappedFile() throws Exception {
        logIn("12345678", "Muntasebaat");
        Downloads downloads = start(Downloads.class);
        Spinner categories = downloads.findViewById(R.id.categoriesdownloads);
        // The screen loads asynchronously, so the checks wait until the category spinner has two
        // entries and six files are loaded.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2 && downloads.mMessageList.size() == 6);
        // Runs any work already posted to the main looper, so the grids reflect the loaded data.
        shadowOf(Looper.getMainLooper()).idle();
        GridView kinds = downloads.findViewById(R.id.categories);
        GridView files = downloads.findViewById(R.id.simpleGridView);

        String[] expected = {"Timetable:imgvalue4", "Circular:imgvalue1", "Lecture:imgvalue3", "Event video:imgvalue5", "Form:imgvalue6", "Notes:oter"};
        // Each of the six kinds, when tapped, narrows the file grid to exactly one file, with that
        // kind's icon.
        for (int kind = 0; kind < 6; kind++) {
            shadowOf(kinds).performItemClick(kind);
            assertEquals(expected[kind], rows(files));
        }

        // Choosing the second category leaves three files across the kinds.
        categories.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lecture:imgvalue3 Event video:imgvalue5 Notes:oter", rows(files));
        // Item 1 of the filtered grid is "Event video". Tapping it opens that file's address with
        // ACTION_VIEW.
        shadowOf(files).performItemClick(1);
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://app.example/files/event.mp4", open.getDataString());
    }

    @Test
    public void feedbackAsksForEachFieldThenMailsThemWithTheDevice() {
        logIn("12345678", "Muntasebaat");
        FaqActivity faq = start(FaqActivity.class);
        EditText email = faq.findViewById(R.id.editText_username);
        EditText mobile = faq.findViewById(R.id.editText_password);
        EditText message = faq.findViewById(R.id.editText_message);
        View send = faq.findViewById(R.id.textview_Login);
        // Each press of send with an empty field sets an error on the first empty one, in the
        // order email, mobile, then message.
        send.performClick();
        assertEquals("Please enter your user Email", email.getError().toString());
        email.setText("yusuf@example.com");
        send.performClick();
        assertEquals("Please enter your Mobile No.", mobile.getError().toString());
        mobile.setText("9800000001");
        send.performClick();
        assertEquals("Please enter your Message", message.getError().toString());
        message.setText("The quiz is fun");
        // With all three fields filled, send starts a chooser wrapping an ACTION_SEND. Its text
        // starts with the logged-in id and the three fields, then the device's serial, model and
        // version.
        send.performClick();

        Intent chooser = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("ITSID :12345678\nMobile No. :9800000001\nEmail :yusuf@example.com\nMessage :The quiz is fun\nSerial: "));
        assertTrue(text, text.contains("\nModel: ") && text.contains("\nVersion: "));
    }

    @Test
    public void webPageLoadsTheRedirectUrlAndOpensDownloads() {
        logIn("12345678", "Muntasebaat");
        MainActivity home = start(MainActivity.class);
        // The web button starts webviewactivity with a "redirecturl" extra. Here that intent is
        // captured instead of launched.
        home.findViewById(R.id.webBtn).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The web screen is built from the exact intent the home screen produced.
        webviewactivity web = Robolectric.buildActivity(webviewactivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        // The test requires the WebView's last loaded address to match the extra as it was sent.
        assertEquals(intent.getStringExtra("redirecturl"), url);

        // The test calls the WebView's download listener directly with a PDF address, and expects
        // the screen to hand it to an ACTION_VIEW intent.
        shadowOf(view).getDownloadListener().onDownloadStart("http://app.example/files/circular.pdf", "", "", "application/pdf", 10);
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://app.example/files/circular.pdf", open.getDataString());
    }
}
