/*
 * Exercises the dashboard's news page, the news detail screen, the more page and the privacy
 * policy screen. It also tests NewsAdapter's binding of the third commentary on its own. page
 * finds fragments among the dashboard's top-level fragments. layout gives a view a fixed 1080 by
 * 1920 size so its children exist before they are counted. News documents are written to Firestore
 * with TestSupport.put and point their image at the served base. The adapter test instead builds
 * NewsModel objects by hand and binds them one holder at a time.
 */
package com.lanvelia.liveline.ui.fragments.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cricket.adapters.NewsAdapter;

import com.lanvelia.liveline.R;
import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.models.NewsModel;
import com.lanvelia.liveline.ui.DashboardActivity;
import com.lanvelia.liveline.ui.DownloadVideosActivity;
import com.lanvelia.liveline.ui.NewsDetailActivity;
import com.lanvelia.liveline.ui.PrivacyPolicyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news list and detail, the more page with the privacy policy, and NewsAdapter's third-commentary rule. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndMoreTest {

    /**
     * Kept so the news image URLs can point at the test server.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.serve();
        TestSupport.freshFirestore();
    }

    /**
     * Unlike HomeTabs.child, this searches only the dashboard's top-level fragments, not the home
     * page's children.
     */
    private static <T extends Fragment> T page(DashboardActivity dashboard, Class<T> type) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getChildCount counts only laid-out rows, so the list is measured and laid out before each
     * count.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void newsListsLiveAndOpensDetail() {
        // Writes one news document with the four fields a row reads. Its thirdCommentary holds two
        // parts split by a bar.
        TestSupport.put("news", "n1", "newesImageUrl", base + "t4/pic.png", "firstCommentary", "Century at Lord's",
                "secondCommentary", "A full story", "thirdCommentary", "Sports|2 hours ago");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestSupport.idle();
        RecyclerView list = page(dashboard, NewsFragment.class).getView().findViewById(R.id.news_recyclerview);
        layout(list);
        // One document gives one row, with the first and second commentary shown as written.
        assertEquals(1, list.getChildCount());
        assertEquals("Century at Lord's", text(list.getChildAt(0), R.id.first_commentary));
        assertEquals("A full story", text(list.getChildAt(0), R.id.second_commentary));

        // A second document written after launch adds a row without a relaunch, and it shows after
        // idle and another layout pass.
        TestSupport.put("news", "n2", "newesImageUrl", base + "t4/pic.png", "firstCommentary", "Rain stops play",
                "secondCommentary", "Later", "thirdCommentary", "Weather|now");
        TestSupport.idle();
        layout(list);
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.main_news_item).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped item travels as a serializable extra named "NewsModel".
        NewsModel sent = (NewsModel) opened.getSerializableExtra("NewsModel");
        assertEquals("Century at Lord's", sent.getFirstCommentary());

        // Builds the detail screen from the same intent the tap produced, so it shows what the
        // list really sent.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        assertEquals("Century at Lord's", text(detail.getWindow().getDecorView(), R.id.first_commentary));
        assertEquals("A full story", text(detail.getWindow().getDecorView(), R.id.news_content));
        assertFalse(detail.isFinishing());
        // Tapping the back view finishes the detail screen.
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void thirdCommentaryShowsThePartAfterTheFirstBar() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        List<NewsModel> news = new ArrayList<>();
        // Each pair holds a raw thirdCommentary and the text expected after binding, which is the
        // part after the first bar. So "a|b|c" gives "b" and "|lead" gives "lead".
        String[][] cases = {{"Sports|2 hours ago", "2 hours ago"}, {"a|b|c", "b"}, {"|lead", "lead"}};
        for (String[] c : cases) {
            // Only the fourth argument is under test. The image is null, and the other two
            // arguments are short fixed texts.
            news.add(new NewsModel(null, "h", "s", c[0]));
        }
        NewsAdapter adapter = new NewsAdapter(news, dashboard);
        FrameLayout parent = new FrameLayout(dashboard);
        for (int i = 0; i < cases.length; i++) {
            // A new holder for each case, so no text carries over from the previous bind.
            NewsAdapter.NewsViewHolder holder = (NewsAdapter.NewsViewHolder) adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            // The raw input is the failure message, so a failure names the case that broke.
            assertEquals(cases[i][0], cases[i][1], holder.thirdCommentaryText.getText().toString());
        }
    }

    @Test
    public void moreOpensPrivacyPolicyAndDownloads() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestSupport.idle();
        View more = page(dashboard, MoreFragment.class).getView();
        // Both entries on the more page are tapped in turn. Each getNextStartedActivity call takes
        // the next started intent.
        more.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        more.findViewById(R.id.download_videos).performClick();
        assertEquals(DownloadVideosActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // The policy screen is built from the intent the tap produced.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        String shown = text(policy.getWindow().getDecorView(), R.id.privacy);
        // The shown text must start with the title and contain the notice line. It must hold no
        // "<", so no tag text reaches the screen.
        assertTrue(shown, shown.startsWith("Privacy Policy"));
        assertTrue(shown, shown.contains("This notice explains what information Liveline uses and why."));
        assertFalse(shown, shown.contains("<"));
    }
}
