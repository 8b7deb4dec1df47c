/*
 * Asks for the current account's password and sends it, with the user name held in RxSPTool
 * preferences, to the presenter's register call. Dagger injection supplies the presenter first.
 * Then initData styles the status bar, sets the layout, and shows the stored school image and user
 * name. The presenter answers through showRegisterSuccess or showError, and a success records
 * faceRegisterState before closing the screen.
 */
package com.belsario.newzhxy.mvp.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import com.belsario.newzhxy.R
import com.belsario.newzhxy.contract.FaceRegisterViewContract
import com.belsario.newzhxy.di.FaceRegisterComponent
import com.belsario.newzhxy.mvp.model.entity.FeatureEntity
import com.belsario.newzhxy.mvp.presenter.FaceRegisterPresenter
import kotlinx.android.synthetic.main.activity_face_register.*

class FaceRegisterActivity: BaseActivity<FaceRegisterPresenter>() ,FaceRegisterViewContract{

    override fun setupActivityComponent(appComponent: AppComponent?) {
        // The `!!` throws if no AppComponent is passed; the injection here is what fills
        // mPresenter, which the click handler later uses.
        FaceRegisterComponent.builder().appComponent(appComponent!!).view(this).build().inject(this)
    }

    // The layout is set in initData, so no layout id is handed to the base class
    override fun initView(savedInstanceState: Bundle?): Int {
        return 0
    }

    override fun showLoading() {
    }

    override fun hideLoading(){

    }
    override fun initData(savedInstanceState: Bundle?) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(R.color.mk_schedule_tap)
        immersionBar.statusBarDarkFont(true, 0.5f)
        immersionBar.fitsSystemWindows(true)
        immersionBar.init()
        // Must run before any synthetic view property such as iv_face_school is read, because
        // those look views up in the content view and would be null without it.
        setContentView(R.layout.activity_face_register)
        val schoolPic = RxSPTool.getString(this, "schoolPic")
        Glide.with(iv_face_school.context).load(schoolPic).apply(
                RequestOptions().placeholder(R.drawable.user).error(R.drawable.user)
                        .diskCacheStrategy(
                                DiskCacheStrategy.RESOURCE
                        ))
                .into(iv_face_school)
        tv_face_tip.text = "请输入当前账号的密码用于绑定人脸信息"
        val userName = RxSPTool.getString(this, "userName")
        tv_face_user.text = "$userName"

        btn_login.setOnClickListener {
            // A blank password stops here, so the presenter is never called with an empty field.
            if(TextUtils.isEmpty(et_please_input_password.text.toString())){
                RxToast.error("")
                return@setOnClickListener
            }
            mPresenter.register(RxSPTool.getString(this, "userName"),et_please_input_password.text.toString())
        }


        face_register_toolbar.setNavigationOnClickListener {
            finish()
        }
    }



    override fun showError(errorMsg: String) {
        RxToast.normal(errorMsg)
    }

    override fun showRegisterSuccess(data: String) {
        // Gson throws on malformed JSON, so a bad response never reaches either branch.
        val result = Gson().fromJson<FeatureEntity>(data, FeatureEntity::class.java!!)
        // Only the matching code counts as success; any other code shows the server's message and
        // keeps the screen open.
        if ("" == result.code) {
            RxToast.normal("")
            RxSPTool.putBoolean(this, "faceRegisterState", true)
            finish()
        } else {
            RxToast.normal(result.message)
        }
    }
}
