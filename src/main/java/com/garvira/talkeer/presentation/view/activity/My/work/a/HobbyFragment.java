/*
 * Builds a tab view that lists topic labels from the member profile in a FlowLayout and links to
 * HobbyActivity. onCreateView inflates the layout, keeps its flow container in topicFlow and
 * starts a HobbyLoader, which fills that container when its result arrives; tapping
 * text_professions opens HobbyActivity.
 */
package com.garvira.talkeer.presentation.view.activity.My.work.a;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.work.HobbyActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;

import org.apmem.tools.layouts.FlowLayout;

public final class HobbyFragment extends BaseBindingFragment {

    /**
     * Package-private so HobbyLoader can fill it; stays null until onCreateView runs.
     */
    FlowLayout topicFlow;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.professionalframent_layout, container, false);

        // topicFlow must be set before the loader starts, because HobbyLoader.onResult adds its
        // labels to this field.
        topicFlow = view.findViewById(R.id.flows_Profession_Interest);
        new HobbyLoader(this).execute();

        view.findViewById(R.id.text_professions).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(getContext(), HobbyActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
