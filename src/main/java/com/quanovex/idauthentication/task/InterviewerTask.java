/*
 * Runs interviewer record operations on the local greenDAO table, on the calling thread, and
 * reports through a ResultCallback. setOperate chooses the operation. Operation 1 inserts the
 * entity passed to setValue and then reports today's count of records not yet signed out.
 * Operation 7 reports only that count. Operation 63 signs out today's newest record for the
 * identity number passed to setValue.
 */
package com.quanovex.idauthentication.task;

import android.os.Handler;
import android.os.Message;

import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.InterviewerEntity;
import com.quanovex.idauthentication.api.card.ConfigBuilder;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.gen.InterviewerEntityDao;
import com.quanovex.idauthentication.utils.APPCommonUtil;

import java.util.Date;
import java.util.List;

/**
 * Local database task for interviewer records. setValue supplies the payload, and setOperate
 * selects the operation that execute() runs.
 */
public class InterviewerTask implements ConfigBuilder {
    private int taskType;
    private Object data;
    private ResultCallback callback;
    private InterviewerEntityDao dao;
    private APPCommonUtil commonUtil;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    @Override
    public ConfigBuilder setStart(int start) {
        // Returns null instead of this, so chaining after setStart throws a NullPointerException.
        return null;
    }

    @Override
    public ConfigBuilder setValue(Object value) {
        this.data = value;
        return this;
    }

    @Override
    public ConfigBuilder setText(String value) {
        return this;
    }

    @Override
    public ConfigBuilder setData(byte[] value) {
        return this;
    }

    @Override
    public void execute() {
        commonUtil = APPCommonUtil.getInstance();
        // Operation codes not listed here do nothing and call back nothing, so a caller that
        // forgets setOperate gets no answer.
        switch (taskType) {
            case 1:
                insertInterviewer();
                // 无 break，继续执行 case 7
            case 7:
                // Today's count of visitors not yet signed out, as text.
                callback.requestSuccess(7, countTodayRecords());
                break;
            case 63:
                signOut((String) data);
                break;
        }
    }

    /**
     * 插入拜访人员
     */
    private void insertInterviewer() {
        long results = insertRecord();
        // A negative row ID is reported as -101; otherwise 101 is reported with no data.
        if (results < 0) {
            callback.errorIndex(-101);
        } else {
            callback.requestSuccess(101, null);
        }
    }

    private void signOut(String IdentityNo) {
        Date dateNow = commonUtil.getCurrentDate();
        String currentTime = commonUtil.dateFormat("yyyy-MM-dd HH:mm:ss", dateNow);
        String currentDate = commonUtil.dateFormat("yyyy-MM-dd", dateNow);
        // Times are compared as text. Any timestamp from today sorts above today's bare date
        // string and below the current timestamp, so this finds today's records up to now, newest
        // first.
        List<InterviewerEntity> results = dao.queryBuilder().where(InterviewerEntityDao.Properties.InTime.lt(currentTime), InterviewerEntityDao.Properties.InTime.gt(currentDate), InterviewerEntityDao.Properties.IdentityNo.eq(IdentityNo)).orderDesc(InterviewerEntityDao.Properties.InTime).list();

        // Only the newest match is checked. If none exists or it is already signed out, the result
        // is 205; otherwise it is marked, saved, and 204 is reported.
        if (results.size() > 0 && !results.get(0).getIsSignOut()) {
            results.get(0).setSignOut(true);
            dao.update(results.get(0));
            callback.requestSuccess(204, 0);
        } else {
            callback.requestSuccess(205, 0);
        }
    }

    private long insertRecord() {
        // The payload must be an InterviewerEntity; greenDAO returns the new row ID.
        return dao.insert((InterviewerEntity) data);
    }

    private String countTodayRecords() {
        Date dateNow = commonUtil.getCurrentDate();
        // Counts unsigned-out records whose sign-in text is at or after today's bare date, and
        // returns the count as decimal text.
        long count = dao.queryBuilder().where(InterviewerEntityDao.Properties.InTime.ge(commonUtil.dateFormat("yyyy-MM-dd", dateNow)), InterviewerEntityDao.Properties.IsSignOut.eq(false)).count();
        return count + "";
    }

    @Override
    public ConfigBuilder setLimit(int value) {
        return null;
    }

    @Override
    public ConfigBuilder setOperate(int value) {
        this.taskType = value;
        return this;
    }

    public InterviewerTask(ResultCallback callback) {
        this.callback = callback;
        // The DAO comes from the application-wide session, so AppContext must be set up before a
        // task is created.
        dao = AppContext.getInstance().getDaoSession().getInterviewerEntityDao();
    }
}
