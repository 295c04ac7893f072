/*
 * Tests the attendance camera's face-library screens end to end against a simulated camera: each
 * test seeds persons, faces or punches on the camera ATT1, opens a screen through FaceKit, drives
 * it with taps and typing, and then checks both what the screen shows and what the camera now
 * holds. setUp signs in, resets the simulated cameras and builds the device bean that the face
 * screens get as their "device" extra, and tearDown closes every screen that FaceKit opened. The
 * helpers persons and enrolled read and seed the camera's group "1", which is the group the person
 * screen is opened with. Screens load over the camera link asynchronously, so checks poll with
 * CloudRule.waitFor instead of asserting at once.
 */
package com.zenmedex.camera.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import MNSDK.MNJni;
import MNSDK.sim.Camera;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.face.AdSetNameActivity;
import com.zenmedex.camera.activity.face.AttendanceRecordActivity;
import com.zenmedex.camera.activity.face.FaceInfoActivity;
import com.zenmedex.camera.activity.face.FaceRegisterActivity;
import com.zenmedex.camera.activity.face.RecordDetailsActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.attendance.AdPersonBean;
import com.zenmedex.camera.bean.attendance.PunchRecordBean;
import com.zenmedex.camera.modules.person.picture.PicturePreviewActivity;
import com.zenmedex.camera.utils.LocalVariable;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The attendance camera's own face library (type 14), over the camera link.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFaceLibraryTest {

    @Rule
    public CloudRule cloud = new CloudRule();
    /**
     * Built from the rule so that login can reach the rule's server store; JUnit makes a fresh
     * instance per test, so the kit's list of opened screens never carries over between tests.
     */
    private final FaceKit kit = new FaceKit(cloud);
    private Camera camera;
    private DevicesBean device;

    @Before
    public void setUp() {
        kit.login();
        // Reset before taking the camera so that persons, faces and punches from an earlier test
        // are not seen by this one.
        Camera.reset();
        camera = Camera.of("ATT1");
        // Parsed from JSON so that only the fields the screens read are set, with type 14 marking
        // the attendance camera.
        device = new Gson().fromJson("{sn:'ATT1',dev_name:'Door',type:14,authority:0}", DevicesBean.class);
    }

    @After
    public void tearDown() {
        kit.closeAll();
    }

    private FaceInfoActivity openList(int persons) {
        FaceInfoActivity list = kit.open(FaceInfoActivity.class,
                new Intent().putExtra("device", device));
        // Polls until the adapter holds exactly the expected number of rows; count reads 0 while
        // no adapter is set, so openList(0) can return before the first load has finished.
        CloudRule.waitFor(() -> FaceKit.count(list, R.id.recyclerView) == persons);
        return list;
    }

    @Test
    public void browseListsPersonsByPinyinLetterWithOthersLast() throws Exception {
        camera.addPerson("张三");
        camera.addPerson("3号");
        // This is the only person given a real JPEG face, so it is the only row whose photo can be
        // fetched and decoded.
        camera.addFace("{personID:'" + camera.addPerson("Anna") + "',picData:'" + java.util.Base64.getEncoder()
                .encodeToString(java.nio.file.Files.readAllBytes(FaceKit.photo(true).toPath())) + "'}");

        FaceInfoActivity list = openList(3);

        // The Latin name sorts first, the Chinese name follows by its pinyin letter, and the name
        // that starts with a digit is placed last.
        assertEquals("Anna", FaceKit.text(FaceKit.row(list, R.id.recyclerView, 0), R.id.tv_face_name));
        assertEquals("张三", FaceKit.text(FaceKit.row(list, R.id.recyclerView, 1), R.id.tv_face_name));
        assertEquals("3号", FaceKit.text(FaceKit.row(list, R.id.recyclerView, 2), R.id.tv_face_name));
        // Anna's photo, fetched from the camera, replaces the placeholder
        CloudRule.waitFor(() -> shadowOf(((android.widget.ImageView) FaceKit.row(list, R.id.recyclerView, 0)
                .findViewById(R.id.iv_face_photo)).getDrawable()).getCreatedFromResId() != R.mipmap.blank_img_pic);
    }

    @Test
    public void aCameraThatDoesNotAnswerIsReported() {
        camera.setOnline(false);
        kit.open(FaceInfoActivity.class, new Intent().putExtra("device", device));

        // Advances the main looper's clock by 15 seconds so that the request to the offline camera
        // runs out without the test really waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));

        FaceKit.toast(R.string.net_err_and_try);
    }

    @Test
    public void filterKeepsNamesOrPinyinInitials() {
        camera.addPerson("张三");
        camera.addPerson("Anna");
        FaceInfoActivity list = openList(2);

        // "zs" matches neither name as typed, but it does match the pinyin initials of the Chinese
        // name, so only that row is kept.
        FaceKit.type(list, R.id.filter_edit, "zs");

        assertEquals(1, FaceKit.count(list, R.id.recyclerView));
        assertEquals("张三", FaceKit.text(FaceKit.row(list, R.id.recyclerView, 0), R.id.tv_face_name));
    }

    @Test
    public void theLetterBarJumpsToTheFirstNameOfItsLetter() {
        // Ten letters with three persons each give 30 rows, which is the count openList waits for.
        for (char c = 'A'; c <= 'J'; c++) {
            for (int i = 0; i < 3; i++) {
                camera.addPerson(c + "name" + i);
            }
        }
        FaceInfoActivity list = openList(30);

        View bar = list.findViewById(R.id.sideBar);
        long t = SystemClock.uptimeMillis();
        // The touch lands in the middle of the fifth of 27 equal slots of the bar's height; the
        // fifth letter's group begins at row 4 × 3 = 12, which is the position asserted below.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 4.5f / 27, 0));
        FaceKit.idle();

        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(12, ((android.support.v7.widget.LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void swipeDeleteRemovesThePersonFromTheCamera() {
        camera.addPerson("Anna");
        FaceInfoActivity list = openList(1);

        View row = FaceKit.row(list, R.id.recyclerView, 0);
        // The swipe menu is found inside the row by searching its view tree, because the test has
        // no id for it.
        ViewGroup menu = (ViewGroup) find(row, SwipeMenuView.class);
        row.scrollTo(menu.getWidth(), 0); // the row swiped open
        // The first menu button is the delete action whose effect the test checks on the camera
        // and in the list.
        menu.getChildAt(0).performClick();

        // First the camera must report no persons, then the list must drop the row; the two waits
        // cover the remote delete and the local refresh.
        CloudRule.waitFor(() -> persons().isEmpty());
        CloudRule.waitFor(() -> FaceKit.count(list, R.id.recyclerView) == 0);
    }

    /**
     * Depth-first search that returns the first view that is an instance of type and has at least
     * one child, or null if none is found. A matching view is cast to ViewGroup, so type must be a
     * ViewGroup subclass; a matching instance with no children is passed over and the search goes
     * on into its siblings.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && ((ViewGroup) view).getChildCount() > 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The camera's persons as its face library answers them. */
    private java.util.List<AdPersonBean> persons() {
        // Asks the simulated camera directly for group "1", bypassing the app, so the assertions
        // see what the camera holds and not what the screen shows.
        String reply = MNSDK.sim.Tunnel.call("ATT1", "{id:1,method:'faceLib.getGroupPersons',params:{groupID:'1'}}");
        return new Gson().fromJson(reply, PersonsReply.class).params.getPerson();
    }

    /**
     * Gson target for the reply: only its params object is read, and that object's person list is
     * what persons returns.
     */
    static class PersonsReply {
        com.zenmedex.camera.bean.attendance.AdPersonsBean params;
    }

    @Test
    public void enrolSendsThePersonAndPhotoToTheCamera() throws Exception {
        FaceInfoActivity list = openList(0);
        // The add icon only shows after the list has loaded, so tapping it any earlier would find
        // it hidden.
        CloudRule.waitFor(() -> list.findViewById(R.id.iv_title_right).getVisibility() == View.VISIBLE);
        FaceKit.tap(list, R.id.iv_title_right);
        Intent register = FaceKit.next(list);
        assertEquals(FaceRegisterActivity.class.getName(), FaceKit.name(register));
        FaceRegisterActivity screen = kit.open(FaceRegisterActivity.class, register);

        // Saving is checked in order: an empty name is refused first, and a name with no photo is
        // refused next.
        FaceKit.tap(screen, R.id.tv_save);
        FaceKit.toast(R.string.tv_personnel_name_empty);
        FaceKit.type(screen, R.id.et_name, "Anna");
        FaceKit.tap(screen, R.id.tv_save);
        FaceKit.toast(R.string.tv_no_face_image_selected);

        addPhoto(screen, 0);
        FaceKit.tap(screen, R.id.tv_save);

        CloudRule.waitFor(screen::isFinishing);
        FaceKit.toast(R.string.tv_save_personnel_suc);
        // The screen ends with result code 200, which the list expects; that same result is handed
        // back below so the list reloads and shows the new row.
        assertEquals(200, shadowOf(screen).getResultCode());
        AdPersonBean anna = persons().get(0);
        assertEquals("Anna", anna.getName());
        assertEquals(1, anna.getImages().size());
        shadowOf(list).receiveResult(register, 200, shadowOf(screen).getResultIntent());
        CloudRule.waitFor(() -> FaceKit.count(list, R.id.recyclerView) == 1);
    }

    /** Taps the tile, chooses the album and picks a photo. */
    private static void addPhoto(Activity screen, int tile) throws Exception {
        FaceKit.tap(FaceKit.row(screen, R.id.recycler, tile).findViewById(R.id.iv_face));
        FaceKit.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_photo));
        FaceKit.pick(screen, FaceKit.photo(true));
    }

    private FaceRegisterActivity openPerson(AdPersonBean person) {
        // Opens the person screen as the list would, with the person and group "1" that persons
        // reads.
        return kit.open(FaceRegisterActivity.class, new Intent().putExtra("device", device)
                .putExtra("personsBean", person).putExtra("groupId", "1"));
    }

    /**
     * Adds a person with the given number of three-byte faces and returns the first person the
     * camera reports, so it returns that person only when the camera held nobody before the call.
     */
    private AdPersonBean enrolled(String name, int photos) {
        String id = camera.addPerson(name);
        for (int i = 0; i < photos; i++) {
            camera.addFace("{personID:'" + id + "',picData:'" + java.util.Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}) + "'}");
        }
        return persons().get(0);
    }

    @Test
    public void editAddsAPhotoToAnEnrolledPerson() throws Exception {
        enrolled("Anna", 1);
        FaceInfoActivity list = openList(1);
        // the row inside its swipe frame
        FaceKit.tap((View) FaceKit.row(list, R.id.recyclerView, 0).findViewById(R.id.tv_face_name).getParent());
        FaceRegisterActivity screen = kit.open(FaceRegisterActivity.class, FaceKit.next(list));
        // The photo grid shows one tile per stored photo plus one more, so one stored photo gives
        // 2 tiles and tile 1 is the one after the stored photo.
        CloudRule.waitFor(() -> FaceKit.count(screen, R.id.recycler) == 2);

        addPhoto(screen, 1);
        FaceKit.tap(screen, R.id.tv_save);

        CloudRule.waitFor(screen::isFinishing);
        // The stored photo is kept and the new one is added, so the camera now holds two images.
        assertEquals(2, persons().get(0).getImages().size());
    }

    @Test
    public void deletingAStoredPhotoRemovesItFromTheCamera() {
        FaceRegisterActivity screen = openPerson(enrolled("Anna", 2));
        // Two stored photos plus the extra tile give 3 tiles.
        CloudRule.waitFor(() -> FaceKit.count(screen, R.id.recycler) == 3);

        FaceKit.tap(FaceKit.row(screen, R.id.recycler, 0).findViewById(R.id.iv_del));
        // Deleting asks for confirmation first; the dialog's positive button is what sends the
        // delete to the camera.
        FaceKit.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos));

        CloudRule.waitFor(() -> persons().get(0).getImages().size() == 1);
        CloudRule.waitFor(() -> FaceKit.count(screen, R.id.recycler) == 2);
    }

    @Test
    public void tappingADownloadedPhotoOpensThePreview() {
        FaceRegisterActivity screen = openPerson(enrolled("Anna", 1));
        // Waits until the photo has been downloaded into the face attendance folder as exactly one
        // file, because a tap before that point would have no local file to preview.
        CloudRule.waitFor(() -> FaceKit.row(screen, R.id.recycler, 0) != null
                && ((AdPersonBean) screen.getIntent().getSerializableExtra("personsBean")) != null
                && new java.io.File(com.zenmedex.camera.utils.Constants.faceAttendancePath).list() != null
                && new java.io.File(com.zenmedex.camera.utils.Constants.faceAttendancePath).list().length == 1);

        FaceKit.tap(FaceKit.row(screen, R.id.recycler, 0).findViewById(R.id.iv_face));

        Intent preview = FaceKit.next(screen);
        assertEquals(PicturePreviewActivity.class.getName(), FaceKit.name(preview));
        // The preview receives the one downloaded photo as a list under the extra "imags".
        assertEquals(1, preview.getStringArrayListExtra("imags").size());
    }

    @Test
    public void renameChecksTheNameThenRenamesOnTheCamera() {
        FaceRegisterActivity person = openPerson(enrolled("Anna", 0));
        FaceKit.tap(person, R.id.l_name_lay);
        Intent start = FaceKit.next(person);
        AdSetNameActivity screen = kit.open(AdSetNameActivity.class, start);

        // A name with angle brackets is refused with the illegal-string message, and the camera is
        // left unchanged.
        FaceKit.type(screen, R.id.name_edit_edits, "Ann<a>");
        FaceKit.tap(screen, R.id.tv_title_right);
        FaceKit.toast(R.string.tv_unLegal_string);
        FaceKit.type(screen, R.id.name_edit_edits, "Anna Li");
        FaceKit.tap(screen, R.id.tv_title_right);

        CloudRule.waitFor(screen::isFinishing);
        // The new name travels back in the extra "new_name"; giving that result to the person
        // screen must update its name label.
        assertEquals("Anna Li", shadowOf(screen).getResultIntent().getStringExtra("new_name"));
        assertEquals("Anna Li", persons().get(0).getName());
        shadowOf(person).receiveResult(start, 200, shadowOf(screen).getResultIntent());
        assertEquals("Anna Li", FaceKit.text(person.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void punchRecordsOfTheDayListAndOpenTheirDetail() {
        String today = LocalVariable.getTime(new Date());
        String anna = camera.addPerson("Anna");
        camera.punch(anna, today + " 08:59:59");
        camera.punch(anna, today + " 18:00:00");
        // Two persons punch today and one punch falls on another day, so today's list should show
        // two rows: punches are grouped into a row per person, and the old punch is left out.
        camera.punch(camera.addPerson("Bob"), today + " 09:00:00");
        camera.punch(anna, "2001-01-01 08:00:00");

        // the live view's attendance tab of the camera on the device list
        kit.device("ATT1", "Door", 14);
        com.zenmedex.camera.utils.Constants.IDM_STATUS = 1;
        com.zenmedex.camera.HomeActivity home = kit.open(com.zenmedex.camera.HomeActivity.class, new Intent());
        // The device list must show the one camera added above before its row can be tapped to
        // open the live view.
        CloudRule.waitFor(() -> FaceKit.count(home, R.id.camera_recycler) == 1);
        FaceKit.tap(FaceKit.row(home, R.id.camera_recycler, 0).findViewById(R.id.item_click_lay));
        Activity live = kit.open(com.zenmedex.camera.activity.homepage.LivePlayActivity.class, FaceKit.next(home));
        SystemClock.sleep(160); // (taps closer than 150 ms are dropped)
        FaceKit.tap(live, R.id.tv_tab_live_attend_record);
        AttendanceRecordActivity records = kit.open(AttendanceRecordActivity.class, FaceKit.next(live));
        com.zenmedex.camera.utils.Constants.ISCLICK = true; // (as the live view's onStop leaves it)
        CloudRule.waitFor(() -> FaceKit.count(records, R.id.recyclerView) == 2);
        // The header shows the date the list is for, which starts as today.
        assertEquals(today, FaceKit.text(records.getWindow().getDecorView(), R.id.tv_month_day));

        // another day of this month, picked in the calendar
        int other = LocalVariable.getDateBefore(new Date(), 0).getDate() == 1 ? 2 : 1;
        // Keeps the first eight characters of today's string and appends the two-digit day, so day
        // 1 becomes the suffix "01".
        String otherDay = today.substring(0, 8) + String.format("%02d", other);
        camera.punch(anna, otherDay + " 08:00:00");
        // The calendar's second child holds the day cells; each cell whose text is the chosen day
        // number is tapped.
        android.view.ViewGroup days = (android.view.ViewGroup) ((android.view.ViewGroup) records.findViewById(R.id.calendarView)).getChildAt(1);
        for (int i = 0; i < days.getChildCount(); i++) {
            if (String.valueOf(other).equals(((android.widget.TextView) days.getChildAt(i)).getText().toString())) {
                FaceKit.tap(days.getChildAt(i));
            }
        }
        // That day holds one punch, so one row is expected and the header switches to that day.
        CloudRule.waitFor(() -> FaceKit.count(records, R.id.recyclerView) == 1);
        assertEquals(otherDay, FaceKit.text(records.getWindow().getDecorView(), R.id.tv_month_day));

        FaceKit.tap(FaceKit.row(records, R.id.recyclerView, 0));
        Intent detail = FaceKit.next(records);
        assertEquals(RecordDetailsActivity.class.getName(), FaceKit.name(detail));
        // The detail screen gets the tapped record under "punch_record", and it carries the
        // person's name.
        assertEquals("Anna", ((PunchRecordBean) detail.getSerializableExtra("punch_record")).getName());
    }

    /** Clock-in before 09:00:00 is on time, at 09:00:00 late; clock-out after 18:00:00 on time, at it early. */
    @Test
    public void punchTimesAreClassifiedAgainstNineAndSix() {
        String day = "2024-05-06 ";
        assertEquals(List.of(R.string.tv_record_normal, R.string.tv_record_early), verdicts(day + "08:59:59", day + "18:00:00"));
        assertEquals(List.of(R.string.tv_record_be_late, R.string.tv_record_normal), verdicts(day + "09:00:00", day + "18:00:01"));
        // Empty start and end times mean no punch at all, and both results read as unchecked.
        assertEquals(List.of(R.string.tv_record_unchecked, R.string.tv_record_unchecked), verdicts("", ""));
    }

    /**
     * Builds a punch record with the given start and end times, opens its detail screen, and maps
     * the two shown results back to the string resources they came from, clock-in first and then
     * clock-out.
     */
    private java.util.List<Integer> verdicts(String in, String out) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("name", "Anna");
        json.addProperty("startTime", in);
        json.addProperty("endTime", out);
        PunchRecordBean record = new Gson().fromJson(json, PunchRecordBean.class);
        RecordDetailsActivity screen = kit.open(RecordDetailsActivity.class,
                new Intent().putExtra("device_info", device).putExtra("punch_record", record));
        View root = screen.getWindow().getDecorView();
        return List.of(id(screen, FaceKit.text(root, R.id.tv_clock_in_ret)), id(screen, FaceKit.text(root, R.id.tv_clock_out_ret)));
    }

    /**
     * Reverse lookup over the four result strings: returns the resource whose text equals text, or
     * 0 when none matches, so an unexpected label fails the list comparison.
     */
    private static int id(Activity a, String text) {
        for (int res : new int[]{R.string.tv_record_normal, R.string.tv_record_be_late, R.string.tv_record_early, R.string.tv_record_unchecked}) {
            if (a.getString(res).equals(text)) {
                return res;
            }
        }
        return 0;
    }
}
