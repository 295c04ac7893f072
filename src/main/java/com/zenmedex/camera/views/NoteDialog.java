package com.zenmedex.camera.views;

import android.content.Context;

import com.zenmedex.camera.R;
import com.zenmedex.camera.widget.RuleAlertDialog;

/**
 * A note with a title and a longer text, closed with a "Got it" button (setKnowVisibility or
 * useButton) or by tapping outside it.
 */
public class NoteDialog {

    private final Context mContext;
    private final RuleAlertDialog mDialog;

    public NoteDialog(Context context) {
        mContext = context;
        mDialog = new RuleAlertDialog(context).builder().setCanceledOnTouchOutside(true)
                .setMsgAlignStyle(android.view.Gravity.LEFT);
    }

    public NoteDialog setTitle(String title) {
        mDialog.setTitle(title);
        return this;
    }

    public NoteDialog setContent(String content) {
        mDialog.setMsg(content);
        return this;
    }

    public NoteDialog setKnowVisibility(boolean visible) {
        return visible ? useButton(mContext.getString(R.string.shared_i_know)) : this;
    }

    /** A closing button with the text. */
    public NoteDialog useButton(String text) {
        mDialog.setPositiveButton(text, null);
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
