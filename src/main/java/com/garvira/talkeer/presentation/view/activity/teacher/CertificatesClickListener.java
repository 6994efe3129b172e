/*
 * Opens the certificate editing screen on click, using the teacher home fragment both for the
 * context and to start the activity.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

final class CertificatesClickListener implements View.OnClickListener {
    final TeacherHomeFragment fragment;

    CertificatesClickListener(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), UpdeteCertificatesActivity.class));
    }
}
