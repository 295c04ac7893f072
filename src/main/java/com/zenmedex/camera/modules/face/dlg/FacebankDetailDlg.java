package com.zenmedex.camera.modules.face.dlg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a face group, one name a line, under the group's name; one button closes it.
 */
public class FacebankDetailDlg {

    private final Context mContext;
    private RuleAlertDialog mDialog;

    public FacebankDetailDlg(Context context) {
        mContext = context;
    }

    public FacebankDetailDlg builder() {
        mDialog = new RuleAlertDialog(mContext).builder();
        return this;
    }

    public FacebankDetailDlg setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public FacebankDetailDlg setTitle(String title) {
        mDialog.setTitle(title);
        return this;
    }

    public FacebankDetailDlg setData(List<PersonsBean> persons) {
        List<String> names = new ArrayList<>();
        for (PersonsBean person : persons) {
            names.add(person.getPerson_name());
        }
        mDialog.setMsg(names.isEmpty() ? mContext.getString(R.string.face_group_empty) : TextUtils.join("\n", names));
        return this;
    }

    /** The closing button; the listener (may be null) runs after it closes the dialog. */
    public FacebankDetailDlg setCancelButton(View.OnClickListener listener) {
        mDialog.setPositiveButton(mContext.getString(R.string.label_ok), listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
