/*
 * Shows the remembered accounts as list rows, each with a user name and an avatar. The avatar is
 * loaded with Glide from a URL saved in SharedPreferences under the user name followed by
 * "head_image", or is the bundled login_head image when nothing is saved. Rows are recycled
 * through a ViewHolder kept in the view's tag. The holder remembers its row position: a tap on the
 * name passes that row's UserData to the listener, and a tap on the delete icon removes the row
 * from the adapter's own list, redraws, and then reports the position.
 */
package com.zenmedex.camera.modules.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.R;
import com.zenmedex.camera.modules.login.models.UserDatas;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapter extends BaseAdapter {

    /**
     * The adapter's own list: the constructor copies the caller's entries into it, so removing a
     * row here does not shrink the caller's list.
     */
    private List<UserDatas.UserData> msgList = new ArrayList<>();
    private OnItemClickListener mlistener;
    private Context mContext;

    public MyListAdapter(Context mContext, OnItemClickListener listener, List<UserDatas.UserData> list) {
        this.mContext = mContext;
        this.mlistener = listener;
        msgList.clear();
        msgList.addAll(list);
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public UserDatas.UserData getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.pop_username_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run on every bind, because a recycled holder would otherwise still carry the
        // position of the row it showed before.
        holder.setOnClickListener(position);

        final String userName = msgList.get(position).userName;
        LogUtil.i("userName", userName);

        holder.tv_msgTextView.setText(userName);
        //显示头像
        String head_image = SharedPreferUtils.read("Info_Login", userName + "head_image", "");
        // The read defaults to an empty string, so an account with no saved avatar falls to the
        // bundled image.
        if ("".equals(head_image)) {
            holder.iv_head_icon.setImageResource(R.mipmap.login_head);
        } else {
            GlideApp.with(mContext).load(head_image).dontAnimate().placeholder(R.mipmap.login_head).error(R.mipmap.login_head).into(holder.iv_head_icon);
        }

        return convertView;
    }


    class ViewHolder implements View.OnClickListener {
        CircleImageView iv_head_icon;
        ImageView deleteImageView;
        TextView tv_msgTextView;
        private int mPosition;

        public void setOnClickListener(int position) {
            this.mPosition = position;
        }

        public ViewHolder(View view) {
            iv_head_icon = (CircleImageView) view.findViewById(R.id.iv_head_icon);
            deleteImageView = (ImageView) view.findViewById(R.id.delete);
            tv_msgTextView = (TextView) view.findViewById(R.id.user_name);

            deleteImageView.setOnClickListener(this);
            tv_msgTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Fetched before the branch, while the position still points at the tapped row.
            UserDatas.UserData t = getItem(mPosition);
            if (v.getId() == R.id.delete) {
                // The row is removed before the listener runs, so onDeleteClick gets the index the
                // entry had before removal. For example, deleting row 2 of 5 leaves 4 rows and
                // reports 2.
                msgList.remove(mPosition);
                notifyDataSetChanged();
                mlistener.onDeleteClick(mPosition);
            } else if (v.getId() == R.id.user_name) {
                mlistener.onItemClick(t);
            }
        }

    }
}
