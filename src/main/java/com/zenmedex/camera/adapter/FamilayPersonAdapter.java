/*
 * Binds each PersonsBean to a member row: the name, the face count formatted into
 * family_member_faces, and the first face's picture through GlideUtil.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.utils.GlideUtil;

import java.util.List;

/**
 * The members of the family face group: first face, name and how many of the five faces are in.
 */
public class FamilayPersonAdapter extends BaseRecyclerAdapter<PersonsBean> {

    public FamilayPersonAdapter(Context context, List<PersonsBean> data) {
        super(context, data, R.layout.item_family_person);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonsBean item) {
        // A null face list counts as zero faces.
        int faces = item.getFaces() == null ? 0 : item.getFaces().size();
        holder.setText(R.id.tv_member_name, item.getPerson_name());
        holder.setText(R.id.tv_member_faces, mContext.getString(R.string.family_member_faces, faces));
        // With zero faces a null url goes to GlideUtil, so get(0) is never called on an empty
        // list.
        GlideUtil.getInstance().load(mContext, holder.getView(R.id.iv_member_face),
                faces == 0 ? null : item.getFaces().get(0).getImage_url());
    }
}
