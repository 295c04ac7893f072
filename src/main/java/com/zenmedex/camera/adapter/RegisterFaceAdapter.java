/*
 * Keeps exactly five FacesBean items in mData, indexed by slot. setPerson builds them from a
 * member's faces, and uploadSuc and delFaceByIndex replace one slot in place. A slot counts as
 * empty when its face_id is empty, and mLocal keeps a local photo path per slot that convert shows
 * in place of the cloud URL. setPerson must run before the slot methods, because they index mData
 * directly. setDelState switches on delete icons for filled slots, and taps, long taps and deletes
 * reach the listener with the slot position.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.face.FacesBean;
import com.zenmedex.camera.bean.face.PersonsBean;
import com.zenmedex.camera.bean.face.UploadDetectFaceBean;
import com.zenmedex.camera.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A family member's five face slots, one per head angle: slot i holds the face of angle_type i + 1
 * (front, left, right, down, up); an empty slot shows how to turn the head.
 */
public class RegisterFaceAdapter extends BaseRecyclerAdapter<FacesBean> {

    public static final int SLOTS = 5;
    /**
     * Indexed by slot, in the same order slotOf maps angles: angle 1 uses index 0 (front), and
     * angle 5 uses index 4 (top).
     */
    private static final int[] POSES = {R.mipmap.enjoy_photograph_img_front, R.mipmap.enjoy_photograph_img_left,
            R.mipmap.enjoy_photograph_img_right, R.mipmap.enjoy_photograph_img_down, R.mipmap.enjoy_photograph_img_top};

    public interface OnClickListener {
        void onClickItem(FacesBean face, int position);

        void onLongClickItem(FacesBean face, int position);

        void onDelItem(FacesBean face, int position);
    }

    private OnClickListener mListener;
    /**
     * When true, convert shows the delete icon on every slot that holds a face.
     */
    private boolean mDelState;
    /** a photo just taken for a slot, shown until the slot's picture comes from the cloud */
    private final String[] mLocal = new String[SLOTS];

    public RegisterFaceAdapter(Context context, List<FacesBean> data) {
        super(context, data, R.layout.item_face_tile);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /** Slot of a head angle (1..5), or -1 for none. */
    public static int slotOf(int angleType) {
        // Example: angle 3 gives slot 2, while angle 0 or 6 gives -1, and setPerson then drops
        // that face.
        return angleType >= 1 && angleType <= SLOTS ? angleType - 1 : -1;
    }

    /** The member's faces, each in the slot of its head angle. */
    public void setPerson(PersonsBean person) {
        // A fresh placeholder bean per slot gives every slot a non-null item whose empty face_id
        // marks it free. Clearing mLocal stops a previous member's photos from showing.
        List<FacesBean> slots = new ArrayList<>();
        for (int i = 0; i < SLOTS; i++) {
            slots.add(new FacesBean());
            mLocal[i] = null;
        }
        if (person.getFaces() != null) {
            for (FacesBean face : person.getFaces()) {
                int slot = slotOf(face.getAngle_type());
                // Faces with an angle outside 1..5 are skipped. If two faces share an angle, the
                // later one in the list takes the slot.
                if (slot >= 0) {
                    slots.set(slot, face);
                }
            }
        }
        setData(slots);
    }

    public void setDelState(boolean delState) {
        mDelState = delState;
        notifyDataSetChanged();
    }

    public List<FacesBean> getData() {
        return mData;
    }

    /** The face registered for a slot, shown from the photo just taken. */
    public void uploadSuc(String localPath, UploadDetectFaceBean bean, int slot) {
        // The slot must be 0..4. The first face of the upload response fills it, so a response
        // with an empty faces list throws here.
        mLocal[slot] = localPath;
        mData.set(slot, bean.getFaces().get(0));
        notifyDataSetChanged();
    }

    public void delFaceByIndex(int slot) {
        mLocal[slot] = null;
        mData.set(slot, new FacesBean());
        notifyDataSetChanged();
    }

    public boolean isEmptyFace(int slot) {
        // Works only because every slot holds a non-null bean, which setPerson and delFaceByIndex
        // ensure.
        return TextUtils.isEmpty(mData.get(slot).getFace_id());
    }

    @Override
    protected void convert(BaseViewHolder holder, FacesBean item) {
        // The adapter position is the slot, and it picks both the pose image and the local path.
        int slot = holder.getAdapterPosition();
        ImageView face = holder.getView(R.id.iv_face);
        boolean empty = TextUtils.isEmpty(item.getFace_id());
        if (empty) {
            face.setImageResource(POSES[slot]);
        } else {
            // The local path comes first, so a photo just taken shows at once without waiting for
            // the cloud image.
            GlideUtil.getInstance().load(mContext, face, mLocal[slot] != null ? mLocal[slot] : item.getImage_url());
        }
        holder.setVisible(R.id.iv_del, mDelState && !empty);
        // The send-failed label is hidden on every bind.
        holder.setVisible(R.id.tv_send_failed, false);
        holder.setOnClickListener(R.id.iv_face, v -> {
            if (mListener != null) {
                // The position is read when the tap happens rather than taken from the earlier
                // bind, so the listener gets the row's current slot.
                mListener.onClickItem(item, holder.getAdapterPosition());
            }
        });
        holder.setOnLongClickListener(R.id.iv_face, v -> {
            if (mListener != null) {
                mListener.onLongClickItem(item, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so a normal click does not also fire on
            // release.
            return true;
        });
        holder.setOnClickListener(R.id.iv_del, v -> {
            if (mListener != null) {
                mListener.onDelItem(item, holder.getAdapterPosition());
            }
        });
    }
}
