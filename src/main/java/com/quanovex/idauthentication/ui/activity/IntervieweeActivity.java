/*
 * Lists every person from the contacts passed in the Intent, sorted by pinyin initial, with letter
 * jumping and keyword filtering, then registers a visit and prints a visitor slip. A row tap opens
 * a PopupWindows sheet, whose select button opens IntervieweeFindDialog. That dialog's result
 * returns through resultDialogInfo and starts request 206 with the face bytes and ID card taken in
 * initData. A successful 206 fires request 207 and finishes the screen. The 207 reply's JSON is
 * turned into ESC/POS commands by sendReceipt and sent to the printer service taken from AppState.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.aratek.idcard.IDCard;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.activity.base.DialogResultListener;
import com.quanovex.idauthentication.api.visitor.VisitorParamsBuilder;
import com.quanovex.idauthentication.bean.ContactsEntity;
import com.quanovex.idauthentication.bean.RoomListEntity;
import com.quanovex.idauthentication.bean.UserListEntity;
import com.quanovex.idauthentication.task.VisitorTask;
import com.quanovex.idauthentication.ui.adapter.UserListAdapter;
import com.quanovex.idauthentication.ui.fragment.IntervieweeFindDialog;
import com.quanovex.idauthentication.ui.fragment.IntervieweeInfoDialog;
import com.quanovex.idauthentication.ui.view.ClearEditText;
import com.quanovex.idauthentication.ui.view.RecyclerViewExt;
import com.quanovex.idauthentication.ui.view.SideBarView;
import com.quanovex.idauthentication.utils.CharacterParserUtil;
import com.quanovex.idauthentication.utils.PinyinComparatorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择被访人并打印会客单的页面
 */
public class IntervieweeActivity extends BaseActivity implements DialogResultListener, ResultCallback {
    private RecyclerViewExt intervieweeRecycler;
    private UserListAdapter adapter;
    private SideBarView sideBarView;
    private ClearEditText keywordEdt;
    private TextView dialogTxt;
    private TextView hiddenTxt;
    /**
     * Organisation tree from the Intent: each entity holds rooms and each room holds users, which
     * initData flattens into data.
     */
    private ArrayList<ContactsEntity> entities;
    private CharacterParserUtil characterParser;
    private PinyinComparatorUtil pinyinComparator;
    private IntervieweeFindDialog selectDialogFragment;//确定被访人的时候填录的界面,
    private IntervieweeInfoDialog infoDialogFragment;//被访人的详细信息内容
    /**
     * Tags telling resultDialogInfo which dialog produced a result: SELECT for the find dialog,
     * INFO for the info dialog.
     */
    private final int SELECT = 1, INFO = 2;
    /**
     * Full flattened, pinyin-sorted user list; filterData always filters from this list, so
     * clearing the keyword brings back every user.
     */
    private List<UserListEntity> data;
    private PopupWindows popupWindows;
    private Context context;
    private IDCard cardInfo;
    /**
     * Face image bytes from the Intent, sent with request 206.
     */
    private byte[] faceData;
    private GpService mGpService;
    /**
     * Printer slot passed to sendEscCommand; it stays 0 in this class.
     */
    private int mPrinterIndex = 0;
    /**
     * Latest response handed to requestSuccess; only the 207 branch parses it.
     */
    private String strResult;
    private VisitorParamsBuilder visitorPresenterAPI;
    /**
     * 添加点击事件
     */
    @Override
    public void initViewListener() {
        sideBarView.setOnTouchingLetterChangedListener(new SideBarView.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The code treats -1 as "no row for this letter" and leaves the list where it is;
                // otherwise that row is scrolled to the top with zero offset.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ((LinearLayoutManager) intervieweeRecycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
        /**
         *点击颗粒列表  进行被访人信息弹出框
         */
        intervieweeRecycler.setOnItemClickListener(new RecyclerViewExt.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The single popup built in initData is reused for every tap. The selected code is
                // saved at tap time, so it holds the last tapped user even if the popup is then
                // cancelled.
                popupWindows.showPopupWindows(intervieweeRecycler, adapter.getItem(position));
                //保存被选用户的code
                AppState.selectedCode=adapter.getItem(position).getCode();
            }
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
            }
        });
        // afterTextChanged re-filters on every edit, including when the box is emptied, which
        // restores the full list.
        keywordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                //输入完毕之后触发
                filterData(s.toString());
            }
        });
    }
    /**
     * 页面初始化时的初始化数据
     */
    @Override
    public void initData() {
        // Puts focus on the hidden text view so the keyword box does not hold focus when the
        // screen opens.
        hiddenTxt.requestFocus();
        Intent intent = getIntent();
        entities = (ArrayList) intent.getSerializableExtra("ContactsEntitys"); //返回的是一个组织结构的对象
        faceData = intent.getByteArrayExtra("faceData");
        mGpService = AppState.gpService; //将AppState中的gpService赋值给本类
        cardInfo=AppState.idCard;
        // The card is taken from shared state and the slot cleared; this field is the only copy
        // request 206 uses.
        AppState.idCard=null;
        context = IntervieweeActivity.this;
        // Uses intervieweeRecycler, so initView must already have run.
        popupWindows = new PopupWindows(context, intervieweeRecycler);
        // One VisitorTask serves both request 206 and request 207. Each call chain sets callback,
        // method and code again before execute.
        visitorPresenterAPI=new VisitorTask();
        characterParser = CharacterParserUtil.getInstance();
        pinyinComparator = new PinyinComparatorUtil();
        // The sidebar shows the touched letter in dialogTxt.
        sideBarView.setTextView(dialogTxt);
        data = new ArrayList<>();
        //通讯录
        for (ContactsEntity contactsEntity : entities) {
            List<RoomListEntity> roomList = contactsEntity.getRoomList();

                    // Users from every room of every entity are appended in order, with no check
                    // for duplicates across rooms.
                    for (RoomListEntity roomListEntity : roomList) {
                        data.addAll(roomListEntity.getUserList());

                }
        }
        // filledData sets each user's sort letter in place and returns the same list.
        data = filledData(data);

        selectDialogFragment = new IntervieweeFindDialog();
        infoDialogFragment = new IntervieweeInfoDialog();
        //对数据进行一个排序
        Collections.sort(data, pinyinComparator);
        adapter = new UserListAdapter(context);
        adapter.setData(data);
        intervieweeRecycler.setAdapter(adapter);
    }
    @Override
    public int initLayoutView() {
        return R.layout.activity_interviewee;
    }

    @Override
    public void initView() {
        intervieweeRecycler = (RecyclerViewExt) findViewById(R.id.recycler_interviewee);
        sideBarView = (SideBarView) findViewById(R.id.view_interviewee_sidrbar);
        keywordEdt = (ClearEditText) findViewById(R.id.edt_interviewee_keyword);
        dialogTxt = (TextView) findViewById(R.id.txt_interviewee_dialog);
        hiddenTxt = (TextView) findViewById(R.id.txt_interviewee_hidden);
        //设置一个管理器
        intervieweeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void infoDialog(UserListEntity userListEntity) {
        // Tags the dialog with INFO; resultDialogInfo's INFO branch passes the result on to
        // selectDialog.
        infoDialogFragment.init(INFO, userListEntity);
        infoDialogFragment.show(getFragmentManager(), "infoDialog");
    }

    /**
     * Reuses one fragment instance. The SELECT tag routes its result to the branch that starts
     * request 206.
     */
    private void selectDialog(String userName) {
        //显示被访人的信息内容
        selectDialogFragment.init(SELECT, userName);
        selectDialogFragment.show(getFragmentManager(), "selectDialog");
    }
    //这个是打印的函数
    private void sendReceipt(String name, String sex, Object phone, String carNumber,
                             String cases, String items, String visitNumber,
                             String idCardNumber, String address, String userName,
                             String userDepartment, String recordNumber,
                             String dimensionalCode, String create, String userResult) {
        // Commands are only queued here, in print order: a centred double-size title, left-aligned
        // label/value lines, a QR code, the creation time and a notice. Nothing is sent until the
        // whole buffer is encoded at the end.
        EscCommand esc = new EscCommand();
        esc.addPrintAndFeedLines((byte) 1);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);// 设置为倍高倍宽
        esc.addText("会客单\n"); // 打印文字
        esc.addPrintAndLineFeed();
        /* 打印机打印文字信息 */
        esc.addPrintAndLineFeed();
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF); // 取消倍高倍宽
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐
        // The spacing set here applies to every line that follows.
        esc.addSetLineSpacing((byte)80); // 设置行间距
        // 打印访客姓名
        esc.addText("访客姓名"); // 打印文字
        esc.addText("   " + name + "\n");
        // 访客性别
        esc.addText("访客性别"); // 打印文字
        esc.addText("   " + sex + "\n");
        // 访客电话
        esc.addText("访客电话"); // 打印文字
        esc.addText("   " + phone + "\n");
        // 车牌号码
        esc.addText("车牌号码"); // 打印文字
        esc.addText("   " + carNumber + "\n");
        // 来访事由
        esc.addText("来访事由"); // 打印文字
        esc.addText("   " + cases + "\n");
        // 携带物品
        esc.addText("携带物品"); // 打印文字
        esc.addText("   " + items + "\n");
        // 来访人数
        esc.addText("来访人数"); // 打印文字
        esc.addText("   " + visitNumber + "\n");
        // 证件号码
        esc.addText("证件号码"); // 打印文字
        // Needs at least 16 characters. An 18-character number keeps characters 0–2 and 16–17 with
        // 13 asterisks between them, so the printed length is still 18.
        String idCard = idCardNumber.substring(0, 3) + "*************" + idCardNumber.substring(16);
        esc.addText("   " + idCard + "\n");
        // 证件地址
        esc.addText("证件地址"); // 打印文字
        esc.addText("   " + address + "\n");
        //打印被访人
        esc.addText("被访人姓名"); // 打印文字
        esc.addText(" " + userName + "\n");
        //打印被访人部门
        esc.addText("被访人部门"); // 打印文字
        esc.addText(" " + userDepartment + "\n");

        // 打印被访人签名
        esc.addText("被访人签名"); // 打印文字
        // Prints the signature label followed only by a line break, with no value.
        esc.addText("\n");
        //登记单号
        esc.addText("登记单号"); // 打印文字
        esc.addText("   " + recordNumber + "\n");
        //反馈信息
        esc.addText("反馈信息"); // 打印文字
        esc.addText("  " +userResult + "\n");
        esc.addText("\n");
        //打印二维码
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31); // 设置纠错等级
        esc.addSelectSizeOfModuleForQRCode((byte) 8);// 设置qrcode模块大小
        // The whole DimensionalCode string is the QR payload, while the printed record number is
        // that string without its first 8 characters.
        esc.addStoreQRCodeData(dimensionalCode);// 设置qrcode内容：二维码携带的信息
        esc.addPrintQRCode();// 打印QRCode

        esc.addPrintAndLineFeed();
        esc.addText("   " + create + "\n"); // 打印文字

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addText("  请妥善保留，离开时交还门卫   ");

        esc.addPrintAndFeedLines((byte) 4);
        // 发送数据
        Vector<Byte> Bytes = esc.getCommand();
        // The queued Vector<Byte> becomes Byte[], then a primitive byte[] through
        // ArrayUtils.toPrimitive, then Base64 text, because sendEscCommand takes a String.
        String base64Command = Base64.encodeToString(ArrayUtils.toPrimitive(Bytes.toArray(new Byte[Bytes.size()])), Base64.DEFAULT);
        try {
            int rel = mGpService.sendEscCommand(mPrinterIndex, base64Command);
            // The returned int indexes GpCom.ERROR_CODE.values(). Any code other than SUCCESS
            // shows its error text as a toast; success shows nothing.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(getApplicationContext(), GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // Raised when the call to the printer service fails; the slip is not printed.
            Toast.makeText(getApplicationContext(), "打印失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void resultDialogInfo(int what, Object result) {
        switch (what) {
            //请求被访人的姓名
            case SELECT:
                //添加人脸 证件信息
                visitorPresenterAPI.setCallback(this).setRequestMethod(1).setRequestCode(206).setFaceBytes(faceData).setIDCard(cardInfo).setParams(result).execute();
                // The loading dialog opened here is dismissed in the 206 branch of requestSuccess.
                mActivityUtil.showDialog(IntervieweeActivity.this, "请稍后...");
                // Counts each registration request started from this screen.
                AppState.requestCount++;
                break;
            case INFO:
                // Casts the info dialog's result to String and uses it as the name for the find
                // dialog.
                selectDialog((String) result);//被选用户的姓名传给第一个对话框
                break;
        }
    }

    @Override
    public void requestSuccess(int type, Object result) {
        strResult = (String) result;
        if (type== 206){
            // Request 207 carries no params and reports back to this callback, whose 207 branch
            // prints the slip. pendingValue is cleared and the screen closed right after it is
            // sent.
            visitorPresenterAPI.setCallback(this).setRequestMethod(1).setRequestCode(207).execute();
            AppState.pendingValue=null;
            mActivityUtil.dismissLoading();
            finish();//关闭当前页面
        }else if(type==207){
            //为该打印机打印二维码
            if (mGpService!=null){
                try {
                    Log.e("--Main--","第二次返回的数据"+result);
                    // getString throws JSONException for any missing key, including the ones
                    // marked 未使用, and then nothing is printed.
                    JSONObject jsonObject = new JSONObject(strResult);

                   String name = jsonObject.getString("Name");//访客姓名
                    String Sex = jsonObject.getString("Sex");//访客性别
                    String Phone = jsonObject.getString("Phone");//访客电话
                    String CarNumber = jsonObject.getString("CarNumber");//访客车牌号码
                    String Cases = jsonObject.getString("Cases");//访客事由
                    String Items = jsonObject.getString("Items");//访客携带物品
                    String VisitNumber = jsonObject.getString("VisitNumber");//访客来访人数
                    String IdCardNumber= jsonObject.getString("IdCardNumber");//访客身份证
                    String Address= jsonObject.getString("Address");//访客地址
                    String userName= jsonObject.getString("UserName");//被访人姓名
                    String userPhone= jsonObject.getString("UserPhone");//被访人电话
                    String userDepartment= jsonObject.getString("UserDepartmnet");//被访人部门
                    String dimensionalCode= jsonObject.getString("DimensionalCode");//二维码生成信息
                    //登记单号
                    String recordNumber=dimensionalCode.substring(8);
                   String pathBase64 = jsonObject.getString("Photo");//未使用
                    String create = jsonObject.getString("Create");//创建时间
                    String date = jsonObject.getString("ResultDate");//未使用
                    String exLeaveDate = jsonObject.getString("ExLeaveDate");//未使用
                    String printNumber = jsonObject.getString("PrintNumber");//未使用
                    String userResult=jsonObject.getString("UserResult");
                    // The UserPhone value is read but not printed.
                    sendReceipt(name, Sex,Phone,CarNumber,Cases,Items,VisitNumber,IdCardNumber,Address,userName,userDepartment,recordNumber,dimensionalCode,create,userResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void errorIndex(int type) {

    }

    public class PopupWindows extends PopupWindow implements View.OnClickListener {
        private Button selectBtn, infoBtn, cancelBtn;
        private UserListEntity userListEntity;
        public PopupWindows(Context context, View v) {
            View view = View.inflate(context, R.layout.activity_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            // A non-null background together with setOutsideTouchable lets a touch outside the
            // sheet dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            selectBtn = (Button) view.findViewById(R.id.btn_popupwindows_select);//点击颗粒窗口内的选择被访人按钮
            infoBtn = (Button) view.findViewById(R.id.btn_popupwindows_info);//被访人信息按钮
            cancelBtn = (Button) view.findViewById(R.id.btn_popupwindows_cancel);
            selectBtn.setOnClickListener(this);
            infoBtn.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_popupwindows_select:
                    selectDialog(userListEntity.getName());//将用户名传给第一个对话框
                    break;
                case R.id.btn_popupwindows_info:
                    infoDialog(userListEntity);//显示被选用户的信息弹出框
                    break;
            }
            // Runs after every button, including cancel, which has no case of its own.
            dismiss();
        }
        public void showPopupWindows(View v, UserListEntity userListEntity) {
            // Stored before showing, so onClick acts on the most recently tapped user.
            this.userListEntity = userListEntity;
            showAtLocation(v, Gravity.BOTTOM, 0, 0);
            update();
        }
    }

    //将数据库中的数据进行处理
    private List<UserListEntity> filledData(List<UserListEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            String pinyin = characterParser.getSelling(data.get(i).getName());
            // Takes the first pinyin character in upper case. A name whose pinyin starts with "zh"
            // gets "Z"; a first character outside A–Z, such as a digit, gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                //是英文首字母就转成大写
                data.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                data.get(i).setSortLetters("#");
            }
        }
        return data;
    }

    //根据输入框中的值来过滤数据并更新UserListAdapter中的数据
    private void filterData(String keyword) {
        List<UserListEntity> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {//如果输入的为空还是原来的数据
            filterDateList.addAll(data);
        } else {//根据输入的进行一个数据的截取
            filterDateList.clear();
            for (UserListEntity userListEntity : data) {
                String name = userListEntity.getName();//得到用户名
                // First tries a case-insensitive substring match on the raw name.
                if (name.toUpperCase().indexOf(
                        keyword.toString().toUpperCase()) != -1) {//名字中包含输入的内容
                    filterDateList.add(userListEntity);
                } else {
                    // Fallback: each keyword character must occur somewhere in the upper-case
                    // pinyin, in any order. For example, "zs" against "ZHANGSAN" finds Z (mark 1)
                    // and S (mark 2), which equals the count, so it matches. "zx" stops at X with
                    // mark 1 and is not added.
                    int count = keyword.length();//字符个数
                    String str = characterParser.getSelling(name).toUpperCase();//转为拼音
                    int mark = 0;
                    for (int i = 0; i < count; i++) {
                        // mark lags i only after a character was not found, so the loop stops at
                        // the first miss.
                        if (mark != i) {
                            break;
                        }
                        if (str.contains(keyword.toString().substring(i, i + 1).toUpperCase())) {
                            mark++;
                        }
                    }
                    if (mark == count) {
                        filterDateList.add(userListEntity);
                    }
                }
            }
        }
        //根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Only the adapter's shown list is replaced; data keeps every user for the next filter.
        adapter.updateData(filterDateList);
    }
}
