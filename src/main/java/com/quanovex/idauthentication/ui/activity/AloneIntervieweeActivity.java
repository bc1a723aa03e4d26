/*
 * Lists every stored employee with a pinyin initial computed in filledData and lets the operator
 * pick one as the person being visited. A tap remembers the employee in selectedUser and opens
 * IntervieweeSelectDialog. Its answer arrives in resultDialogInfo, which copies the employee and
 * the dialog's inputs into the InterviewerEntity received through the intent and runs
 * InterviewerTask with operate 1. Result type 101 in requestSuccess moves on to
 * AloneVisitorActivity.
 */
package com.quanovex.idauthentication.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.activity.base.DialogResultListener;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.DepartmentEntity;
import com.quanovex.idauthentication.bean.InterviewerEntity;
import com.quanovex.idauthentication.bean.UserInfoEntity;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.gen.AppDaoSession;
import com.quanovex.idauthentication.gen.DepartmentEntityDao;
import com.quanovex.idauthentication.task.InterviewerTask;
import com.quanovex.idauthentication.ui.adapter.UserInfoAdapter;
import com.quanovex.idauthentication.ui.fragment.IntervieweeSelectDialog;
import com.quanovex.idauthentication.ui.view.RecyclerViewExt;
import com.quanovex.idauthentication.utils.AlonePinyinComparatorUtil;
import com.quanovex.idauthentication.utils.CharacterParserUtil;
import com.quanovex.idauthentication.utils.ErrorInformationUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 离线来访登记：从导入的员工中选择被访人，保存来访记录（InterviewerTask 操作 1）
 */
public class AloneIntervieweeActivity extends BaseActivity implements DialogResultListener, ResultCallback {
    /**
     * Request code given to the dialog and matched in resultDialogInfo to recognise this
     * selection's result.
     */
    private final int SELECT = 1;

    private RecyclerViewExt intervieweeRecycler;
    private UserInfoAdapter adapter;
    private IntervieweeSelectDialog selectDialogFragment;
    private AppDaoSession daoSession;
    private InterviewerEntity entity;
    private UserInfoEntity selectedUser;

    @Override
    public int initLayoutView() {
        return R.layout.activity_alone_interviewee;
    }

    @Override
    public void initView() {
        intervieweeRecycler = (RecyclerViewExt) findViewById(R.id.recycler_aloneInterviewee);
        intervieweeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        // Must be supplied by the caller; resultDialogInfo writes into it without a null check.
        entity = (InterviewerEntity) getIntent().getSerializableExtra("InterviewerEntity");
        daoSession = ((AppContext) getApplication()).getDaoSession();
        selectDialogFragment = new IntervieweeSelectDialog();
        // filledData changes the loaded entities in place and returns the same list, which is then
        // sorted and handed to the adapter.
        List<UserInfoEntity> users = filledData(daoSession.getUserInfoEntityDao().loadAll());
        Collections.sort(users, new AlonePinyinComparatorUtil());
        adapter = new UserInfoAdapter(this);
        adapter.setData(users);
        intervieweeRecycler.setAdapter(adapter);
    }

    @Override
    public void initViewListener() {
        intervieweeRecycler.setOnItemClickListener(new RecyclerViewExt.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // resultDialogInfo takes the employee's name, department and phone from this
                // field, so it must be set before the dialog opens.
                selectedUser = adapter.getItem(position);
                selectDialogFragment.init(SELECT, selectedUser.getUserName());
                selectDialogFragment.show(getFragmentManager(), "selectDialog");
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * 拼音首字母：A–Z 归到该字母，其余归到 "#"
     */
    private List<UserInfoEntity> filledData(List<UserInfoEntity> data) {
        CharacterParserUtil characterParser = CharacterParserUtil.getInstance();
        for (UserInfoEntity user : data) {
            String pinyin = characterParser.getSelling(user.getUserName());
            // Example: a pinyin of "zhangsan" gives "Z", while one starting with a digit or symbol
            // gives "#". An empty pinyin string would make substring(0, 1) throw
            // StringIndexOutOfBoundsException.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                user.setSortLetters(sortString);
            } else {
                user.setSortLetters("#");
            }
        }
        return data;
    }

    @Override
    public void resultDialogInfo(int what, Object result) {
        switch (what) {
            case SELECT:
                // The dialog returns a map; Phone, Cases and VisitorNumber are read as strings,
                // and a missing key leaves that entity field null.
                Map<String, Object> params = (Map<String, Object>) result;
                entity.setIntervieweeName(selectedUser.getUserName());
                // userRoom holds a department code, which getDepartmentName turns into a name.
                entity.setIntervieweeDepartment(getDepartmentName(selectedUser.getUserRoom()));
                entity.setIntervieweePhone(selectedUser.getUserPhone());
                entity.setInterviewerPhone((String) params.get("Phone"));
                entity.setVisitReason((String) params.get("Cases"));
                entity.setVisitNumber((String) params.get("VisitorNumber"));
                // The activity is passed to the task as its ResultCallback.
                new InterviewerTask(this).setOperate(1).setValue(entity).execute();
                break;
        }
    }

    private String getDepartmentName(String departmentCode) {
        List<DepartmentEntity> departments = daoSession.getDepartmentEntityDao().queryBuilder()
                .where(DepartmentEntityDao.Properties.departmentCode.eq(departmentCode)).list();
        // With no matching department the name is an empty string; with several matches, the first
        // row in the list is used.
        return departments.isEmpty() ? "" : departments.get(0).getDepartmentName();
    }

    @Override
    public void requestSuccess(int type, Object result) {
        // Only result type 101 leads on to AloneVisitorActivity; any other success type leaves
        // this screen open.
        if (type == 101) {
            mActivityUtil.startActivity(AloneVisitorActivity.class, null, true);
        }
    }

    @Override
    public void errorIndex(int position) {
        // ErrorInformationUtil turns the position into a message, which is shown as a toast while
        // the screen stays open.
        mActivityUtil.showToast(ErrorInformationUtil.getErrorInformation(position));
    }
}
