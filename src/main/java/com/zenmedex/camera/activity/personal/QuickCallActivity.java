/*
 * Keeps a per-account list of call contacts as JSON in shared preferences, read once in onCreate
 * under the key Constants.USER_ID. Every add (from the dialog) or swipe-delete edits the in-memory
 * list, then save() writes the whole list back and refresh() redraws the rows and shows or hides
 * the empty text. The adapter, the swipe menu and the row tap all index into the same contacts
 * list, so its positions must match the adapter's. A row tap only opens the dialler with the
 * number filled in; nothing is rung directly.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One-touch call: the numbers to ring when an alarm needs help (family, a neighbour, the
 * police). A tap opens the dialler with the number; swiping a row left shows Delete; "Add" in
 * the title bar adds a contact. The list is kept on the phone, per account.
 */
public class QuickCallActivity extends BaseActivity {

    /**
     * Preferences file name; the key inside it is the account's user id, so each account has its
     * own list.
     */
    private static final String FILE = "QuickCall";

    /** a contact as it is stored */
    static class Contact {
        /**
         * Gson writes and reads these field names as the JSON keys, so renaming them would lose
         * contacts already stored.
         */
        String name;
        String phone;

        Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    /**
     * Its order is the order shown on screen and the order stored; an adapter position is an index
     * straight into it.
     */
    private final List<Contact> contacts = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_quick_call);
        setTvTitle(getString(R.string.shared_quick_call));
        setRight(getString(R.string.shared_add));
        setRightClickListener(this::showAddDialog);
        tvEmpty = findViewById(R.id.tv_quick_call_empty);
        SwipeMenuRecyclerView list = findViewById(R.id.rv_quick_call);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Delete button width, 80 dp turned into pixels: at density 2 it is 160 px.
        int width = (int) (80 * getResources().getDisplayMetrics().density);
        list.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> rightMenu.addMenuItem(
                new SwipeMenuItem(this).setBackgroundColor(Color.parseColor("#E53935"))
                        .setText(getString(R.string.shared_delete)).setTextColor(Color.WHITE).setTextSize(15)
                        .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)));
        // Closes the open menu, removes the swiped contact by its adapter position and persists;
        // save() also refreshes the rows and the empty text.
        list.setSwipeMenuItemClickListener(menuBridge -> {
            menuBridge.closeMenu();
            contacts.remove(menuBridge.getAdapterPosition());
            save();
        });
        // ACTION_DIAL with a tel: URI only opens the dialler with the number in it, so no call
        // permission is needed.
        list.setSwipeItemClickListener((view, position) -> startActivity(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacts.get(position).phone))));
        // Minimal adapter with an anonymous ViewHolder that caches no views, so each bind looks up
        // the two text views by id.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_call, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_call_name)).setText(contacts.get(position).name);
                ((TextView) holder.itemView.findViewById(R.id.tv_call_phone)).setText(contacts.get(position).phone);
            }

            @Override
            public int getItemCount() {
                return contacts.size();
            }
        };
        list.setAdapter(adapter);
        // Reads the stored JSON, falling back to an empty array when this account has saved
        // nothing yet.
        List<Contact> saved = new Gson().fromJson(SharedPreferUtils.read(FILE, Constants.USER_ID, "[]"),
                new TypeToken<List<Contact>>() {
                }.getType());
        contacts.addAll(saved);
        // Must come after the adapter and tvEmpty are assigned, since refresh() uses both.
        refresh();
    }

    private void showAddDialog() {
        View form = LayoutInflater.from(this).inflate(R.layout.dialog_quick_call_add, null);
        EditText name = form.findViewById(R.id.et_call_name);
        EditText phone = form.findViewById(R.id.et_call_phone);
        // The buttons exist only after show() has run, which is why the positive button's listener
        // is set afterwards rather than given to the builder.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.shared_add_contact)
                .setView(form)
                .setPositiveButton(R.string.shared_ok, null)
                .setNegativeButton(R.string.shared_cancel, null)
                .show();
        // checked before closing, so a wrong entry can be corrected
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            // Accepts an optional leading plus, then 3 to 20 digits, spaces, parentheses or
            // hyphens: "+1 (555) 010-0000" passes (16 characters after the plus), "12" fails as
            // too short.
            if (!number.matches("\\+?[0-9 ()-]{3,20}")) {
                ToastUtils.MyToast(getString(R.string.shared_bad_phone));
                return;
            }
            String who = name.getText().toString().trim();
            // An empty name falls back to the number, so every row has a label.
            contacts.add(new Contact(TextUtils.isEmpty(who) ? number : who, number));
            save();
            dialog.dismiss();
        });
    }

    /**
     * Writes the whole list rather than a change, then redraws; both adding and deleting go
     * through here.
     */
    private void save() {
        SharedPreferUtils.write(FILE, Constants.USER_ID, new Gson().toJson(contacts));
        refresh();
    }

    /**
     * Redraws every row and shows the empty text only while the list has no contacts.
     */
    private void refresh() {
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
