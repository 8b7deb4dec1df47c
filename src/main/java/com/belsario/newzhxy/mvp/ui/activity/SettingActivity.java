/*
 * Settings screen whose buttons start face binding, take a face photo for upload, delete the
 * stored face, or log out. The upload goes through onActivityResult: the camera returns an image
 * path, the file is read and Base64-encoded, and it is passed to the presenter with the saved
 * userName. The presenter answers through the show callbacks. On code "200" these parse the JSON
 * reply and set the local faceRegisterState flag to match the server.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.contract.SettingViewContract;
import com.belsario.newzhxy.customcamera.CameraActivity;
import com.belsario.newzhxy.di.DaggerSettingComponent;
import com.belsario.newzhxy.face.util.DensityUtil;
import com.belsario.newzhxy.mvp.model.entity.FeatureEntity;
import com.belsario.newzhxy.mvp.presenter.SettingPresenter;
import com.belsario.newzhxy.utils.DealLogoutUtil;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's settings: bind the face (FaceRegisterActivity), upload a face photo taken with
 * CameraActivity, delete the face, and log out.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingViewContract {
    /**
     * Request code that links the camera's result back to the upload in onActivityResult.
     */
    static final int TAKE_PHOTO = 100;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as its view and injects it, which is
        // where mPresenter comes from.
        DaggerSettingComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_app_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.tv_bind_face).setOnClickListener(v -> RxActivityTool.skipActivity(this, FaceRegisterActivity.class));
        findViewById(R.id.tv_upload_face).setOnClickListener(v -> startActivityForResult(new Intent(this, CameraActivity.class), TAKE_PHOTO));
        // Deletion uses the userName saved in shared preferences. The reply comes back through
        // showDeleteSuccess or showDeleteError.
        findViewById(R.id.tv_delete_face).setOnClickListener(v -> mPresenter.deleteFace(RxSPTool.getString(this, "userName")));
        findViewById(R.id.btn_logout).setOnClickListener(v -> DealLogoutUtil.logout(this, 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request, finished with RESULT_OK and carrying data, is handled; a
        // cancelled capture leaves everything as it was.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null) {
            try {
                // Reads the whole photo into memory from the path in the imagePath extra. A read
                // failure shows the same error toast as a failed upload.
                byte[] photo = Files.readAllBytes(Paths.get(data.getStringExtra("imagePath")));
                mPresenter.uploadFace(RxSPTool.getString(this, "userName"), DensityUtil.toBase64(photo));
            } catch (IOException e) {
                showUploadError("照片读取失败");
            }
        }
    }

    /**
     * Parses the server's JSON reply into a FeatureEntity with a new Gson instance on each call.
     */
    private FeatureEntity answer(String result) {
        return new Gson().fromJson(result, FeatureEntity.class);
    }

    @Override
    public void showDeleteSuccess(String result) {
        FeatureEntity answer = answer(result);
        // Only code "200" clears the local face flag; any other code still shows the server's
        // message.
        if ("200".equals(answer.getCode())) {
            RxSPTool.putBoolean(this, "faceRegisterState", false);
        }
        RxToast.normal(answer.getMessage());
    }

    @Override
    public void showDeleteError(String message) {
        RxToast.error(message);
    }

    @Override
    public void showUploadSuccess(String result) {
        FeatureEntity answer = answer(result);
        // A "200" reply marks the face as registered locally; the server's message is shown in
        // every case.
        if ("200".equals(answer.getCode())) {
            RxSPTool.putBoolean(this, "faceRegisterState", true);
        }
        RxToast.normal(answer.getMessage());
    }

    @Override
    public void showUploadError(String message) {
        RxToast.error(message);
    }
}
