/*
 * One ListView shows either cities or schools, and the schools field decides which: null means
 * cities are shown, and any list, even an empty one, means schools. Clicks, back presses and list
 * contents all follow that switch. Every request goes through load, which runs it off the main
 * thread, binds it to this activity's lifecycle and splits replies on code "200" into a success
 * callback and a failure callback given a message. initData relies on the models built in
 * setupActivityComponent.
 */
package com.belsario.newzhxy.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.contract.CityModel;
import com.belsario.newzhxy.contract.CitySelectView;
import com.belsario.newzhxy.contract.SchoolListView;
import com.belsario.newzhxy.contract.SchoolModel;
import com.belsario.newzhxy.mvp.model.ChooseCityModelFactory;
import com.belsario.newzhxy.mvp.model.ChooseSchoolModelFactory;
import com.belsario.newzhxy.mvp.model.entity.BaseResponse;
import com.belsario.newzhxy.mvp.model.entity.CityInfo;
import com.belsario.newzhxy.mvp.model.entity.SchoolEntity;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The school choice: the cities from the server, then the schools of the chosen city. The chosen
 * school is stored (schoolId, schoolName) and LoginActivity opens for it.
 */
public class ChooseCityActivity extends BaseActivity implements CitySelectView, SchoolListView {
    private CityModel cityModel;
    private SchoolModel schoolModel;
    private Toolbar toolbar;
    private ListView listView;
    private TextView emptyView;
    /**
     * Starts empty, not null, and keeps the last city list while schools are shown, so back can
     * redraw the cities without a new request.
     */
    private List<CityInfo.City> cities = new ArrayList<>();
    /**
     * Null in city mode and non-null in school mode, including after a school request fails.
     * Clicks and back both branch on it.
     */
    private List<SchoolEntity> schools;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Each factory receives method references as providers, and the immediate get() builds the
        // model from the component's repository manager, Gson and application.
        cityModel = ChooseCityModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
        schoolModel = ChooseSchoolModelFactory.create(appComponent::repositoryManager, appComponent::gson, appComponent::application).get();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_chose_city;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.lv_list);
        emptyView = findViewById(R.id.tv_empty);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // position indexes whichever list is showing. This holds because showCities and
        // showSchools build the adapter from the same list the mode points at, and both failure
        // paths show an empty adapter.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (schools == null) {
                chooseCity(cities.get(position));
            } else {
                chooseSchool(schools.get(position));
            }
        });
        // A city failure goes to showError, which leaves schools null, so back still leaves the
        // screen.
        load(cityModel.fetchCities(1, 100), response -> showCity(response.getData()), this::showError);
    }

    /**
     * Code "200" passes the whole reply to shown, and any other code passes its message to failed.
     * A thrown error, such as no connection, passes a fixed network-error text instead of the
     * exception. Example: a reply with code "500" and message "busy" calls failed.show("busy").
     */
    private <T> void load(Observable<BaseResponse<T>> request, Shown<BaseResponse<T>> shown, Shown<String> failed) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(response -> {
                    if ("200".equals(response.getCode())) {
                        shown.show(response);
                    } else {
                        failed.show(response.getMessage());
                    }
                }, t -> failed.show("网络异常，请稍后重试"));
    }

    /**
     * One-method callback, so lambdas and references such as this::showError can serve either
     * branch of load.
     */
    private interface Shown<T> {
        void show(T value);
    }

    private void chooseCity(CityInfo.City city) {
        toolbar.setTitle(city.getCityName());
        // School failures go to showMessage, not showError. It switches the screen to school mode,
        // so back returns to the cities.
        load(schoolModel.fetchSchools(city.getCityId()), response -> showSchools(response.getData()), this::showMessage);
    }

    private void chooseSchool(SchoolEntity school) {
        // The two preference keys record the pick, and the activity then finishes, so it is not
        // left beneath LoginActivity.
        RxSPTool.putString(this, "schoolId", school.getSchoolId());
        RxSPTool.putString(this, "schoolName", school.getSchoolName());
        RxActivityTool.skipActivityAndFinish(this, LoginActivity.class);
    }

    /**
     * Replaces the adapter on every call instead of updating it. The empty text is always set, but
     * it is visible only when names is empty.
     */
    private void showList(List<String> names, String message) {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        emptyView.setText(message);
        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCity(CityInfo cityInfo) {
        showCities(cityInfo.getCityList());
    }

    private void showCities(List<CityInfo.City> list) {
        // Clearing schools first switches clicks and back to city mode.
        schools = null;
        cities = list;
        List<String> names = new ArrayList<>();
        for (CityInfo.City city : cities) {
            names.add(city.getCityName());
        }
        showList(names, "暂无城市");
    }

    @Override
    public void showSchools(List<SchoolEntity> list) {
        // An empty list leaves the screen in school mode with the no-school message showing.
        schools = list;
        List<String> names = new ArrayList<>();
        for (SchoolEntity school : list) {
            names.add(school.getSchoolName());
        }
        showList(names, "该城市暂无学校");
    }

    @Override
    public void showError(String msg) {
        showList(new ArrayList<>(), msg);
    }

    @Override
    public void showMessage(String msg) {
        // Sets school mode with no schools before showing msg, so back goes to the city list.
        schools = new ArrayList<>();
        showError(msg);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Handled in order. From school mode, the title is reset and the cached cities are
        // redrawn. From the city list, when the intent extra "chooseFromWhere" is "login",
        // LoginActivity opens and this one finishes. Otherwise the activity closes normally.
        if (schools != null) {
            toolbar.setTitle("选择城市");
            showCities(cities);
        } else if ("login".equals(getIntent().getStringExtra("chooseFromWhere"))) {
            RxActivityTool.skipActivityAndFinish(this, LoginActivity.class);
        } else {
            super.onBackPressed();
        }
    }
}
