/*
 * Handles taps in GalleryFragment's folder popup. It finds the currently marked folder and, if a
 * different one was tapped, selects it, shows its images in the grid and puts its title on the
 * category button; the popup then closes.
 */
package com.garvira.framework.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garvira.framework.ui.adapter.FolderAdapter;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryFragment owner;

    CategoryItemClickListener(GalleryFragment owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FolderAdapter adapter = owner.categoryAdapter;
        int count = adapter.folders.size();
        Integer selectedPosition1 = null;
        int selectedPosition;

        // The current folder is the first one whose dirty flag is set, as kept by FolderAdapter.
        for (selectedPosition = 0; selectedPosition < count; ++selectedPosition) {
            if ((adapter.folders.get(selectedPosition)).dirty) {
                selectedPosition1 = selectedPosition;
                break;
            }
        }

        // Tapping the folder already shown only closes the popup; for example, with folder 2
        // marked, tapping 2 skips the refresh.
        if ((selectedPosition1).intValue() != position) {
            owner.categoryAdapter.setSelectedPosition(position);
            owner.updatePhotos((owner.categoryAdapter.getFolder(position)).entries);
            owner.categoryButton.setText(owner.categoryAdapter.getFolder(position).title);
        }

        owner.categoryPopup.dismiss();
    }
}
