/*
 * Settings screen for face liveness detection, with every value stored through SharedPrefs.
 * onCreate builds the views and starts the liveness SDK on a background thread; when init returns,
 * that thread posts message 1 to messageHandler, which shows the SDK version on the main thread.
 * onResume reloads every stored value into the widgets, so unsaved edits are replaced whenever the
 * screen comes back. Submit runs saveSettings, which writes the actions, then the times, then the
 * mask and hack mode. It skips the later steps after the first failed check and finishes only when
 * all checks pass.
 */
package com.belsario.newzhxy.face;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.CloudwalkSDK;

import com.belsario.newzhxy.R;
import com.belsario.newzhxy.face.liveness.LivenessConfig;
import com.belsario.newzhxy.face.util.EditTextScrollTouchListener;
import com.belsario.newzhxy.face.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick switch serves the header, the radios, submit and the server field; the action
 * checkboxes are registered too but fall to the default branch.
 */
public class SettingActivity extends TemplatedActivity implements View.OnClickListener{
    private EditText licenseInput;
    private EditText liveTimeInput;
    private EditText prepareTimeInput;
    private EditText serverInput;

    private CheckBox action1000Box;
    private CheckBox action1001Box;
    private CheckBox action1004Box;
    private CheckBox action1005Box;

    private RadioButton hackMode1001Radio;
    private RadioButton hackMode1002Radio;
    private RadioButton hackMode1003Radio;

    private TextView versionText;
    private TextView submitText;

    private Switch allowMaskSwitch;

    /**
     * Values last read by loadSettings; the save path reads the widgets and currentHackMode
     * instead of these fields.
     */
    private String serverUrl;
    private int prepareTime;
    private int liveTime;
    private String license;
    private boolean allowMask;
    private int hackMode;

    /**
     * Action codes read from prefs; an empty list makes loadSettings check all four boxes.
     */
    private List<Integer> savedActions;
    /**
     * Rebuilt from the checkboxes on every save attempt.
     */
    private List<Integer> selectedActions;

    /**
     * Written on the init thread and read on the main thread by messageHandler and onDestroy,
     * hence volatile; it stays null until initSdk assigns it.
     */
    private volatile CloudwalkSDK cloudwalkSdk;

    /**
     * The last toast shown, kept so showToast can cancel it before showing the next.
     */
    private Toast toast;

    private LinearLayout headerLayout;

    private int parsedLiveTime;
    private int parsedPrepareTime;

    /**
     * Mode chosen in the UI and the value that saveSettings writes; it keeps its previous value (0
     * at first) when selectHackMode gets a code other than 1001, 1002 or 1003.
     */
    private int currentHackMode;
    /**
     * Built during construction on the main thread with the no-argument constructor, so it binds
     * to that thread's Looper and lets the init thread hand work back to the UI.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // initRunnable sends code 1 only after cwInit has returned, so the SDK can be queried
            // for its version here.
            if(msg.what == 1){
                // init succeed
                versionText.setText(cloudwalkSdk.cwGetVersionInfo());
            }
        }
    };
    /**
     * Runs on the thread started in onCreate, keeping SDK init off the main thread, then signals
     * the handler so the view is updated on the main thread.
     */
    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            initSdk();
            // obtainMessage takes a pooled Message whose target is already messageHandler.
            Message message = messageHandler.obtainMessage();
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This goes through TemplatedActivity.setContentView, which places the layout under the
        // title bar; bindViews must come after it because findViewById only finds views once
        // content is set.
        setContentView(R.layout.activity_setting);
        setTitle("返回");

        bindViews();
        bindClickListeners();
        // Until this thread runs initSdk, cloudwalkSdk is still null, so code on the main thread
        // must not assume it exists.
        new Thread(initRunnable).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before the init thread assigned the SDK.
        if (cloudwalkSdk != null) {
            cloudwalkSdk.cwReleaseDetector();
        }
        // Drops a pending code-1 message so handleMessage does not touch views after destruction.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate resets the widgets to the stored values each time
        // the screen returns, for example from DetailActivity.
        loadSettings();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_linear:
                startActivity(new Intent(this, DetailActivity.class));
                break;
            // Radio clicks go through selectHackMode, so the other two radios are cleared and
            // currentHackMode is updated.
            case R.id.hack_1001:
                selectHackMode(1001);
                break;
            case R.id.hack_1002:
                selectHackMode(1002);
                break;
            case R.id.hack_1003:
                selectHackMode(1003);
                break;
            case R.id.submit:
                saveSettings();
                break;
            // The server field takes focus only in mode 1003; in other modes a tap reaches this
            // branch and shows a toast asking to enable that mode first.
            case R.id.server:
                if (!hackMode1003Radio.isChecked()) {
                    showToast("请先启用后端防Hack");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must run after bindViews, since every field used here is assigned there.
     */
    private void bindClickListeners() {
        headerLayout.setOnClickListener(this);

        hackMode1001Radio.setOnClickListener(this);
        hackMode1002Radio.setOnClickListener(this);
        hackMode1003Radio.setOnClickListener(this);

        action1000Box.setOnClickListener(this);
        action1001Box.setOnClickListener(this);
        action1004Box.setOnClickListener(this);
        action1005Box.setOnClickListener(this);

        submitText.setOnClickListener(this);

        licenseInput.setOnTouchListener(new EditTextScrollTouchListener(licenseInput));
        serverInput.setOnClickListener(this);
    }

    /**
     * Runs on the init thread; cloudwalkSdk is assigned before cwInit runs, so onDestroy can see
     * the instance while init is still in progress.
     */
    private void initSdk() {
        cloudwalkSdk = new CloudwalkSDK();
        cloudwalkSdk.cwInit(SettingActivity.this, LivenessConfig.extraInfo);
    }

    private void bindViews(){
        headerLayout = findViewById(R.id.header_linear);

        allowMaskSwitch = findViewById(R.id.allow_switch);

        action1000Box = findViewById(R.id.action_1000);
        action1001Box = findViewById(R.id.action_1001);
        action1004Box = findViewById(R.id.action_1004);
        action1005Box = findViewById(R.id.action_1005);

        hackMode1001Radio = findViewById(R.id.hack_1001);
        hackMode1003Radio = findViewById(R.id.hack_1003);
        hackMode1002Radio = findViewById(R.id.hack_1002);

        submitText = findViewById(R.id.submit);

        versionText = findViewById(R.id.version_info);
        prepareTimeInput = findViewById(R.id.prepare_edit_text);
        liveTimeInput = findViewById(R.id.time_edit_text);
        licenseInput = findViewById(R.id.license_edit_text);
        serverInput = findViewById(R.id.server);

        // Uses the radio state from the layout; loadSettings in onResume sets it again from the
        // stored mode.
        setServerEditable(hackMode1003Radio.isChecked());
    }

    /**
     * Copies each stored preference into its widget and into the matching field.
     */
    private void loadSettings(){
        serverUrl = SharedPrefs.getString2(SettingActivity.this, "PREFERENCE_KEY_LIVE_SERVER");
        serverInput.setText(serverUrl);

        license = SharedPrefs.getString2(SettingActivity.this, "PREFERENCE_KEY_LIVE_LICENSE");
        licenseInput.setText(license);

        savedActions = SharedPrefs.getIntList(SettingActivity.this, "PREFERENCE_KEY_LIVE_ACTIONS");
        // An empty list checks all four boxes, so the screen never opens with fewer than the two
        // actions that saving requires.
        if(savedActions.size() == 0){
            action1000Box.setChecked(true);
            action1001Box.setChecked(true);
            action1004Box.setChecked(true);
            action1005Box.setChecked(true);
        }else{
            // Only the boxes in the list are checked. Codes other than the four are ignored.
            action1000Box.setChecked(false);
            action1001Box.setChecked(false);
            action1004Box.setChecked(false);
            action1005Box.setChecked(false);
            for(int action :savedActions){
                switch (action){
                    case 1000:
                        action1000Box.setChecked(true);
                        break;
                    case 1001:
                        action1001Box.setChecked(true);
                        break;
                    case 1004:
                        action1004Box.setChecked(true);
                        break;
                    case 1005:
                        action1005Box.setChecked(true);
                        break;
                }
            }
        }

        // 10 is passed as the fallback and lies inside the 5 to 30 range that saveTimeSettings
        // checks, so saving untouched defaults passes.
        prepareTime = SharedPrefs.getInt2(SettingActivity.this, "PREFERENCE_KEY_PREPARE_TIME",10);
        // Converting to a String selects setText(CharSequence); passing the int itself would call
        // setText(int) and treat the number as a resource id.
        prepareTimeInput.setText("" + prepareTime);

        liveTime = SharedPrefs.getInt2(SettingActivity.this,"PREFERENCE_KEY_LIVE_TIME",10);
        liveTimeInput.setText("" + liveTime);

        allowMask = SharedPrefs.getBoolean2(SettingActivity.this, "PREFERENCE_KEY_ALLOW_MASK",false);
        allowMaskSwitch.setChecked(allowMask);

        // 1001 is the fallback mode; selectHackMode also sets the server field's focus from the
        // result.
        hackMode = SharedPrefs.getInt2(SettingActivity.this, "PREFERENCE_KEY_LIVE_HACK", 1001);
        selectHackMode(hackMode);
    }

    /**
     * Keeps the three radios mutually exclusive by setting each one by hand, and records the code
     * in currentHackMode.
     */
    private void selectHackMode(int hackMode) {
        switch (hackMode) {
            case 1001:
                hackMode1001Radio.setChecked(true);
                hackMode1002Radio.setChecked(false);
                hackMode1003Radio.setChecked(false);
                currentHackMode = 1001;
                break;
            case 1002:
                hackMode1001Radio.setChecked(false);
                hackMode1002Radio.setChecked(true);
                hackMode1003Radio.setChecked(false);
                currentHackMode = 1002;
                break;
            case 1003:
                hackMode1001Radio.setChecked(false);
                hackMode1002Radio.setChecked(false);
                hackMode1003Radio.setChecked(true);
                currentHackMode = 1003;
            default:
                break;
        }

        // Runs for every code, so the server field is editable exactly when the 1003 radio is
        // checked.
        setServerEditable(hackMode1003Radio.isChecked());
    }

    /**
     * Clearing both focus flags blocks typing while the field still receives clicks, which is why
     * onClick handles R.id.server.
     */
    private void setServerEditable(boolean editable) {
        serverInput.setFocusable(editable);
        serverInput.setFocusableInTouchMode(editable);
    }

    /**
     * Order matters: if the time check fails, the action list from the first step is already
     * stored while times, mask and hack mode are not, and the screen stays open.
     */
    private void saveSettings(){
        if (!saveActionSettings()) {
            return;
        }
        if (!saveTimeSettings()) {
            return;
        }

        SharedPrefs.putBoolean(SettingActivity.this, "PREFERENCE_KEY_ALLOW_MASK",allowMaskSwitch.isChecked());
        SharedPrefs.putInt(SettingActivity.this, "PREFERENCE_KEY_LIVE_HACK", currentHackMode);

        finish();
    }

    /**
     * Trimmed input is checked first; if either field is empty it returns false with no toast and
     * writes nothing.
     */
    private boolean saveTimeSettings() {
        String liveTimeString = liveTimeInput.getText().toString().trim();
        String prepareTimeString = prepareTimeInput.getText().toString().trim();
        if (liveTimeString.isEmpty() || prepareTimeString.isEmpty()) {
            return false;
        }

        // Non-numeric text such as "abc" lands in the catch; "-7" parses and is then rejected by
        // the range test.
        try {
            parsedLiveTime = Integer.parseInt(liveTimeString);
            parsedPrepareTime = Integer.parseInt(prepareTimeString);
        } catch (NumberFormatException e) {
            // Too large for an int: out of range as well.
            showToast("时间请输入5～30");
            return false;
        }
        // Bounds are inclusive: 5 and 30 pass while 4 and 31 fail, and one bad field rejects both,
        // so neither time is written.
        if (parsedLiveTime < 5 || parsedLiveTime > 30
            || parsedPrepareTime < 5 || parsedPrepareTime > 30) {
            showToast("时间请输入5～30");
            return false;
        }

        // Times are written only after both pass, so an invalid entry never overwrites a stored
        // value.
        SharedPrefs.putInt(SettingActivity.this,
                "PREFERENCE_KEY_LIVE_TIME", parsedLiveTime);
        SharedPrefs.putInt(SettingActivity.this,
                "PREFERENCE_KEY_PREPARE_TIME", parsedPrepareTime);

        String newLicense = "YOUR_LIVENESS_LICENSE";
        SharedPrefs.putString(SettingActivity.this,
                "PREFERENCE_KEY_LIVE_LICENSE", newLicense);

        hackMode1003Radio.isChecked();
        String newServer = "http://10.71.60.28:8765";
        SharedPrefs.putString(SettingActivity.this,
                "PREFERENCE_KEY_LIVE_SERVER", newServer);

        return true;
    }

    /**
     * Builds the list in the fixed order 1000, 1001, 1004, 1005, whatever order the boxes were
     * clicked. Example: only 1004 checked gives size 1, shows a toast and returns false without
     * writing.
     */
    private boolean saveActionSettings() {
        selectedActions = new ArrayList<>();
        if (action1000Box.isChecked()) {
            selectedActions.add(1000);
        }
        if (action1001Box.isChecked()) {
            selectedActions.add(1001);
        }
        if (action1004Box.isChecked()) {
            selectedActions.add(1004);
        }
        if (action1005Box.isChecked()) {
            selectedActions.add(1005);
        }

        if (selectedActions.size() < 2) {
            showToast("请选择至少两项动作");
            return false;
        }

        SharedPrefs.putIntList(SettingActivity.this,
                "PREFERENCE_KEY_LIVE_ACTIONS",
                selectedActions);

        return true;
    }

    /**
     * Cancelling the previous toast first stops messages from queueing up when the user taps
     * repeatedly.
     */
    private void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(SettingActivity.this, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
