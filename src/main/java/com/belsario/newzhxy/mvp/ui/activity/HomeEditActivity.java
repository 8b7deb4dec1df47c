/*
 * Lets the user choose and order home navigation modules, then saves the choice on the server and
 * in a local cache. initData reads the cached NavigateData and builds one row list for the
 * RecyclerView: the user's modules, an "add" marker, then the remaining role modules. It also
 * wires drag-and-drop through ItemTouchHelper. Saving takes the rows above the marker as the new
 * user list and sends it through the presenter, while deleting sends a reset request. Results come
 * back through onSaveNavigate or onResetSaveResult, which rewrite the cache and finish with
 * RESULT_OK on code "0". They can also come through loginWithMode, which logs in again so that
 * onTokenReceived can repeat the pending request.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newzhxy.R;
import com.belsario.newzhxy.contract.view.HomeEditView;
import com.belsario.newzhxy.di.component.ActivityComponent;
import com.belsario.newzhxy.di.component.ActivityComponents;
import com.belsario.newzhxy.mvp.model.entity.HomeEntity;
import com.belsario.newzhxy.mvp.model.entity.NavigateData;
import com.belsario.newzhxy.mvp.model.entity.SaveEntity;
import com.belsario.newzhxy.mvp.presenter.HomeEditPresenter;
import com.belsario.newzhxy.mvp.ui.adapter.HomeEditAdapter;
import com.belsario.newzhxy.utils.imp.MyItemTouchHelperCallback;
import com.belsario.newzhxy.utils.imp.StartDragListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航编辑界面
 */

public class HomeEditActivity extends BaseActivity<HomeEditPresenter> implements HomeEditView, StartDragListener {
    @BindView(R.id.toolbar_edit)
    Toolbar mToolbarEdit;
    @BindView(R.id.rv_edit_home)
    RecyclerView rv_edit_home;
    @BindView(R.id.rv_edit_bottom)
    RecyclerView rv_edit_bottom;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Rows shown in rv_edit_home, in this order: chosen modules, the "add" marker, then modules
     * not yet chosen. Dragging reorders this list.
     */
    private List<HomeEntity> displayEntities;
    /**
     * The user's chosen modules. The save handler rebuilds this list in place from
     * displayEntities, and both the request and the cache receive it.
     */
    private List<HomeEntity> userNavigate;
    private List<HomeEntity> roleNavigate;
    /**
     * Role modules whose id matches no entry of userNavigate.
     */
    private List<HomeEntity> unaddedEntities;
    private HomeEditAdapter adapter;
    private NavigateData navigateData;
    /**
     * Stays 0 until loginWithMode sets it, and while it is 0 onTokenReceived repeats no request.
     */
    private int mode; // 1 恢复默认、2 保存

    private static int parseHexColor(String hex) {
        int color = Integer.parseInt(hex.replace("#", ""), 16);
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0x00ff00) >> 8;
        int b = color & 0x0000ff;
        return Color.rgb(r, g, b);
    }

    @Override
    public void showToast(String msg) {
        RxToast.normal(msg);
    }

    @Override
    public void showTip(String tip) {
        RxToast.normal(tip);
    }

    @Override
    public void showHint(String msg) {
        RxToast.normal(msg);
    }

    @Override
    public void onTokenReceived(String s) {
        // Stored under the same key the save and delete handlers read, so later clicks reuse the
        // new token.
        RxSPTool.putString(this, "zjgsuToken", s);
        // 重新登录取得新 token 后，按 mode 重新发起请求
        if (mode==1) {
            mPresenter.deleteItem(s);
        }
        if (mode==2){
            // Sends the list as it stood at the last save click, serialized with Gson as in the
            // save handler.
            String stringUser = new com.google.gson.Gson().toJson(userNavigate);
            mPresenter.updateItem(s,stringUser);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String color = RxSPTool.getString(this, "themeColor");
        if (!color.isEmpty()) {
            mToolbarEdit.setBackgroundColor(parseHexColor(color));
        }
        unaddedEntities = new ArrayList<>();
        displayEntities = new ArrayList<>();
        String navigateJson = RxSPTool.readJSONCache(this, "navigateList");
        // The "navigateList" cache holds the same JSON that onSaveNavigate and onResetSaveResult
        // write back.
        navigateData = JSON.parseObject(navigateJson, NavigateData.class);
        userNavigate = navigateData.getUserNavigate();
        if (userNavigate == null) {
            userNavigate = new ArrayList<>();
        }
        final TextView saveView = mToolbarEdit.findViewById(R.id.tv_title_save);
        final TextView deleteView = mToolbarEdit.findViewById(R.id.tv_title_delete);
        // The reset action is shown only when the user already has chosen modules.
        if (userNavigate != null && userNavigate.size() > 0) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        roleNavigate = navigateData.getRoleNavigate();
        // Keeps each role module whose id appears nowhere in userNavigate, comparing every pair of
        // ids.
        for (int i = 0; i < roleNavigate.size(); i++) {
            HomeEntity homeEntity = roleNavigate.get(i);
            boolean flag = false;
            for (int j = 0; j < userNavigate.size(); j++) {
                HomeEntity entity = userNavigate.get(j);
                if (homeEntity.getId().equals(entity.getId())) {
                    flag = true;
                    break;
                }
            }
            if (!flag) unaddedEntities.add(homeEntity);
        }
        // Example: role [A, B, C] and user [B] give unaddedEntities [A, C] and display rows [B,
        // add, A, C].
        displayEntities.addAll(userNavigate);
        // The marker row with id "add" separates chosen modules from unchosen ones. The save
        // handler stops at it, so whatever is dragged above it becomes the user's list.
        HomeEntity emptyEntity = new HomeEntity();
        emptyEntity.setId("add");
        emptyEntity.setDhmc("可添加");
        displayEntities.add(emptyEntity);
        displayEntities.addAll(unaddedEntities);
        mToolbarEdit.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userNavigate is cleared and refilled before the size check, so it matches the
                // screen even when the save is refused.
                userNavigate.clear();
                for (int i = 0; i < displayEntities.size(); i++) {
                    HomeEntity entity = displayEntities.get(i);
                    if ("add".equals(entity.getId()))
                        break;
                    userNavigate.add(entity);
                }
                // At least two chosen modules are required; with one or none a toast is shown and
                // nothing is sent.
                if (userNavigate.size()>1) {
                    String token = RxSPTool.getString(HomeEditActivity.this, "zjgsuToken");
                    String stringUser = new com.google.gson.Gson().toJson(userNavigate);
                    mPresenter.updateItem(token, stringUser);
                }else {
                    RxToast.normal("请添加至少两个模块");
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = RxSPTool.getString(HomeEditActivity.this, "zjgsuToken");
                // Only the stored token is sent; no list goes with this request.
                mPresenter.deleteItem(token);
            }
        });
        // displayEntities is handed to the adapter, and the save handler reads displayEntities, so
        // its order must follow what the user dragged.
        adapter = new HomeEditAdapter(displayEntities, this, null);
        rv_edit_home.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.bindToRecyclerView(rv_edit_home);

        // The callback wraps the adapter, and the helper attached here is the same one that
        // onStartDrag uses.
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv_edit_home);
    }

    @Override
    public void onSaveNavigate(SaveEntity entity) {
        String code = entity.getCode();
        RxToast.normal(entity.getStatus());
        if ("0".equals(code)) {
            navigateData.setUserNavigate(userNavigate);
            navigateData.setRoleNavigate(roleNavigate);
            String stringObject = JSON.toJSON(navigateData).toString();
            RxSPTool.putJSONCache(this, "navigateList", stringObject);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void loginWithMode(int mode) {
        // Records which request to repeat once onTokenReceived delivers the new token, then logs
        // in with the stored credentials and the device id.
        this.mode = mode;
        String ecode = SplashActivity.getDeviceId(this);
        String userName = RxSPTool.getString(this, "userName");
        String password = RxSPTool.getString(this, "passWord");
        mPresenter.login(userName, password, ecode);
    }

    @Override
    public void onResetSaveResult(SaveEntity entity) {
        String code = entity.getCode();
        RxToast.normal(entity.getStatus());
        if ("0".equals(code)) {
            // Clearing userNavigate leaves the cache with no chosen modules, so only roleNavigate
            // remains.
            userNavigate.clear();
            navigateData.setUserNavigate(userNavigate);
            navigateData.setRoleNavigate(roleNavigate);
            String stringObject = JSON.toJSON(navigateData).toString();
            RxSPTool.putJSONCache(this, "navigateList", stringObject);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on the given row with the ItemTouchHelper built in initData, so it must
        // not be called before initData has run.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        String color = RxSPTool.getString(this, "themeColor");
        if (!color.isEmpty()) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(color);
            immersionBar.autoStatusBarDarkModeEnable(true, 0.5f);
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
        }else {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColor(R.color.colorPrimary);
            immersionBar.autoStatusBarDarkModeEnable(true, 0.5f);
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
        }
        return R.layout.activity_home_edit;
    }

    @Override
    public void setupActivityComponent(@Nullable AppComponent appComponent) {
        // Builds the component from the app component and this activity, then injects it; this
        // supplies the mPresenter that the click handlers and callbacks use.
        ActivityComponent.ActivityComponentBuilder builder = ActivityComponents.builder();
        builder.appComponent(appComponent);
        builder.homeEditActivity(this);
        builder.build().inject(this);
    }

}
