/*
 * Edits a work schedule kept in a private preferences file: four shifts, each with a start and end
 * time, plus fourteen weekday check boxes for two alternating weeks. initView binds the widgets,
 * initData opens the preferences and fills the screen from the stored values, and initViewListener
 * sends every click to onClick. A tapped time row opens a picker whose result is written into two
 * text views as two-digit hour and minute strings. The three preset buttons clear all fourteen day
 * boxes and then check a fixed pattern. submit writes every box and time string back under the
 * same keys initTextData reads, then closes; neither cancel nor the return icon writes anything.
 */
package com.quanovex.idauthentication.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.utils.APPCommonUtil;

import java.text.DecimalFormat;

/**
 * 排班
 */
public class SchedulingActivity extends BaseActivity implements View.OnClickListener {
	// 返回上一层的图标
	private	ImageView img_return;
	/**
	 * The first four boxes turn the four shifts on or off. The O boxes are stored under the
	 * "isOne..." keys and the T boxes under the "isTwo..." keys. Only the fourteen day boxes are
	 * changed by the presets.
	 */
	private CheckBox chk_morning,chk_afternoon,chk_evening,chk_am,
		chk_Omonday,chk_Otuesday,chk_Owednesday,chk_Othrusday,chk_Ofriday,
		chk_Ostaurday,chk_Osunday,chk_Tmonday,chk_Ttuesday,chk_Twednesday,
		chk_Tthrusday,chk_Tfriday,chk_Tstaurday,chk_Tsunday;
	/**
	 * The first three buttons apply a preset day pattern, and the last two close the screen with
	 * or without saving.
	 */
	private Button btn_single,btn_weekend,btn_size,btn_ensure,btn_cancel;
	// 各班次上下班时分显示
	private TextView morningWorkTimeHourTxt,morningWorkTimeMinuteTxt,morningOffWorkTimeHourTxt,morningOffWorkTimeMinuteTxt,
	afternoonWorkTimeHourTxt,afternoonWorkTimeMinuteTxt,afternoonOffWorkTimeHourTxt,afternoonOffWorkTimeMinuteTxt,
	eveningWorkTimeHourTxt,eveningWorkTimeMinuteTxt,eveningOffWorkTimeHourTxt,eveningOffWorkTimeMinuteTxt,
	beforeDawnWorkTimeHourTxt,beforeDawnWorkTimeMinuteTxt,beforeDawnOffWorkTimeHourTxt,beforeDawnOffWorkTimeMinuteTxt;
	/**
	 * Holds the activity itself and is passed to the time picker helper as its context.
	 */
	private Context mContext;
	/**
	 * Stays null until initData runs, so initTextData and submit both depend on initData having
	 * been called first.
	 */
	private SharedPreferences spf;
	private APPCommonUtil appCommonUtil;
	/**
	 * The "00" pattern pads to at least two digits, so 7 becomes "07" and 23 stays "23".
	 */
	private DecimalFormat decimalFormat;
	/**
	 * Each layout is a tappable row; tapping it opens a picker whose result fills the matching
	 * hour and minute text views.
	 */
	private LinearLayout morningWorkTimeLLayout,morningOffWorkTimeLLayout,
		afternoonWorkTimeLLayout,afternoonOffWorkTimeLLayout,eveningWorkTimeLLayout,eveningOffWorkTimeLLayout,
		beforeDawnWorkTimeLLayout,beforeDawnOffWorkTimeLLayout;
	/**
	 * The base class inflates this layout id, so every findViewById in initView must name a view
	 * inside it.
	 */
	@Override
	public int initLayoutView() {
		return R.layout.activity_scheduling;
	}
	/**
	 * Binds every widget field. initData and initViewListener both dereference these fields, so
	 * this must run before either of them.
	 */
	@Override
	public void initView() {
		// 返回
		img_return=(ImageView) findViewById(R.id.img_schedul_return);
		// ADJUST_RESIZE shrinks the layout when the keyboard appears, and STATE_HIDDEN keeps the
		// keyboard closed when the window first shows.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// 是否选择早上
		chk_morning=(CheckBox) findViewById(R.id.chk_schedul_morning);
		// 是否选择下午
		chk_afternoon=(CheckBox) findViewById(R.id.chk_schedul_afternoon);
		// 是否选择傍晚
		chk_evening=(CheckBox) findViewById(R.id.chk_schedul_evening);
		// 是否选择凌晨
		chk_am=(CheckBox) findViewById(R.id.chk_schedul_am);
		// 是否选择单周周一
		chk_Omonday=(CheckBox) findViewById(R.id.chk_schedul_Omonday);
		// 是否选择单周周二
		chk_Otuesday=(CheckBox) findViewById(R.id.chk_schedul_Otuesday);
		//是否选择单周周三
		chk_Owednesday=(CheckBox) findViewById(R.id.chk_schedul_Owednesday);
		//是否选择单周周四
		chk_Othrusday=(CheckBox) findViewById(R.id.chk_schedul_Othrusday);
		//是否选择单周周五
		chk_Ofriday=(CheckBox) findViewById(R.id.chk_schedul_Ofriday);
		//是否选择单周周六
		chk_Ostaurday=(CheckBox) findViewById(R.id.chk_schedul_Ostaurday);
		//是否选择单周周日
		chk_Osunday=(CheckBox) findViewById(R.id.chk_schedul_Osunday);
		//是否选择双周周一
		chk_Tmonday=(CheckBox) findViewById(R.id.chk_schedul_Tmonday);
		//是否选择双周周二
		chk_Ttuesday=(CheckBox) findViewById(R.id.chk_schedul_Ttuesday);
		//是否选择双周周三
		chk_Twednesday=(CheckBox) findViewById(R.id.chk_schedul_Twednesday);
		//是否选择双周周四
		chk_Tthrusday=(CheckBox) findViewById(R.id.chk_schedul_Tthrusday);
		//是否选择双周周五
		chk_Tfriday=(CheckBox) findViewById(R.id.chk_schedul_Tfriday);
		//是否选择双周周六
		chk_Tstaurday=(CheckBox) findViewById(R.id.chk_schedul_Tstaurday);
		// 是否选择双周周日
		chk_Tsunday=(CheckBox) findViewById(R.id.chk_schedul_Tsunday);
		// 单休
		btn_single=(Button) findViewById(R.id.btn_schedul_single);
		// 双休
		btn_weekend=(Button) findViewById(R.id.btn_schedul_weekend);
		// 大小周
		btn_size=(Button) findViewById(R.id.btn_schedul_size);
		// 提交
		btn_ensure=(Button) findViewById(R.id.btn_schedul_ensure);
		// 取消
		btn_cancel=(Button) findViewById(R.id.btn_schedul_cancel);
		// 早上上班时分布局
		morningWorkTimeLLayout=(LinearLayout) findViewById(R.id.llayout_scheduling_morningWorkTime);
		// 早上下班时分布局
		morningOffWorkTimeLLayout=(LinearLayout) findViewById(R.id.llayout_scheduling_morningOffWorkTime);
		// 午后上班时分布局
		afternoonWorkTimeLLayout=(LinearLayout) findViewById(R.id.llayout_scheduling_afternoonWorkTime);
		// 午后下班时分布局
		afternoonOffWorkTimeLLayout=(LinearLayout) findViewById(R.id.llayout_scheduling_afternoonOffWorkTime);
		// 晚上上班时分布局
		eveningWorkTimeLLayout=(LinearLayout) findViewById(R.id.llayout_scheduling_eveningWorkTime);
		// 晚上下班时分布局
		eveningOffWorkTimeLLayout=(LinearLayout) findViewById(R.id.llayout_scheduling_eveningOffWorkTime);
		// 凌晨上班时分布局
		beforeDawnWorkTimeLLayout=(LinearLayout) findViewById(R.id.llayout_scheduling_beforeDawnWorkTime);
		// 凌晨下班时分布局
		beforeDawnOffWorkTimeLLayout=(LinearLayout) findViewById(R.id.llayout_scheduling_beforeDawnOffWorkTime);

		// These text views only hold strings. The values come from preferences or from a picker,
		// are read back as text in submit, and are never parsed into numbers here.
		morningWorkTimeHourTxt=(TextView) findViewById(R.id.txt_scheduling_morningWorkTimeHour);
		morningWorkTimeMinuteTxt=(TextView) findViewById(R.id.txt_scheduling_morningWorkTimeMinute);
		morningOffWorkTimeHourTxt=(TextView) findViewById(R.id.txt_scheduling_morningOffWorkTimeHour);
		morningOffWorkTimeMinuteTxt=(TextView) findViewById(R.id.txt_scheduling_morningOffWorkTimeMinute);
		afternoonWorkTimeHourTxt=(TextView) findViewById(R.id.txt_scheduling_afternoonWorkTimeHour);
		afternoonWorkTimeMinuteTxt=(TextView) findViewById(R.id.txt_scheduling_afternoonWorkTimeMinute);
		afternoonOffWorkTimeHourTxt=(TextView) findViewById(R.id.txt_scheduling_afternoonOffWorkTimeHour);
		afternoonOffWorkTimeMinuteTxt=(TextView) findViewById(R.id.txt_scheduling_afternoonOffWorkTimeMinute);
		eveningWorkTimeHourTxt=(TextView) findViewById(R.id.txt_scheduling_eveningWorkTimeHour);
		eveningWorkTimeMinuteTxt=(TextView) findViewById(R.id.txt_scheduling_eveningWorkTimeMinute);
		eveningOffWorkTimeHourTxt=(TextView) findViewById(R.id.txt_scheduling_eveningOffWorkTimeHour);
		eveningOffWorkTimeMinuteTxt=(TextView) findViewById(R.id.txt_scheduling_eveningOffWorkTimeMinute);
		beforeDawnWorkTimeHourTxt=(TextView) findViewById(R.id.txt_scheduling_beforeDawnWorkTimeHour);
		beforeDawnWorkTimeMinuteTxt=(TextView) findViewById(R.id.txt_scheduling_beforeDawnWorkTimeMinute);
		beforeDawnOffWorkTimeHourTxt=(TextView) findViewById(R.id.txt_scheduling_beforeDawnOffWorkTimeHour);
		beforeDawnOffWorkTimeMinuteTxt=(TextView) findViewById(R.id.txt_scheduling_beforeDawnOffWorkTimeMinute);
	}

	/**
	 * Sets up the helpers and then loads the saved schedule into the views bound by initView.
	 */
	@Override
	public void initData() {
		mContext=this;
		// Every key read in initTextData and written in submit lives in this one file.
		spf=getSharedPreferences("ScheduleSettings", Context.MODE_PRIVATE);
		appCommonUtil=APPCommonUtil.getInstance();
		decimalFormat=new DecimalFormat("00");
		// Must come last, because it reads spf and writes into views that both need to be set
		// already.
		initTextData();
	}

	/**
	 * All rows and buttons share the single onClick below. The shift and day check boxes get no
	 * listener, so their state matters only when submit reads it.
	 */
	@Override
	public void initViewListener() {
		img_return.setOnClickListener(this);
		btn_single.setOnClickListener(this);
		btn_weekend.setOnClickListener(this);
		btn_size.setOnClickListener(this);
		btn_ensure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		morningWorkTimeLLayout.setOnClickListener(this);
		morningOffWorkTimeLLayout.setOnClickListener(this);
		afternoonWorkTimeLLayout.setOnClickListener(this);
		afternoonOffWorkTimeLLayout.setOnClickListener(this);
		eveningWorkTimeLLayout.setOnClickListener(this);
		eveningOffWorkTimeLLayout.setOnClickListener(this);
		beforeDawnWorkTimeLLayout.setOnClickListener(this);
		beforeDawnOffWorkTimeLLayout.setOnClickListener(this);
	}	

	/**
	 * Dispatches on the clicked view's id: the eight time rows open a picker, and the five buttons
	 * plus the return icon call the preset, save or close paths.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Unlike cancel, which only calls finish(), this also opens the settings home screen through
		// mActivityUtil and shows a toast. Nothing is saved on this path either.
		case R.id.img_schedul_return:
			// 返回
			mActivityUtil.startActivity(FmangerActivity.class, null, true);
			mActivityUtil.showToast("返回设置主页面");
			break;
		case R.id.llayout_scheduling_morningWorkTime:
			// 早上上班时间
			appCommonUtil.timePickerDialog(mContext, 0, 0, true,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					// This runs only when a time is set; for example, 9 and 5 become "09" and
					// "05". If it is never called, both views keep their earlier text.
					morningWorkTimeHourTxt.setText(decimalFormat.format(hourOfDay));
					morningWorkTimeMinuteTxt.setText(decimalFormat.format(minute));
				}
			} );
			break;
		case R.id.llayout_scheduling_morningOffWorkTime:
			// 早上下班时间
			appCommonUtil.timePickerDialog(mContext, 0, 0, true,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					morningOffWorkTimeHourTxt.setText(decimalFormat.format(hourOfDay));
					morningOffWorkTimeMinuteTxt.setText(decimalFormat.format(minute));
				}
			} );
			break;
		case R.id.llayout_scheduling_afternoonWorkTime:
			// 下午上班时间
			appCommonUtil.timePickerDialog(mContext, 0, 0, true,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					afternoonWorkTimeHourTxt.setText(decimalFormat.format(hourOfDay));
					afternoonWorkTimeMinuteTxt.setText(decimalFormat.format(minute));
				}
			} );
			break;
		case R.id.llayout_scheduling_afternoonOffWorkTime:
			// 下午下班时间
			appCommonUtil.timePickerDialog(mContext, 0, 0, true,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					afternoonOffWorkTimeHourTxt.setText(decimalFormat.format(hourOfDay));
					afternoonOffWorkTimeMinuteTxt.setText(decimalFormat.format(minute));
				}
			} );
			break;
		case R.id.llayout_scheduling_eveningWorkTime:
			// 傍晚上班时间
			appCommonUtil.timePickerDialog(mContext, 0, 0, true,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					eveningWorkTimeHourTxt.setText(decimalFormat.format(hourOfDay));
					eveningWorkTimeMinuteTxt.setText(decimalFormat.format(minute));
				}
			} );
			break;
		case R.id.llayout_scheduling_eveningOffWorkTime:
			// 傍晚下班时间
			appCommonUtil.timePickerDialog(mContext, 0, 0, true,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					eveningOffWorkTimeHourTxt.setText(decimalFormat.format(hourOfDay));
					eveningOffWorkTimeMinuteTxt.setText(decimalFormat.format(minute));
				}
			} );
			break;
		case R.id.llayout_scheduling_beforeDawnWorkTime:
			// 凌晨上班时间
			appCommonUtil.timePickerDialog(mContext, 0, 0, true,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					beforeDawnWorkTimeHourTxt.setText(decimalFormat.format(hourOfDay));
					beforeDawnWorkTimeMinuteTxt.setText(decimalFormat.format(minute));
				}
			} );
			break;
		case R.id.llayout_scheduling_beforeDawnOffWorkTime:
			// 凌晨下班时间
			appCommonUtil.timePickerDialog(mContext, 0, 0, true,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					beforeDawnOffWorkTimeHourTxt.setText(decimalFormat.format(hourOfDay));
					beforeDawnOffWorkTimeMinuteTxt.setText(decimalFormat.format(minute));
				}
			} );
			break;
		case R.id.btn_schedul_single:
			// 单休
			single();
			break;
		case R.id.btn_schedul_weekend:
			// 双休
			weekend();
			break;
		case R.id.btn_schedul_size:
			// 大小周
			size();
			break;
		case R.id.btn_schedul_ensure:
			// 提交
			submit();
			break;
		case R.id.btn_schedul_cancel:
			// 取消
			cancel();
			break;
		default:
			break;
		}
	}
	/**
	 * 单休：勾选单周、双周周一至周六
	 */
	public void single(){
		// Clearing first stops boxes from an earlier preset surviving. For example, pressing
		// single after weekend leaves the Sundays unchecked, not whatever they held before.
		initChk();
		// Monday to Saturday are checked in both the odd and the even week; only the Sundays stay
		// cleared.
		chk_Omonday.setChecked(true);
		chk_Otuesday.setChecked(true);
		chk_Owednesday.setChecked(true);
		chk_Othrusday.setChecked(true);
		chk_Ofriday.setChecked(true);
		chk_Ostaurday.setChecked(true);
		chk_Tmonday.setChecked(true);
		chk_Ttuesday.setChecked(true);
		chk_Twednesday.setChecked(true);
		chk_Tthrusday.setChecked(true);
		chk_Tfriday.setChecked(true);
		chk_Tstaurday.setChecked(true);
	}
	/**
	 * 大小周：勾选单周周一至周六、双周周一至周五
	 */
	public void size(){
		// After the clear, the first week gets Monday to Saturday (six days) and the second week
		// Monday to Friday (five days). Saturday is the only day that differs between the two
		// weeks, and both Sundays stay off.
		initChk();
		chk_Omonday.setChecked(true);
		chk_Otuesday.setChecked(true);
		chk_Owednesday.setChecked(true);
		chk_Othrusday.setChecked(true);
		chk_Ofriday.setChecked(true);
		chk_Ostaurday.setChecked(true);
		chk_Tmonday.setChecked(true);
		chk_Ttuesday.setChecked(true);
		chk_Twednesday.setChecked(true);
		chk_Tthrusday.setChecked(true);
		chk_Tfriday.setChecked(true);
	}
	/**
	 * 双休：勾选单周、双周周一至周五
	 */
	public void weekend(){
		// Monday to Friday are checked in both the odd and the even week; the weekends stay
		// cleared by initChk.
		initChk();
		chk_Omonday.setChecked(true);
		chk_Otuesday.setChecked(true);
		chk_Owednesday.setChecked(true);
		chk_Othrusday.setChecked(true);
		chk_Ofriday.setChecked(true);
		chk_Tmonday.setChecked(true);
		chk_Ttuesday.setChecked(true);
		chk_Twednesday.setChecked(true);
		chk_Tthrusday.setChecked(true);
		chk_Tfriday.setChecked(true);
	}
	/**
	 * 初始化checkbox
	 */
	private void initChk(){
		// Clears all fourteen day boxes. The four shift boxes and every time text view are left as
		// they are.
		chk_Omonday.setChecked(false);
		chk_Otuesday.setChecked(false);
		chk_Owednesday.setChecked(false);
		chk_Othrusday.setChecked(false);
		chk_Ofriday.setChecked(false);
		chk_Ostaurday.setChecked(false);
		chk_Osunday.setChecked(false);
		chk_Tmonday.setChecked(false);
		chk_Ttuesday.setChecked(false);
		chk_Twednesday.setChecked(false);
		chk_Tthrusday.setChecked(false);
		chk_Tfriday.setChecked(false);
		chk_Tstaurday.setChecked(false);
		chk_Tsunday.setChecked(false);
	}
	/**
	 * 初始化文本框数据
	 */
	private void initTextData(){
		// A shift's times are loaded only when its flag is true. Otherwise its text views keep
		// whatever text the layout gives them, and submit later writes that text back under the
		// shift's keys.
		if(spf.getBoolean("isMorning", false)){
			// 开启了早上的班次
			chk_morning.setChecked(true);
			initMorning();
		}
		if(spf.getBoolean("isAfternoon", false)){
			// 开启了下午班次
			chk_afternoon.setChecked(true);
			initAfternoon();
		}
		if(spf.getBoolean("isEvening", false)){
			// 开启了傍晚班次
			chk_evening.setChecked(true);
			initEveing();
		}
		if(spf.getBoolean("isBeforeDawn", false)){
			// 开启了凌晨班次
			chk_am.setChecked(true);
			initBeforeDawn();
		}
		// The day boxes are read whether or not any shift is on. A missing key falls back to
		// false, so before the first submit every day box starts unchecked.
		chk_Omonday.setChecked(spf.getBoolean("isOneMonday", false));
		chk_Otuesday.setChecked(spf.getBoolean("isOneTuesday", false));
		chk_Owednesday.setChecked(spf.getBoolean("isOneWednesday", false));
		chk_Othrusday.setChecked(spf.getBoolean("isOneThrusday", false));
		chk_Ofriday.setChecked(spf.getBoolean("isOneFriday", false));
		chk_Ostaurday.setChecked(spf.getBoolean("isOneStaurday", false));
		chk_Osunday.setChecked(spf.getBoolean("isOneSunday", false));
		chk_Tmonday.setChecked(spf.getBoolean("isTwoMonday", false));
		chk_Ttuesday.setChecked(spf.getBoolean("isTwoTuesday", false));
		chk_Twednesday.setChecked(spf.getBoolean("isTwoWednesday", false));
		chk_Tthrusday.setChecked(spf.getBoolean("isTwoThrusday", false));
		chk_Tfriday.setChecked(spf.getBoolean("isTwoFriday", false));
		chk_Tstaurday.setChecked(spf.getBoolean("isTwoStaurday", false));
		chk_Tsunday.setChecked(spf.getBoolean("isTwoSunday", false));
	}
	/**
	 * 初始化早上数据
	 */
	private void initMorning(){
		// Each shift loader copies four stored strings straight into its text views, with no check
		// on format or range.
		morningWorkTimeHourTxt.setText(spf.getString("morningWorkTimeHour", ""));
		morningWorkTimeMinuteTxt.setText(spf.getString("morningWorkTimeMinute", ""));
		morningOffWorkTimeHourTxt.setText(spf.getString("morningOffWorkTimeHour", ""));
		morningOffWorkTimeMinuteTxt.setText(spf.getString("morningOffWorkTimeMinute", ""));
	}
	/**
	 * 初始化下午数据
	 */
	private void initAfternoon(){
		afternoonWorkTimeHourTxt.setText(spf.getString("afternoonWorkTimeHour", ""));
		afternoonWorkTimeMinuteTxt.setText(spf.getString("afternoonWorkTimeMinute", ""));
		afternoonOffWorkTimeHourTxt.setText(spf.getString("afternoonOffWorkTimeHour", ""));
		afternoonOffWorkTimeMinuteTxt.setText(spf.getString("afternoonOffWorkTimeMinute", ""));
	}
	/**
	 * 初始化晚上数据
	 */
	private void initEveing(){
		eveningWorkTimeHourTxt.setText(spf.getString("eveningWorkTimeHour", ""));
		eveningWorkTimeMinuteTxt.setText(spf.getString("eveningWorkTimeMinute", ""));
		eveningOffWorkTimeHourTxt.setText(spf.getString("eveningOffWorkTimeHour", ""));
		eveningOffWorkTimeMinuteTxt.setText(spf.getString("eveningOffWorkTimeMinute", ""));
	}
	/**
	 * 初始化凌晨数据
	 */
	private void initBeforeDawn(){
		beforeDawnWorkTimeHourTxt.setText(spf.getString("beforeDawnWorkTimeHour", ""));
		beforeDawnWorkTimeMinuteTxt.setText(spf.getString("beforeDawnWorkTimeMinute", ""));
		beforeDawnOffWorkTimeHourTxt.setText(spf.getString("beforeDawnOffWorkTimeHour", ""));
		beforeDawnOffWorkTimeMinuteTxt.setText(spf.getString("beforeDawnOffWorkTimeMinute", ""));
	}
	/**
	 * 取消返回
	 */
	private void cancel(){
		// Closes without touching preferences, so any presets or picked times on screen are thrown
		// away.
		finish();
	}
	/**
	 * 提交
	 */
	private void submit(){
		// The editor gathers every put, and nothing reaches the file until commit below.
		SharedPreferences.Editor editor=spf.edit();
		editor.putBoolean("isMorning", chk_morning.isChecked());
		editor.putBoolean("isAfternoon", chk_afternoon.isChecked());
		editor.putBoolean("isEvening", chk_evening.isChecked());
		editor.putBoolean("isBeforeDawn", chk_am.isChecked());
		
		// All sixteen time strings are written whatever the shift check boxes say, so a
		// switched-off shift still keeps the times its views show.
		editor.putString("morningWorkTimeHour", morningWorkTimeHourTxt.getText().toString());
		editor.putString("morningWorkTimeMinute", morningWorkTimeMinuteTxt.getText().toString());
		editor.putString("morningOffWorkTimeHour", morningOffWorkTimeHourTxt.getText().toString());
		editor.putString("morningOffWorkTimeMinute", morningOffWorkTimeMinuteTxt.getText().toString());
		editor.putString("afternoonWorkTimeHour", afternoonWorkTimeHourTxt.getText().toString());
		editor.putString("afternoonWorkTimeMinute", afternoonWorkTimeMinuteTxt.getText().toString());
		editor.putString("afternoonOffWorkTimeHour", afternoonOffWorkTimeHourTxt.getText().toString());
		editor.putString("afternoonOffWorkTimeMinute", afternoonOffWorkTimeMinuteTxt.getText().toString());
		editor.putString("eveningWorkTimeHour", eveningWorkTimeHourTxt.getText().toString());
		editor.putString("eveningWorkTimeMinute", eveningWorkTimeMinuteTxt.getText().toString());
		editor.putString("eveningOffWorkTimeHour", eveningOffWorkTimeHourTxt.getText().toString());
		editor.putString("eveningOffWorkTimeMinute", eveningOffWorkTimeMinuteTxt.getText().toString());
		editor.putString("beforeDawnWorkTimeHour", beforeDawnWorkTimeHourTxt.getText().toString());
		editor.putString("beforeDawnWorkTimeMinute", beforeDawnWorkTimeMinuteTxt.getText().toString());
		editor.putString("beforeDawnOffWorkTimeHour", beforeDawnOffWorkTimeHourTxt.getText().toString());
		editor.putString("beforeDawnOffWorkTimeMinute", beforeDawnOffWorkTimeMinuteTxt.getText().toString());
		// 单周
		editor.putBoolean("isOneMonday", chk_Omonday.isChecked());
		editor.putBoolean("isOneTuesday", chk_Otuesday.isChecked());
		editor.putBoolean("isOneWednesday", chk_Owednesday.isChecked());
		editor.putBoolean("isOneThrusday", chk_Othrusday.isChecked());
		editor.putBoolean("isOneFriday", chk_Ofriday.isChecked());
		editor.putBoolean("isOneStaurday", chk_Ostaurday.isChecked());
		editor.putBoolean("isOneSunday", chk_Osunday.isChecked());
		// 双周
		editor.putBoolean("isTwoMonday", chk_Tmonday.isChecked());
		editor.putBoolean("isTwoTuesday", chk_Ttuesday.isChecked());
		editor.putBoolean("isTwoWednesday", chk_Twednesday.isChecked());
		editor.putBoolean("isTwoThrusday", chk_Tthrusday.isChecked());
		editor.putBoolean("isTwoFriday", chk_Tfriday.isChecked());
		editor.putBoolean("isTwoStaurday", chk_Tstaurday.isChecked());
		editor.putBoolean("isTwoSunday", chk_Tsunday.isChecked());
		// commit writes the file synchronously before finish, so the values are stored by the time
		// this screen closes.
		editor.commit();
		finish();
	}
}
