/*
 * Lists contacts in alphabetical sections with a checkbox per row for picking people to invite.
 * The row count comes from data, but row content, sections and items come from the public contacts
 * list, which must be set, and be at least as long as data, before the list draws. A contact
 * already in selectedIds shows the layout's own title text, one found in
 * InvitationActivity.invitationCache shows the in-chat-room text, and any other shows the
 * checkbox. Checkbox state is read from the static checkedStates map, which the constructor
 * rebuilds.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.InvitationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ContactSelectAdapter extends BaseAdapter implements SectionIndexer {
    Context context;
    /**
     * Sets getCount; contacts is indexed by the same positions.
     */
    List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

    /**
     * When false, every row's title text becomes the already-shared text; visibilities stay as the
     * branches above set them.
     */
    public boolean canShare = true;
    public List<ShieldingItem> contacts = null;

    /**
     * Static, so one map is shared by all instances and replaced by each new adapter;
     * getCheckedStates hands other classes the live map of the most recently built adapter.
     */
    private static HashMap<Integer, Boolean> checkedStates;

    public static HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Ids of contacts already picked; their rows show the title instead of a checkbox.
     */
    List<String> selectedIds;


    public ContactSelectAdapter(Context context, List<HashMap<String, Object>> data, List<String> selectedIds) {
        this.context = context;
        this.data = data;
        this.selectedIds = selectedIds;
        checkedStates = new HashMap<>();
        initCheckedStates();
    }

    /**
     * Puts false for every position from 0 to data.size() - 1; getView unboxes
     * checkedStates.get(position), so data must not grow past its size at construction.
     */
    private void initCheckedStates() {
        for (int i = 0; i < this.data.size(); ++i) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public final View getView(int position, View convertview, final ViewGroup viewGroup) {
        ListViewHolder lvh;
        if (convertview == null) {
            lvh = new ListViewHolder();
            convertview = LayoutInflater.from(this.context).inflate(R.layout.invitationchatadpterlayout, null);
            //控件初始化
            lvh.titleText = (TextView) convertview.findViewById(R.id.invitaion_text);
            // Keeps the layout's original title text in the tag so a recycled row can restore it
            // for an already-selected contact after other text was set.
            lvh.titleText.setTag(lvh.titleText.getText());
            lvh.subtitleText = (TextView) convertview.findViewById(R.id.invitaion_name);
            lvh.iconImage = (ImageView) convertview.findViewById(R.id.invitaion_icon);
            lvh.statusText = (TextView) convertview.findViewById(R.id.catalog);
            lvh.checkBox = (CheckBox) convertview.findViewById(R.id.item_cb);
            convertview.setTag(lvh);
        } else {
            lvh = (ListViewHolder) convertview.getTag();
        }
        final HashMap<String, Object> obj = this.data.get(position);
        if (contacts.size() > 0) {
            lvh.subtitleText.setText(contacts.get(position).name);
            String avatarUrl = contacts.get(position).avatar;
            final Integer width = 85, height = 85, quality = 98;
            avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
            if (StringUtil.isUsableString(avatarUrl)) {
                Glide.with(this.context).load(avatarUrl).into(lvh.iconImage);
            } else {
                Glide.with(this.context).load(R.drawable.chan_icons).into(lvh.iconImage);
            }
            boolean isShow = true;
            // Scans all selectedIds without stopping early; any match hides the checkbox.
            for (int i = 0; i < selectedIds.size(); i++) {
                if (contacts.get(position).id.equals(selectedIds.get(i))) {
                    isShow = false;
                }
            }
            if (isShow) {
                lvh.titleText.setVisibility(View.GONE);
                lvh.checkBox.setVisibility(View.VISIBLE);
                // Compares the contact id with each cache entry's id; isHave turns false on a
                // match and the row is marked as already in the chat room.
                if (InvitationActivity.invitationCache != null) {
                    boolean isHave = true;
                    for (int i = 0; i < InvitationActivity.invitationCache.size(); i++) {
                        HashMap<String, Object> map = InvitationActivity.invitationCache.get(i);
                        if (contacts.get(position).id.equals(map.get("id"))) {
                            isHave = false;
                        }
                    }
                    if (!isHave) {
                        lvh.titleText.setVisibility(View.VISIBLE);
                        lvh.checkBox.setVisibility(View.GONE);
                        lvh.titleText.setText(R.string.Haveinthechatroom);
                    }
                }

            } else {
                lvh.titleText.setVisibility(View.VISIBLE);
                lvh.checkBox.setVisibility(View.GONE);
                lvh.titleText.setText((CharSequence) lvh.titleText.getTag());
            }
        } else {
            // With an empty contacts list the title keeps whatever text the recycled row last
            // showed.
            lvh.titleText.setVisibility(View.VISIBLE);
            lvh.checkBox.setVisibility(View.GONE);
        }

        if (!canShare) {
            lvh.titleText.setText(R.string.Havetoshare);
        }

        // Only the first row of a section shows the header. The section is the code of the
        // catalog's first character, for example "B" gives 66, so catalog must be non-empty.
        // With no contacts no row has a header.
        if (contacts.size() > 0 && position == getPositionForSection(getSectionForPosition(position))) {
            lvh.statusText.setVisibility(View.VISIBLE);
            lvh.statusText.setText(contacts.get(position).catalog);

        } else {
            lvh.statusText.setVisibility(View.GONE);
        }
        // Set on every bind so a recycled row does not carry another position's checked state.
        boolean res = checkedStates.get(position);
        lvh.checkBox.setChecked(res);


        return convertview;
    }

    @Override
    public final Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return this.data.size();
    }

    @Override
    public final Object[] getSections() {
        // No section objects are returned; sections here are character codes used only by getView.
        return new Object[0];
    }

    @Override
    public final int getPositionForSection(int section) {
        // Returns the first row whose uppercased catalog starts with the character section, or -1
        // if none; with catalogs a, b, B, section 66 gives 1, so only row 1 of those two shows the
        // header.
        for (int i = 0; i < getCount(); i++) {
            if (contacts.get(i).catalog.toUpperCase().charAt(0) == section) {

                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        return contacts.get(position).catalog.toUpperCase().charAt(0);
    }
}
