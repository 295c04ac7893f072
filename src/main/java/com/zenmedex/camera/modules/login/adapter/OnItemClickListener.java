/*
 * Callbacks from the account list: a chosen account, or the index of a deleted row.
 */
package com.zenmedex.camera.modules.login.adapter;

import com.zenmedex.camera.modules.login.models.UserDatas;

public interface  OnItemClickListener {
    void onItemClick(UserDatas.UserData userData);
    void onDeleteClick(int position);
}
