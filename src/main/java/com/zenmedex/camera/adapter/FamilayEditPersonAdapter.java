/*
 * Binds each FacesBean to the same tile layout that face registration uses and loads image_url
 * through GlideUtil. Every tile here is a registered face, so the delete icon always shows and the
 * send-failure mark never does. A preview tap reports the face and its current position. A delete
 * reports only the face, so the screen must find the face by the object itself.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.face.FacesBean;
import com.zenmedex.camera.utils.GlideUtil;

import java.util.List;

/**
 * A family member's registered faces: tap to preview, the corner icon to delete.
 */
public class FamilayEditPersonAdapter extends BaseRecyclerAdapter<FacesBean> {

    public interface OnFamilayClickListener {
        void onPreviewPersonFace(FacesBean face, int position);

        void onDelPersonFace(FacesBean face);
    }

    private OnFamilayClickListener mListener;

    public FamilayEditPersonAdapter(Context context, List<FacesBean> data) {
        super(context, data, R.layout.item_face_tile);
    }

    public void setOnFamilayEditPersonListener(OnFamilayClickListener listener) {
        mListener = listener;
    }

    public void setFaceData(List<FacesBean> faces) {
        setData(faces);
    }

    /**
     * Returns the adapter's own backing list, not a copy; changes made to it show only after a
     * notify.
     */
    public List<FacesBean> getData() {
        return mData;
    }

    @Override
    protected void convert(BaseViewHolder holder, FacesBean item) {
        GlideUtil.getInstance().load(mContext, holder.getView(R.id.iv_face), item.getImage_url());
        holder.setVisible(R.id.iv_del, true);
        holder.setVisible(R.id.tv_send_failed, false);
        holder.setOnClickListener(R.id.iv_face, v -> {
            if (mListener != null) {
                mListener.onPreviewPersonFace(item, holder.getAdapterPosition());
            }
        });
        holder.setOnClickListener(R.id.iv_del, v -> {
            if (mListener != null) {
                mListener.onDelPersonFace(item);
            }
        });
    }
}
