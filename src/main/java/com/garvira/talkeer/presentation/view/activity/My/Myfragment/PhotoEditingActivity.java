/*
 * Shows an image given by the "image_path" intent extra next to a caption field, and uploads it to
 * the user's gallery on submit. The preview is decoded at a reduced size. onSubmit passes the path
 * to MediaFiles.uploadGallery with an UploadResultParams that wraps the presenter, which is bound
 * to the layout and receives the result. The canSubmit flag lets only the first submit start an
 * upload.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garvira.framework.util.BitmapUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.PhotoEditFormBinding;
import com.garvira.talkeer.presentation.d.a.g.recording.PhotoEditingPresenter;
import com.garvira.talkeer.presentation.d.a.g.recording.UploadResultParams;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class PhotoEditingActivity extends TalkeerBaseActivity<PhotoEditingPresenter, PhotoEditFormBinding> {

    String photoPath;
    ImageView imageView;
    String imagePath = "";
    EditText editText;
    /**
     * Set to false on the first submit. Nothing in this file sets it back to true.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new PhotoEditingPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_editing);
        getBinding().setModel(getViewModel());
        imagePath = getIntent().getStringExtra("image_path");
        // photoPath keeps the extra's value for the upload, while imagePath drives the preview.
        photoPath = imagePath;
        imageView = (ImageView) findViewById(R.id.activity_photo_image_view);
        editText = (EditText) findViewById(R.id.activity_photot_editext);
        CommonUtils.setHintWithSize(editText, getString(R.string.Saysomethingsssss));
        setTitle(R.string.Photoediting);
        // Paths of one character or less show no preview.
        if (imagePath.length() > 1) {
            // Requests a 400 by 400 sampled bitmap for the preview. The upload still uses the
            // original file path.
            imageView.setImageBitmap(BitmapUtils.decodeSampledBitmap(imagePath, 400, 400));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PhotoEditingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoEditingActivity");
        MobclickAgent.onPause(this);
    }

    public void onSubmit(View view) {
        if (canSubmit) {
            // The flag is cleared before the upload starts, so repeated taps while it runs start
            // no second upload.
            canSubmit = false;
            PhotoEditingPresenter photoEditingPresenter = getViewModel();

            // The presenter is wrapped in UploadResultParams so that the upload result is
            // delivered to it.
            MediaFiles.uploadGallery(photoPath.toString(), new UploadResultParams(photoEditingPresenter));
        }
    }
}
