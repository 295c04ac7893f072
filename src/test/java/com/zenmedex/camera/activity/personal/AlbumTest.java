/*
 * Robolectric tests of the album screens. Each test writes small files with timestamp names into
 * the app's image and record folders, then opens AlbumActivity, or calls AlbumTools directly to
 * check how files become days. The album tests tap cells and buttons through MeTest's helpers and
 * follow the started intents into ShowAlbumActivity, checking selection, select-all deletion, the
 * viewer's position label, sharing and video playback. One more test opens PicturePreviewActivity
 * from a built intent and checks its counter as the pager moves.
 */
package com.zenmedex.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.AlbumBean;
import com.zenmedex.camera.bean.LocalFileBean;
import com.zenmedex.camera.modules.person.picture.PicturePreviewActivity;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tall screen keeps every day row laid out at once, because day() needs a bound view holder
 * and findViewHolderForAdapterPosition returns null for a row that is not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AlbumTest extends MeTest {

    /** Files as the live screens save them: "yyyyMMddHHmmss" names. */
    private static File file(String dir, String name) throws IOException {
        File file = new File(dir, name);
        // mkdirs creates the folder on first use, so a test can write into a folder that does not
        // exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are written so the file exists on disk and is not empty.
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static RecyclerView list(AlbumActivity album) {
        return album.findViewById(R.id.recyclerView);
    }

    /** The grid cells of the day in the row at position. */
    private static ViewGroup day(AlbumActivity album, int position) {
        // This throws a NullPointerException if the row at position has no bound holder.
        return list(album).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gl_album_files);
    }

    /** A file whose name is no date stays out of the days; one ending in "_a" is still listed. */
    @Test
    public void filesWithoutADateNameAreLeftOut() throws IOException {
        File a = file(Constants.ImagePath, "20240102101500_a.bmp");
        file(Constants.ImagePath, "notes.bmp");
        AlbumTools tools = new AlbumTools();
        // Only the dated file counts, and its first eight digits 20240102 become the day
        // "2024-01-02"; notes.bmp adds no day.
        assertEquals(Arrays.asList("2024-01-02"), tools.getAlbumList(Constants.ImagePath, "bmp").getDataTimes());
        // The "_a" suffix does not change the cell type: this .bmp file is reported as type 1.
        assertEquals(1, tools.getFileListBean(Arrays.asList(a)).get(0).getFile().get(0).getType());
    }

    @Test
    public void browseByDaySelectAllAndDelete() throws IOException {
        File video = file(Constants.RecordPath, "20240102101010.mp4");
        File older = file(Constants.ImagePath, "20240102101500.bmp");
        File newer = file(Constants.ImagePath, "20240105080000.bmp");
        AlbumActivity album = open(AlbumActivity.class);
        // There are three files but two rows: 2024-01-05 holds newer and comes first, and
        // 2024-01-02 holds the video and older.
        assertEquals(2, list(album).getAdapter().getItemCount());
        assertEquals(1, day(album, 0).getChildCount());
        assertEquals(2, day(album, 1).getChildCount());

        tap(album, R.id.tv_select);
        assertEquals(View.VISIBLE, album.findViewById(R.id.rl_select_lay).getVisibility());
        // In select mode, a tap on a cell selects it instead of opening the viewer, so the count
        // reads 1.
        day(album, 1).getChildAt(0).performClick();
        assertEquals(album.getString(R.string.selected_num) + 1 + album.getString(R.string.selected_num_n), text(album, R.id.tv_select_num));
        tap(album, R.id.select_all_btn);
        // Select all counts the files of every day, so the count is 1 + 2 = 3.
        assertEquals(album.getString(R.string.selected_num) + 3 + album.getString(R.string.selected_num_n), text(album, R.id.tv_select_num));
        tap(album, R.id.delete_btn);
        // Deletion happens only after the confirm dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        // The test polls for the empty-album placeholder rather than asserting at once.
        CloudRule.waitFor(() -> album.findViewById(R.id.rl_no_album_lay).getVisibility() == View.VISIBLE);
        // Files from both the record folder and the image folder are removed.
        assertFalse(video.exists() || older.exists() || newer.exists());
    }

    /** A tap opens the viewer on that file, with the whole album to swipe; share sends the file. */
    @Test
    public void openOneInThePagerAndShare() throws IOException {
        file(Constants.RecordPath, "20240102101010.mp4");
        File picture = file(Constants.ImagePath, "20240102101500.bmp");
        file(Constants.ImagePath, "20240105080000.bmp");
        AlbumActivity album = open(AlbumActivity.class);
        // Within a day, cells run newest first, so the first cell of row 1 is picture (10:15:00)
        // rather than the video (10:10:10).
        day(album, 1).getChildAt(0).performClick();
        Intent started = next(album);
        assertEquals(ShowAlbumActivity.class.getName(), name(started));
        // The album runs newer, picture, video, so picture is at index 1.
        assertEquals(1, started.getIntExtra("position", -1));
        ShowAlbumActivity viewer = open(ShowAlbumActivity.class, started);
        // The label is position + 1 over the total count: 1 + 1 = 2, out of 3.
        assertEquals("2/3", text(viewer, R.id.current_all_position));
        tap(viewer, R.id.iv_share);
        Intent share = next(viewer);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that intent carries the
        // file's URI as EXTRA_STREAM.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(picture.getName()));
    }

    /** A video's page plays it. */
    @Test
    public void playAVideo() throws IOException {
        File video = file(Constants.RecordPath, "20240102101010.mp4");
        AlbumActivity album = open(AlbumActivity.class);
        day(album, 0).getChildAt(0).performClick();
        ShowAlbumActivity viewer = open(ShowAlbumActivity.class, next(album));
        // 300 ms on the main looper gives the viewer time to hand the file to the player.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // dataSourceObjects[0] is cast to a map, and the video's path is expected among its
        // values.
        assertTrue(((java.util.Map<?, ?>) player.dataSourceObjects[0]).containsValue(video.getPath()));
        assertTrue(viewer.findViewById(R.id.jc_videoplayer) == player);
    }

    /** The face screens' photo viewer: it opens on the tapped photo and counts as it is swiped. */
    @Test
    public void photoViewer() throws IOException {
        java.util.ArrayList<String> photos = new java.util.ArrayList<>();
        for (String n : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            photos.add(file(Constants.ImagePath, n).getPath());
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PicturePreviewActivity.class)
                .putExtra("imags", photos).putExtra("selected", 1);
        PicturePreviewActivity viewer = open(PicturePreviewActivity.class, intent);
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Index 1 shows as "2/3".
        assertEquals("2/3", text(viewer, R.id.current_preview_all_position));
        pager.setCurrentItem(2);
        // The counter follows the page change: index 2 shows as "3/3".
        assertEquals("3/3", text(viewer, R.id.current_preview_all_position));
    }

    /** Files are grouped by the day in their names, newest day first. */
    @Test
    public void groupingByDay() throws IOException {
        File a = file(Constants.ImagePath, "20240102101500.bmp");
        File b = file(Constants.ImagePath, "20240102091500.bmp");
        File c = file(Constants.ImagePath, "20231231235959.bmp");
        // The jpg is not a "bmp" file, so it is not passed to the day map.
        file(Constants.ImagePath, "20231231235959.jpg");
        AlbumTools tools = new AlbumTools();
        AlbumBean album = tools.getAlbumList(Constants.ImagePath, "bmp");
        assertEquals(Arrays.asList("2024-01-02", "2023-12-31"), album.getDataTimes());
        // Within a day, paths run newest first: a (10:15) before b (09:15).
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), album.getAlbumInfoMap().get("2024-01-02"));
        // The files are given oldest first, yet the result still starts with the newest day and,
        // within it, with a.
        List<LocalFileBean> days = tools.getFileListBean(Arrays.asList(c, b, a));
        assertEquals("2024-01-02", days.get(0).getTime());
        assertEquals(a.getPath(), days.get(0).getFile().get(0).getUrl());
        assertEquals(1, days.get(1).getFile().size());
        assertTrue(days.get(1).getFile().get(0).getType() != 0);
    }
}
