/*
 * Edits one profile text value, either the nickname or the email address, chosen by comparing the
 * caller's name extra with two string resources. initViews fills the title, hint and current value
 * and builds the EditInfoHelper. The title-bar confirm validates the trimmed text and sends it,
 * and onSucc saves it locally and returns it to the caller as result 20. The intent read in
 * initViews is kept in a field because the confirm handler reads its name extra again.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.UserInfoBean;
import com.zenmedex.camera.presenter.EditInfoHelper;
import com.zenmedex.camera.presenter.viewinface.EditInfoView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInfoActivity  extends BaseActivity implements EditInfoView,BaseActivity.OnRightTitleItemClickListener{
    @Bind(R.id.edit_title)
    TextView editTitle;
    @Bind(R.id.edit_edits)
    EditText editEdits;
    @Bind(R.id.edit_tip)
    TextView editTip;
    @Bind(R.id.activity_edit_info)
    LinearLayout activityEditInfo;
    @Bind(R.id.et_clear)
    ImageView etClear;
    private EditInfoHelper editInfoHelper;
    Intent intent;
    String _userId = "";
    String userName = "";
    String _updateItem = "";
    /**
     * Preferences key in Info_Login for the edited value, built on Constants.USER_ID. It stays
     * empty when the name extra matches neither resource.
     */
    String updateItem = "";
    public static final String action = "detail.broadcast.action";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_info);
        setTvTitle("");
        setRight( getString(R.string.compate));
        setRightClickListener(this);
        initViews();
    }


    private void initViews() {
        intent = getIntent();
        if (intent.getStringExtra("name").equals(getResources().getString(R.string.name_na))){
            setTvTitle(intent.getStringExtra("name"));
            editTitle.setText(intent.getStringExtra("name"));
            editTip.setText(intent.getStringExtra("hintname"));
            updateItem = Constants.USER_ID + "nickname";
        }if (intent.getStringExtra("name").equals(getResources().getString(R.string.name_email))){
            setTvTitle(intent.getStringExtra("name"));
            editTitle.setText(intent.getStringExtra("name"));
            editTip.setText(intent.getStringExtra("hintname"));
            updateItem = Constants.USER_ID + "email";
        }

        _userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("username");
        editEdits.setText(userName);
        // Moves the cursor to the end of the prefilled text when the editable supports selections.
        CharSequence text = editEdits.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }


        editInfoHelper = new EditInfoHelper(this);
    }
    public boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m= p.matcher(strEmail);
        return m.matches();
    }
    @Override
    public void onRightTitleItemClock() {
        // Fewer than two characters after trimming, such as "a", are rejected for both items.
        if (editEdits.getText().toString().trim().length()<2) {
            ToastUtils.MyToast(getString(R.string.no_empty) + "," + getString(R.string.mail_error_hint));
        }else {
            if(intent.getStringExtra("name").equals(getResources().getString(R.string.name_email))){
                // The regex runs on the trimmed text, the same value that gets sent.
                if(!isEmail(editEdits.getText().toString().trim())){
                    ToastUtils.MyToast(getString(R.string.mail_tip));
                }else {
                    // Email goes as the second argument and the nickname as the third; the unused
                    // one is sent as an empty string.
                    editInfoHelper.EditInfoData(null,editEdits.getText().toString().trim(),"",null);
                }
            }
            else {
                editInfoHelper.EditInfoData(null,"",editEdits.getText().toString().trim(),null);
            }
        }
    }

    @OnClick(R.id.et_clear)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_clear:
                editEdits.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editInfoHelper != null){
            editInfoHelper.onDestory();
        }
    }

    @Override
    public void onSucc(UserInfoBean baseBean) {
        // Only response code 2000 counts as saved. Any other code leaves the screen open with no
        // message.
        if (baseBean!=null && baseBean.getCode() == 2000) {
            SharedPreferUtils.write("Info_Login", updateItem, editEdits.getText().toString().trim());
            ToastUtils.MyToast(getString(R.string.cloud_succdevname));
            Intent intent = new Intent();
            intent.putExtra("name", editEdits.getText().toString().trim());
            // Result 20 carries the new value under "name" for the calling screen.
            setResult(20, intent);
            finish();
        }
    }

    @Override
    public void onError(String error) {
        // The error text is not shown; every failure gets the same network message.
        ToastUtils.MyToast(getResources().getString(R.string.net_err));
    }
}
