/*
 * Lets the user type a family member's name, or pick a title from a four-column grid that fills
 * the name field, then registers that name in the group passed as the "groupId" extra and moves on
 * to face capture. The save button starts disabled, and the TextWatcher enables it only while the
 * field has text. The first save sends a create request through FaceCreatePersonHelper, which
 * answers via onCreatePersonsSuc or onCreatePersonFailed; the returned id is kept in mPersonId, so
 * later saves skip the request. gotoRegisterFaceActivity hands the id, name and group to
 * RegisterFamilyActivity, guarded by the shared Constants.ISCLICK flag, which onPause and onStop
 * set back to true.
 */
package com.zenmedex.camera.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.FamilayRegisterShipAdapter;
import com.zenmedex.camera.bean.face.AddPersonsBean;
import com.zenmedex.camera.bean.face.Person;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.event.FaceUploadEvent;
import com.zenmedex.camera.presenter.FaceCreatePersonHelper;
import com.zenmedex.camera.presenter.viewinface.FaceCreatePersonView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册（家庭成员的名字＋称谓）界面
 */
public class RegisterPersonActivity extends AppCompatActivity implements FaceCreatePersonView, FamilayRegisterShipAdapter.OnShipClickListener {
    private static final String TAG = RegisterPersonActivity.class.getSimpleName();
    @Bind(R.id.family_register_person_save)
    Button familyRegisterPersonSave;
    @Bind(R.id.person_name)
    EditText personName;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_title_lay)
    RelativeLayout llTitleLay;
    private FaceCreatePersonHelper personHelper; //处理添加成员请求的帮助类
    /**
     * Non-cancelable loading dialog shown while the create request runs; it is dismissed in
     * gotoRegisterFaceActivity, on failure, on the member-limit answer and in onDestroy.
     */
    private LoadingDialog progressHUD;
    /**
     * Null until the server returns an id; once set, save goes straight to face capture instead of
     * creating the person again.
     */
    private String mPersonId;
    /**
     * Group the new person joins, read in setData and passed both to the create request and to the
     * next screen; null if the extra is absent.
     */
    private String mGroupId;

    private FamilayRegisterShipAdapter shipAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familay_register);
        ButterKnife.bind(this);
        // Added to the app's activity stack here and removed in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        //设置全屏
        StatusUtils.setFullScreenStatur(this);
        //设置状态栏图标颜色(黑色)
        StatusUtils.setLightStatusBarIcon(this, true);
        //设置状态栏高度
        StatusBarUtil.setPaddingSmart(this, llTitleLay);
        personHelper = new FaceCreatePersonHelper(this);
        progressHUD = new LoadingDialog(this).setCancelEnable(false);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The grid's titles come from the ship_me string array; tapping one calls OnShipClick on
        // this activity as the listener.
        String[] shipData = getResources().getStringArray(R.array.ship_me);
        shipAdapter = new FamilayRegisterShipAdapter(this, Arrays.asList(shipData));
        shipAdapter.openLoadAnimation(false);
        shipAdapter.setOnShipClickListener(this);
        recycler.setAdapter(shipAdapter);
        // setData must run after binding, because it disables the bound save button; typing then
        // re-enables it through chcekSaveBtnVisibility.
        setData();
        personName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText from OnShipClick, so picking a title
                // also enables save.
                chcekSaveBtnVisibility();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads the group id and gives the save button its disabled look before any text has been
     * entered.
     */
    public void setData() {
        mGroupId = getIntent().getStringExtra("groupId");
        familyRegisterPersonSave.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_cccccc_22_normal));
        familyRegisterPersonSave.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks guard a destroy that arrives before onCreate assigned these fields.
        if (personHelper != null) {
            personHelper.onDestory();
        }
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the static click flag when the screen is left, so the next call to
        // gotoRegisterFaceActivity can navigate again.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    @OnClick({R.id.family_register_person_save, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.family_register_person_save:
                // A blank name, or one that PatternVerify.isLegalString rejects, shows a toast and
                // returns before anything is locked.
                String getPersonName = personName.getText().toString();
                if (getPersonName == null || "".equals(getPersonName)) {
                    ToastUtils.MyToast(getString(R.string.must_perfect_name));
                    return;
                }
                if (!PatternVerify.isLegalString(getPersonName)) {
                    ToastUtils.MyToast(getString(R.string.tv_unLegal_string));
                    return;
                }
                // The name and title choices are locked while the request runs, so the name sent
                // to the server matches the one passed on. onCreatePersonFailed and the
                // member-limit answer unlock them.
                familyRegisterPersonSave.setEnabled(false);
                personName.setFocusable(false);
                shipAdapter.setEnableChanged(false);
                if (mPersonId == null) {//如果是第一次，添加 personName
                    progressHUD.show();
                    // The request sends a one-element list, and onCreatePersonsSuc takes the first
                    // returned id as this person's.
                    Person person = new Person();
                    person.person_name = personName.getText().toString();
                    ArrayList<Person> list = new ArrayList<>();
                    list.add(person);
                    personHelper.createPersons(mGroupId, list);
                } else {//如果是已经添加过 personName
                    gotoRegisterFaceActivity();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreatePersonsSuc(AddPersonsBean addPersonsBean) {
        // Save is re-enabled and a FaceUploadEvent is posted on the default EventBus for both
        // outcomes, before the code is checked.
        familyRegisterPersonSave.setEnabled(true);
        EventBus.getDefault().post(new FaceUploadEvent());
        if (addPersonsBean.getCode() == 5004) {//当家庭成员超过了集团的数量
            // On code 5004 no id is kept, and the name and title controls are unlocked so the user
            // can change the entry.
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            personName.setFocusable(true);
            personName.setFocusableInTouchMode(true);
            shipAdapter.setEnableChanged(true);
            ToastUtils.MyToastBottom(getString(R.string.add_more_family_members));
        } else {
            // One person was sent, so the first id is this person's; storing it makes a repeat
            // save skip the request.
            mPersonId = addPersonsBean.getPerson_ids().get(0);
            gotoRegisterFaceActivity();
        }
    }

    @Override
    public void onCreatePersonFailed(String error) {
        // Undoes every lock set in onClick and hides the dialog so the user can edit and resend;
        // mPersonId stays null, so the next save sends a new request.
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        familyRegisterPersonSave.setEnabled(true);
        personName.setFocusable(true);
        personName.setFocusableInTouchMode(true);
        shipAdapter.setEnableChanged(true);
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void OnShipClick(String name) {
        // The title is trimmed before it fills the field, and the log wraps it in bars so leftover
        // spaces would show. The cursor goes to the end: a 2-character title puts it at index 2.
        String trimName = name.trim();
        LogUtil.i(TAG, "name|" + trimName + "|");
        personName.setText(trimName);
        personName.setSelection(trimName.length());
    }

    /**
     * Changes the enabled state and background rather than visibility. Empty text gives the gray,
     * disabled button; any other text, even spaces only, gives the blue, enabled one.
     */
    public void chcekSaveBtnVisibility() {
        if (TextUtils.isEmpty(personName.getText().toString())) {
            familyRegisterPersonSave.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_22_normal));
            familyRegisterPersonSave.setEnabled(false);
        } else {
            familyRegisterPersonSave.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_22_normal));
            familyRegisterPersonSave.setEnabled(true);
        }
    }

    /**
     * 跳转捕捉脸部照片的界面
     */
    public void gotoRegisterFaceActivity() {
        // The dialog is closed first, whichever path led here.
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // ISCLICK is a static flag shared across screens. The first call clears it, so a second
        // call before onPause or onStop resets it neither opens another screen nor finishes this
        // one.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            String getPersonName = personName.getText().toString();
            PersonsBean add_person = new PersonsBean();
            add_person.setPerson_id(mPersonId);
            add_person.setPerson_name(getPersonName);
            // The person bean and group id are the extras RegisterFamilyActivity receives;
            // finish() removes this screen, so back does not return to it.
            Intent intent = new Intent(this, RegisterFamilyActivity.class);
            intent.putExtra("person", add_person);
            intent.putExtra("groupId", mGroupId);
            startActivity(intent);
            finish();
        }
    }
}
