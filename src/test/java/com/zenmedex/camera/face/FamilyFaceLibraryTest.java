/*
 * Drives the family face screens under Robolectric against the cloud kept by CloudRule. Each test
 * seeds the signed-in account's "face_groups" JSON, opens a screen, acts on it, and checks the
 * started intents, toasts and views. It then checks how the stored groups changed. groups() writes
 * that array, and stored() and member() read it back, so assertions see what the screens sent.
 * Beans passed as intent extras are built from the same stored JSON with Gson, so each screen
 * starts from the data the cloud holds.
 */
package com.zenmedex.camera.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.family.FamilayEditNameActivity;
import com.zenmedex.camera.activity.family.FamilayEditPersonActivity;
import com.zenmedex.camera.activity.family.RegisterFamilyActivity;
import com.zenmedex.camera.activity.family.RegisterPersonActivity;
import com.zenmedex.camera.adapter.RegisterFaceAdapter;
import com.zenmedex.camera.bean.face.FaceGroupsBean;
import com.zenmedex.camera.bean.face.GroupsBean;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.modules.face.familay.FamilayPersonActivity;
import com.zenmedex.camera.modules.face.familay.FamilyActivity;
import com.zenmedex.camera.modules.person.picture.PicturePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account's family face library in the cloud: groups, members and their faces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class FamilyFaceLibraryTest {

    /**
     * Declared before kit because field initialisers run in order and kit's constructor is handed
     * this rule; swapped, kit would get null.
     */
    @Rule
    public CloudRule cloud = new CloudRule();
    /**
     * JUnit makes a new test instance per method, so every test gets its own kit bound to its own
     * rule.
     */
    private final FaceKit kit = new FaceKit(cloud);

    @Before
    public void setUp() {
        // Runs before every test, so each screen below opens for a signed-in account.
        kit.login();
    }

    @After
    public void tearDown() {
        kit.closeAll();
    }

    /** Groups as the cloud keeps them, e.g. "[{group_id:'G1',group_name:'Home',persons:[]}]". */
    private void groups(String json) {
        // JsonObject.add replaces any earlier "face_groups" member. The lenient Gson parser
        // accepts the single quotes and bare keys used in these strings.
        kit.user.extra.add("face_groups", JsonParser.parseString(json));
    }

    private JsonArray stored() {
        // Looked up afresh on each call, so the polls inside waitFor see changes the screens make
        // later.
        return kit.user.extra.getAsJsonArray("face_groups");
    }

    private JsonObject member(int group, int person) {
        // Walks group index, then person index; member(0, 0) is Anna once ANNA is seeded, and an
        // index past the end throws.
        return stored().get(group).getAsJsonObject().getAsJsonArray("persons").get(person).getAsJsonObject();
    }

    /**
     * One group G1 holding person P1 "Anna" with two faces: F1 at angle_type 1 and F2 at
     * angle_type 2. Several tests lean on these ids and angles.
     */
    private static final String ANNA = "{group_id:'G1',group_name:'Home',persons:[{person_id:'P1',person_name:'Anna',"
            + "faces:[{face_id:'F1',image_url:'',angle_type:1},{face_id:'F2',image_url:'',angle_type:2}]}]}";

    private PersonsBean anna() {
        // Reads the current stored member, so it must come after groups() and reflects any renames
        // made so far.
        return new Gson().fromJson(member(0, 0), PersonsBean.class);
    }

    private static FaceGroupsBean bean(JsonArray groups) {
        // Wraps a copy under "groups", the shape FaceGroupsBean is read from, so the bean never
        // shares JSON nodes with the stored array.
        JsonObject o = new JsonObject();
        o.add("groups", groups.deepCopy());
        return new Gson().fromJson(o, FaceGroupsBean.class);
    }

    private static void confirm() {
        // Taps the positive button of the newest dialog, so it must follow the tap that opened
        // that dialog.
        FaceKit.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos));
    }

    @Test
    public void smartTabListsTheFamilyMembers() {
        groups("[" + ANNA + "]");
        HomeActivity home = kit.open(HomeActivity.class, new Intent());

        FaceKit.tap(home, R.id.home_tab_smart);

        // The list is filled by a later cloud answer, so the test polls until the view exists and
        // holds exactly Anna's row.
        CloudRule.waitFor(() -> home.findViewById(R.id.family_members) != null && FaceKit.count(home, R.id.family_members) == 1);
        assertEquals("Anna", FaceKit.text(FaceKit.row(home, R.id.family_members, 0), R.id.tv_member_name));
        // A member row opens the member detail screen, carrying the group the member belongs to.
        FaceKit.tap(FaceKit.row(home, R.id.family_members, 0));
        Intent detail = FaceKit.next(home);
        assertEquals(FamilayEditPersonActivity.class.getName(), FaceKit.name(detail));
        assertEquals("G1", detail.getStringExtra("groupId"));

        // With a group present, the action button leads to registering a new member into G1.
        FaceKit.tap(home, R.id.family_action_btn);
        Intent add = FaceKit.next(home);
        assertEquals(RegisterPersonActivity.class.getName(), FaceKit.name(add));
        assertEquals("G1", add.getStringExtra("groupId"));
    }

    @Test
    public void withoutAGroupTheSmartTabOffersToCreateOne() {
        groups("[]");
        HomeActivity home = kit.open(HomeActivity.class, new Intent());
        FaceKit.tap(home, R.id.home_tab_smart);
        CloudRule.waitFor(() -> home.findViewById(R.id.family_action_btn) != null
                && home.findViewById(R.id.family_action_btn).getVisibility() == View.VISIBLE);

        FaceKit.tap(home, R.id.family_action_btn);

        // Opens the screen from the intent HomeActivity started, so the family screen sees exactly
        // those extras.
        FamilyActivity family = kit.open(FamilyActivity.class, FaceKit.next(home));
        assertEquals(View.VISIBLE, family.findViewById(R.id.no_face_bank_lay).getVisibility());
    }

    @Test
    public void aGroupsMemberScreenAddsAndOpensMembers() {
        groups("[" + ANNA + "]");
        // Starts the member screen with the first group as a Serializable bean built from the
        // stored JSON.
        FamilayPersonActivity screen = kit.open(FamilayPersonActivity.class,
                new Intent().putExtra("groupsBean", bean(stored()).getGroups().get(0)));

        FaceKit.tap(FaceKit.row(screen, R.id.family_members, 0));
        Intent detail = FaceKit.next(screen);
        assertEquals(FamilayEditPersonActivity.class.getName(), FaceKit.name(detail));
        // The detail intent carries the tapped person itself, here P1.
        assertEquals("P1", ((PersonsBean) detail.getSerializableExtra("person")).getPerson_id());
        FaceKit.tap(screen, R.id.family_action_btn);
        assertEquals("G1", FaceKit.next(screen).getStringExtra("groupId"));
    }

    @Test
    public void creatingTheFamilyGroupBindsTheCamerasWithoutOne() {
        groups("[]");
        kit.device("SN1", "Door", 1);
        FamilyActivity screen = kit.open(FamilyActivity.class, new Intent().putExtra("FaceGroupsBean", bean(stored())));
        // The empty-library layout shows only after the screen has checked the cloud.
        CloudRule.waitFor(() -> screen.findViewById(R.id.no_face_bank_lay).getVisibility() == View.VISIBLE);
        FaceKit.idle();

        FaceKit.tap(screen, R.id.add_family_btn);

        Intent next = FaceKit.next(screen);
        assertEquals(FamilayPersonActivity.class.getName(), FaceKit.name(next));
        assertEquals(1, stored().size());
        String group = stored().get(0).getAsJsonObject().get("group_id").getAsString();
        assertEquals(group, ((GroupsBean) next.getSerializableExtra("groupsBean")).getGroup_id());
        // The binding lands after the screen has already moved on, so the test waits for the
        // device record to change.
        CloudRule.waitFor(() -> kit.store.devices.get("SN1").record.has("facelib"));
        assertEquals(group, kit.store.devices.get("SN1").record.get("facelib").getAsString());
    }

    @Test
    public void settlingOnOneGroupDeletesTheOthers() {
        groups("[" + ANNA + ",{group_id:'G2',group_name:'Old',persons:[]}]");
        FamilyActivity screen = kit.open(FamilyActivity.class, new Intent().putExtra("FaceGroupsBean", bean(stored())));
        // The details button on row 0 opens a dialog listing that group's members, here just
        // "Anna".
        FaceKit.tap(FaceKit.row(screen, R.id.face_listView, 0).findViewById(R.id.detile_btn));
        assertEquals("Anna", FaceKit.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_alert_msg));
        confirm();

        // Confirming with no row chosen is refused with a select_bank toast; choosing row 0 and
        // confirming again goes ahead.
        FaceKit.tap(screen, R.id.is_ok_btn);
        FaceKit.toast(R.string.select_bank);
        FaceKit.tap(FaceKit.row(screen, R.id.face_listView, 0));
        FaceKit.tap(screen, R.id.is_ok_btn);
        confirm();

        Intent next = FaceKit.next(screen);
        assertEquals(FamilayPersonActivity.class.getName(), FaceKit.name(next));
        assertEquals(1, stored().size());
        assertEquals("G1", stored().get(0).getAsJsonObject().get("group_id").getAsString());
    }

    @Test
    public void anEmptyGroupLeadsToAddingTheFirstMember() {
        groups("[{group_id:'G1',group_name:'Home',persons:[]}]");
        FamilyActivity screen = kit.open(FamilyActivity.class, new Intent().putExtra("FaceGroupsBean", bean(stored())));

        FaceKit.tap(screen, R.id.add_family_btn);

        Intent next = FaceKit.next(screen);
        assertEquals(RegisterPersonActivity.class.getName(), FaceKit.name(next));
        assertEquals("G1", next.getStringExtra("groupId"));
    }

    @Test
    public void addingAMemberChecksTheNameAndTheGroupSize() {
        groups("[{group_id:'G1',group_name:'Home',persons:[]}]");
        kit.user.extra.addProperty("face_quantity", 1);
        RegisterPersonActivity screen = kit.open(RegisterPersonActivity.class, new Intent().putExtra("groupId", "G1"));
        // "A<b>" carries characters the name check rejects, so nothing is saved and the
        // tv_unLegal_string toast shows.
        FaceKit.type(screen, R.id.person_name, "A<b>");
        FaceKit.tap(screen, R.id.family_register_person_save);
        FaceKit.toast(R.string.tv_unLegal_string);

        FaceKit.tap(FaceKit.row(screen, R.id.recycler, 1)); // the relationship "Mum"
        FaceKit.tap(screen, R.id.family_register_person_save);

        // Saving creates the member in the cloud and opens face capture for it. The person in the
        // intent has the id the cloud assigned.
        Intent next = FaceKit.next(screen);
        assertEquals(RegisterFamilyActivity.class.getName(), FaceKit.name(next));
        assertEquals("Mum", member(0, 0).get("person_name").getAsString());
        assertEquals(member(0, 0).get("person_id").getAsString(),
                ((PersonsBean) next.getSerializableExtra("person")).getPerson_id());

        // G1 now has one member, equal to face_quantity, so adding "Dad" stops with
        // add_more_family_members.
        RegisterPersonActivity again = kit.open(RegisterPersonActivity.class, new Intent().putExtra("groupId", "G1"));
        FaceKit.type(again, R.id.person_name, "Dad");
        FaceKit.tap(again, R.id.family_register_person_save);
        FaceKit.toast(R.string.add_more_family_members);
    }

    private RegisterFamilyActivity capture(PersonsBean person) {
        // Opens face capture for the given person in group G1, the group ANNA seeds.
        return kit.open(RegisterFamilyActivity.class, new Intent().putExtra("person", person).putExtra("groupId", "G1"));
    }

    private static void photo(Activity screen, int slot, boolean picture) throws Exception {
        // (a picture that does not decode never leaves the phone: the photo step drops it)
        FaceKit.tap(FaceKit.row(screen, R.id.recycler, slot).findViewById(R.id.iv_face));
        FaceKit.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_pick_photo));
        FaceKit.pick(screen, FaceKit.photo(picture));
    }

    private int angleOf(String faceId) {
        // Returns the stored angle_type of the face with that id on Anna, or 0 when no such face
        // exists. angleOf("F2") == 0 therefore means F2 is gone.
        for (com.google.gson.JsonElement f : member(0, 0).getAsJsonArray("faces")) {
            if (f.getAsJsonObject().get("face_id").getAsString().equals(faceId)) {
                return f.getAsJsonObject().get("angle_type").getAsInt();
            }
        }
        return 0;
    }

    /** Slot i holds the face of head angle i + 1; a new photo for a slot replaces its face. */
    @Test
    public void capturingAFaceRegistersItAtTheSlotsAngle() throws Exception {
        // Slot 1 is angle 2, already held by F2, so its photo replaces F2 and the count stays 2.
        // Slot 4 is angle 5, new, so the count becomes 3 with angles {1, 2, 5}.
        groups("[" + ANNA + "]");
        RegisterFamilyActivity screen = capture(anna());

        photo(screen, 1, true);
        CloudRule.waitFor(() -> angleOf("F2") == 0 && member(0, 0).getAsJsonArray("faces").size() == 2);
        photo(screen, 4, true);
        CloudRule.waitFor(() -> member(0, 0).getAsJsonArray("faces").size() == 3);

        JsonArray faces = member(0, 0).getAsJsonArray("faces");
        // Compared as sets because the order of faces in the stored array is not fixed.
        assertEquals(java.util.Set.of(1, 2, 5), java.util.Set.of(faces.get(0).getAsJsonObject().get("angle_type").getAsInt(),
                faces.get(1).getAsJsonObject().get("angle_type").getAsInt(), faces.get(2).getAsJsonObject().get("angle_type").getAsInt()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_save).getVisibility());

        // The grid fills slot 4 only after the upload answers. The test polls the adapter so the
        // long press lands on a filled face, which opens the preview.
        CloudRule.waitFor(() -> !((RegisterFaceAdapter) ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter()).isEmptyFace(4));
        FaceKit.row(screen, R.id.recycler, 4).findViewById(R.id.iv_face).performLongClick();
        assertEquals(PicturePreviewActivity.class.getName(), FaceKit.name(FaceKit.next(screen)));
        // Saving with the faces in place shows tv_save_suc and finishes the screen.
        FaceKit.tap(screen, R.id.tv_save);
        FaceKit.toast(R.string.tv_save_suc);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingAFaceInTheGridRemovesIt() {
        groups("[" + ANNA + "]");
        RegisterFamilyActivity screen = capture(anna());

        // Row 1 holds F2 at angle 2. Deleting it after the dialog leaves Anna one face and the
        // slot empty in the grid.
        FaceKit.tap(FaceKit.row(screen, R.id.recycler, 1).findViewById(R.id.iv_del));
        confirm();

        CloudRule.waitFor(() -> member(0, 0).getAsJsonArray("faces").size() == 1);
        CloudRule.waitFor(() -> ((RegisterFaceAdapter) ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter()).isEmptyFace(1));
    }

    @Test
    public void renamingAMemberChangesItInTheCloud() {
        groups("[" + ANNA + "]");
        FamilayEditNameActivity screen = kit.open(FamilayEditNameActivity.class, new Intent().putExtra("persons", anna()));

        // A name of only spaces counts as empty and is refused before any cloud call.
        FaceKit.type(screen, R.id.name_edit_edits, "  ");
        FaceKit.tap(screen, R.id.tv_title_right);
        FaceKit.toast(R.string.name_can_not_be_empty);
        FaceKit.type(screen, R.id.name_edit_edits, "Annie");
        FaceKit.tap(screen, R.id.tv_title_right);

        // The screen finishes only after the cloud accepts the rename. By then the stored name and
        // the result extra "new_name" both read "Annie".
        CloudRule.waitFor(screen::isFinishing);
        assertEquals("Annie", member(0, 0).get("person_name").getAsString());
        assertEquals("Annie", shadowOf(screen).getResultIntent().getStringExtra("new_name"));
    }

    private FamilayEditPersonActivity detail() {
        // Opens the member detail for Anna in G1, built from the stored JSON.
        return kit.open(FamilayEditPersonActivity.class, new Intent().putExtra("person", anna()).putExtra("groupId", "G1"));
    }

    @Test
    public void memberDetailDeletesAFaceAndOpensTheEditors() {
        groups("[" + ANNA + "]");
        FamilayEditPersonActivity screen = detail();
        // Both of Anna's faces show.
        assertEquals(2, FaceKit.count(screen, R.id.recyclerFace));

        // Deleting row 0 and confirming must drop the face both on screen and in the cloud, from 2
        // to 1.
        FaceKit.tap(FaceKit.row(screen, R.id.recyclerFace, 0).findViewById(R.id.iv_del));
        confirm();
        CloudRule.waitFor(() -> FaceKit.count(screen, R.id.recyclerFace) == 1);
        assertEquals(1, member(0, 0).getAsJsonArray("faces").size());

        // Editing faces reopens the capture screen with isEdit set.
        FaceKit.tap(screen, R.id.edit_text);
        Intent edit = FaceKit.next(screen);
        assertEquals(RegisterFamilyActivity.class.getName(), FaceKit.name(edit));
        assertTrue(edit.getBooleanExtra("isEdit", false));
    }

    @Test
    public void deletingAMemberRemovesItAndCloses() {
        groups("[" + ANNA + "]");
        FamilayEditPersonActivity screen = detail();

        // Deleting the member after confirming empties G1's persons and closes the detail screen.
        FaceKit.tap(screen, R.id.iv_del);
        confirm();

        CloudRule.waitFor(screen::isFinishing);
        assertEquals(0, stored().get(0).getAsJsonObject().getAsJsonArray("persons").size());
    }

    @Test
    public void afterANetworkErrorReloadFindsTheGroup() {
        groups("[" + ANNA + "]");
        // Started without a FaceGroupsBean extra, the screen shows the poor-network view.
        FamilyActivity screen = kit.open(FamilyActivity.class, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.face_netpoor).getVisibility());

        // Reload fetches the groups. Since G1 already has Anna, it goes on to the member screen
        // instead of the empty layout.
        FaceKit.tap(screen, R.id.face_reload);

        assertEquals(FamilayPersonActivity.class.getName(), FaceKit.name(FaceKit.next(screen)));
    }

    @Test
    public void theCaptureScreensNameOpensTheRename() {
        groups("[" + ANNA + "]");
        RegisterFamilyActivity screen = capture(anna());

        FaceKit.tap(screen, R.id.l_name_lay);

        Intent rename = FaceKit.next(screen);
        assertEquals(FamilayEditNameActivity.class.getName(), FaceKit.name(rename));
        // The rename screen gets the person with the name shown now, first "Anna".
        assertEquals("Anna", ((PersonsBean) rename.getSerializableExtra("persons")).getPerson_name());

        // Delivers a result with code 200 and "new_name", as the rename screen returns. The
        // capture screen must show it in et_name.
        shadowOf(screen).receiveResult(rename, 200, new Intent().putExtra("new_name", "Annie"));
        assertEquals("Annie", FaceKit.text(screen.getWindow().getDecorView(), R.id.et_name));
        com.zenmedex.camera.utils.Constants.ISCLICK = true;
        FaceKit.tap(screen, R.id.l_name_lay);
        // The next rename starts from the updated name, so the person held by the capture screen
        // was changed too.
        assertEquals("Annie", ((PersonsBean) FaceKit.next(screen).getSerializableExtra("persons")).getPerson_name());
    }

    @Test
    public void renamingFromTheMemberDetailShowsTheNewName() {
        groups("[" + ANNA + "]");
        FamilayEditPersonActivity screen = detail();

        FaceKit.tap(screen, R.id.change_familay_name_lay);
        Intent start = FaceKit.next(screen);
        assertEquals(FamilayEditNameActivity.class.getName(), FaceKit.name(start));
        // Opens the rename screen from the intent the detail screen started, so the rename goes
        // through the detail screen's own extras.
        FamilayEditNameActivity rename = kit.open(FamilayEditNameActivity.class, start);
        FaceKit.type(rename, R.id.name_edit_edits, "Annie");
        FaceKit.tap(rename, R.id.tv_title_right);

        // The detail screen picks up the new name only after the rename completes, so the test
        // polls its person_name view.
        CloudRule.waitFor(() -> "Annie".equals(FaceKit.text(screen.getWindow().getDecorView(), R.id.person_name)));
    }

    @Test
    public void tappingAMembersFaceOpensThePreview() {
        groups("[" + ANNA + "]");
        FamilayEditPersonActivity screen = detail();

        // Tapping the second face opens the preview with both image urls and index 1 selected.
        FaceKit.tap(FaceKit.row(screen, R.id.recyclerFace, 1).findViewById(R.id.iv_face));

        Intent preview = FaceKit.next(screen);
        assertEquals(PicturePreviewActivity.class.getName(), FaceKit.name(preview));
        assertEquals(2, preview.getStringArrayListExtra("imags").size());
        assertEquals(1, preview.getIntExtra("selected", -1));
    }
}
