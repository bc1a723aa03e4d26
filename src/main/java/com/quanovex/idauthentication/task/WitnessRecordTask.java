/*
 * Performs witness record operations on the local greenDAO table and reports results through a
 * ResultCallback. Deletes, clears and inserts run on the calling thread. Page queries run on a new
 * thread and send a Message to a Handler on the creating thread, which wraps the rows and total
 * count in a map before calling back. A page query's callback code is the current operation
 * number, so a delete followed by a reload reports 3 or 8. Page settings, payload and face bytes
 * must be set before execute(), and they persist between calls.
 */
package com.quanovex.idauthentication.task;

import android.os.Handler;
import android.os.Message;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;
import com.quanovex.idauthentication.api.card.ConfigBuilder;
import com.quanovex.idauthentication.api.card.EntityBuilder;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.gen.WitnessRecordEntityDao;
import com.quanovex.idauthentication.utils.APPCommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Local database task for witness records: setOperate picks the operation, setStart the page index,
 * setLimit the page size, setValue the payload, and setData the face bytes.
 */
public class WitnessRecordTask implements ConfigBuilder {

    private int taskType;
    private ResultCallback callback;
    private WitnessRecordEntityDao dao;
    private APPCommonUtil commonUtil;
    private Object data;
    private EntityBuilder<WitnessRecordEntity> entityBuilder;
    private WitnessRecordEntity entity;
    private byte[] faceBytes;
    /**
     * Reused for every query result: it is cleared and refilled each time, so the callback
     * receives the same map instance on every call.
     */
    private Map<String, Object> params = new HashMap<>();
    private int pageIndex = 0;
    private int pageSize = 50;

    /**
     * Has no explicit Looper, so the task must be constructed on a thread with a Looper; query
     * results are delivered there.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            params.clear();
            // entitys holds the page's rows, and sizeSum holds the total count of matching rows
            // regardless of paging.
            params.put("entitys", msg.obj);
            params.put("sizeSum", msg.arg1);
            callback.requestSuccess(msg.what, params);
        }
    };

    @Override
    public ConfigBuilder setStart(int value) {
        this.pageIndex = value;
        return this;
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
        this.faceBytes = value;
        return this;
    }

    @Override
    public void execute() {
        commonUtil = APPCommonUtil.getInstance();
        switch (taskType) {
            case 2:
                // The table is emptied synchronously, and an empty list is reported with code 2.
                callback.requestSuccess(2, clearAll());
                break;
            case 8:
                // The payload must be an Iterable of record codes. They are removed in one
                // transaction before the current page is reloaded.
                deleteRecords((Iterable<Long>) data);
                queryAllPaged();
                break;
            case 5:
                queryAllPaged();
                break;
            case 6:
                // The payload must be a map holding name, startTime and endTime strings. An empty
                // string skips that filter, and a missing key throws on equals.
                queryByConditions((Map<String, Object>) data);
                break;
            case 3:
                // The payload must be a Long code; null throws a NullPointerException when
                // unboxed.
                deleteRecord((Long) data);
                queryAllPaged();
                break;
            case 1:
                // The face bytes must be set through setData before execute(), or the face image is
                // built from null.
                buildEntity((IDCard) data);
                notifyInsert();
                break;
        }
    }

    @Override
    public ConfigBuilder setLimit(int value) {
        this.pageSize = value;
        return this;
    }

    @Override
    public ConfigBuilder setOperate(int value) {
        this.taskType = value;
        return this;
    }

    public WitnessRecordTask(ResultCallback callback) {
        this.callback = callback;
        this.dao = AppContext.getInstance().getDaoSession().getWitnessRecordEntityDao();
    }

    /**
     * 删除选定记录
     *
     * @param code 数据编号
     */
    private void deleteRecord(long code) {
        dao.deleteByKey(code);
    }

    /**
     * 见证记录构建器
     */
    private void buildEntity(IDCard idCard) {
        entityBuilder = new WitnessRecordEntity();
        entity = (WitnessRecordEntity) entityBuilder.setIDCard(idCard).setFaceBytes(faceBytes).build();
    }

    /**
     * 批量删除选定记录
     *
     * @param codes 数据编号
     */
    private void deleteRecords(Iterable<Long> codes) {
        dao.deleteByKeyInTx(codes);
    }

    /**
     * 条件查询
     */
    @SuppressWarnings("unchecked")
    private void queryByConditions(Map<String, Object> map) {
        String name = (String) map.get("name");
        String startTime = (String) map.get("startTime");
        String endTime = (String) map.get("endTime");
        List<WhereCondition> conditions = new ArrayList<>();
        // Name matches any substring, and the start and end bounds compare the sign-in text
        // inclusively.
        if (!name.equals("")) conditions.add(WitnessRecordEntityDao.Properties.Name.like("%" + name + "%"));
        if (!startTime.equals("")) conditions.add(WitnessRecordEntityDao.Properties.InTime.ge(startTime));
        if (!endTime.equals("")) conditions.add(WitnessRecordEntityDao.Properties.InTime.le(endTime));
        // greenDAO's where takes one condition plus varargs, so the first condition is split off.
        // For example, with name and endTime set, the name match becomes the master and the end
        // bound is the only extra condition. With nothing set, the unfiltered page is returned.
        if (conditions.size() > 0) {
            WhereCondition masterWhere = conditions.get(0);
            conditions.remove(0);
            WhereCondition[] otherWheres = conditions.size() > 0 ? new WhereCondition[conditions.size()] : new WhereCondition[0];
            if (conditions.size() > 0) conditions.toArray(otherWheres);
            queryPage(masterWhere, otherWheres);
        } else {
            queryAllPaged();
        }
    }

    /**
     * 分页查询
     */
    private void queryPage(final WhereCondition condition, final WhereCondition... conditions) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = taskType;
                // Offset is pageIndex times pageSize. Page 2 with the default size of 50 skips 100
                // rows and returns rows 101 to 150. Filtered pages have no explicit order.
                msg.obj = dao.queryBuilder().where(condition, conditions).offset(pageIndex * pageSize).limit(pageSize).list();
                // The total is counted with the same conditions and no paging, then cast to int
                // for arg1.
                msg.arg1 = (int) dao.queryBuilder().where(condition, conditions).count();
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 记录新增
     *
     * @return 新记录的行 ID
     */
    private long insertRecord() {
        return dao.insert(entity);
    }

    /**
     * 清空记录
     *
     * @return 空列表
     */
    private List<WitnessRecordEntity> clearAll() {
        dao.deleteAll();
        return new ArrayList<>();
    }

    /**
     * 记录新增
     */
    private void notifyInsert() {
        long results = insertRecord();
        if (results < 0) {
            callback.errorIndex(-101);
        } else {
            callback.requestSuccess(101, null);
        }
    }

    /**
     * 查询所有记录
     */
    private void queryAllPaged() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = taskType;
                // Lists all records newest first by sign-in time, with the same offset and limit
                // arithmetic as the filtered query.
                msg.obj = dao.queryBuilder().orderDesc(WitnessRecordEntityDao.Properties.InTime).offset(pageIndex * pageSize).limit(pageSize).list();
                msg.arg1 = (int) dao.queryBuilder().orderDesc(WitnessRecordEntityDao.Properties.InTime).count();
                handler.sendMessage(msg);
            }
        }).start();
    }
}
