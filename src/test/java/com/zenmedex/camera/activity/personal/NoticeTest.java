/*
 * Robolectric tests of the server-notice screens and the two web-page screens, against the cloud
 * stub. SeverNoticeActivity lists the kinds of notice; tapping a kind starts
 * SeverNoticeSubTIpActiviy with that kind as "alarm_type". That screen loads notices page by page
 * as the list is scrolled to its end. Tapping a notice starts LoadH5UrlActivity with a
 * LoadH5UrlBean holding the notice's URL. Separate tests cover the empty and network-error
 * placeholder and how the two web screens load a bean's URL.
 */
package com.zenmedex.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.activity.h5.LoadAboutImageUrlActivity;
import com.zenmedex.camera.activity.h5.LoadH5UrlActivity;
import com.zenmedex.camera.activity.h5.bean.LoadH5UrlBean;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class NoticeTest extends MeTest {

    private static RecyclerView list(SeverNoticeSubTIpActiviy sub) {
        return sub.findViewById(R.id.sever_XRecycer);
    }

    /** Scrolls the list to its end, as a finger would, and lets it settle. */
    private static void scrollToEnd(RecyclerView list) {
        // 100000 pixels is beyond any list's height, so the scroll stops at the last row.
        list.smoothScrollBy(0, 100000);
        // Three seconds lets the smooth scroll finish and any load it triggers be handled.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    /** The kinds of notice, newest first; a kind's notices, page by page, and a notice's page. */
    @Test
    public void noticesPagedAndTheirPages() {
        for (int i = 1; i <= 12; i++) {
            // There are twelve notices of the first kind; only the twelfth gets page content.
            cloud.server.me.addNotice(1, 0, "Maintenance", "Window " + i, i == 12 ? "<p>Details of 12</p>" : null);
        }
        // This kind is added last and is listed first, so the first kind ends up at row 1.
        cloud.server.me.addNotice(2, 1, "New feature", "Time-lapse videos", null);
        SeverNoticeActivity notices = open(SeverNoticeActivity.class);
        RecyclerView kinds = notices.findViewById(R.id.sever_notice_rv);
        CloudRule.waitFor(() -> kinds.getAdapter().getItemCount() == 2);
        kinds.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = next(notices);
        // Row 1 is the kind whose notices were added with 1, and the started intent carries 1 as
        // "alarm_type".
        assertEquals(1, started.getIntExtra("alarm_type", -1));

        SeverNoticeSubTIpActiviy sub = open(SeverNoticeSubTIpActiviy.class, started);
        // The first page holds 10 of the 12 notices.
        CloudRule.waitFor(() -> list(sub).getAdapter().getItemCount() == 10);
        scrollToEnd(list(sub));
        // Reaching the end loads the remaining 2, for 12 in all.
        CloudRule.waitFor(() -> list(sub).getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, sub.findViewById(R.id.load_tip).getVisibility());
        scrollToEnd(list(sub));
        // A further scroll finds nothing more, so it shows the no-data toast and the count stays
        // at 12.
        toast(R.string.dy_no_data);
        assertEquals(12, list(sub).getAdapter().getItemCount());

        // The list is scrolled back first so that row 0 has a bound view holder to tap.
        list(sub).scrollToPosition(0);
        idle();
        list(sub).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = next(sub);
        assertEquals(LoadH5UrlActivity.class.getName(), name(page));
        LoadH5UrlBean bean = (LoadH5UrlBean) page.getSerializableExtra("LoadH5UrlBean");
        // Row 0 is the twelfth notice, the last one added, so notices are listed newest first.
        assertEquals(ServerApi.HOST + "/h5/notice?id=12", bean.getLoadUrl());
    }

    /** No notices, and no network (a tap on the placeholder tries again). */
    @Test
    public void emptyAndNetworkError() {
        SeverNoticeActivity notices = open(SeverNoticeActivity.class);
        CloudRule.waitFor(() -> notices.getString(R.string.sever_no_notice).equals(text(notices, R.id.tv_err_msg)));
        // The host is moved to an address the stub does not serve, so the retry that follows
        // fails.
        ServerApi.setHost("http://127.0.0.1:1");
        // A tap on the placeholder asks for the list again, and the failure switches the message
        // to the network-error text.
        tap(notices, R.id.null_alarms_lay);
        CloudRule.waitFor(() -> notices.getString(R.string.net_err_and_try).equals(text(notices, R.id.tv_err_msg)));
    }

    /** The web pages: a page in the web view, and a picture page. */
    @Test
    public void webPages() {
        LoadH5UrlBean bean = new LoadH5UrlBean("Help", ServerApi.HOST + "/h5/notice?id=1");
        LoadH5UrlActivity h5 = open(LoadH5UrlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadH5UrlActivity.class).putExtra("LoadH5UrlBean", bean));
        assertEquals("Help", text(h5, R.id.tv_title));
        LinearLayout frame = h5.findViewById(R.id.ll_web_lay);
        // The WebView is not a direct child of the frame; it is the first child of the frame's
        // first child.
        WebView web = (WebView) ((android.view.ViewGroup) frame.getChildAt(0)).getChildAt(0);
        assertEquals(bean.getLoadUrl(), shadowOf(web).getLastLoadedUrl());

        LoadH5UrlBean picture = new LoadH5UrlBean("Time-lapse", "http://example.com/a.png?x=1&y=2");
        LoadAboutImageUrlActivity image = open(LoadAboutImageUrlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadAboutImageUrlActivity.class).putExtra("LoadH5UrlBean", picture));
        WebView imageWeb = image.findViewById(R.id.web_view);
        String html = shadowOf(imageWeb).getLastLoadDataWithBaseURL().data;
        // The picture screen wraps the URL in an img tag and escapes the & in its query as &amp;.
        assertEquals(true, html.contains("<img src=\"http://example.com/a.png?x=1&amp;y=2\""));
    }
}
