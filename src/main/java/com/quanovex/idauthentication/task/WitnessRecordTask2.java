/*
 * Keeps witness records in a local greenDAO table and answers queries on it through a
 * ResultCallback. Callers set the operation, value, face bytes and sign-out text through the
 * chained setters, then call execute(), which dispatches on taskType. The list operations reply
 * under their own type number. Adding a record replies 101, or -101 when the insert returns a
 * negative id, and the today check replies 204 or 208.
 */
package com.quanovex.idauthentication.task;

import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.card.ConfigBuilder;
import com.quanovex.idauthentication.api.card.EntityBuilder;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;
import com.quanovex.idauthentication.gen.WitnessRecordEntityDao;
import com.quanovex.idauthentication.utils.APPCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

public class WitnessRecordTask2 implements ConfigBuilder {

    private APPCommonUtil utils;
    private WitnessRecordEntityDao dao;
    private ResultCallback callback;

    /**
     * Rebuilt on every add, so each execute() of type 1 inserts a new entity.
     */
    private EntityBuilder<WitnessRecordEntity> builder;
    private WitnessRecordEntity witnessRecord;

    private int taskType;
    private Object data;
    /**
     * Copied onto the record built in type 1; it defaults to "0" unless setText() changes it.
     */
    private String signOutState = "0";
    private byte[] faceBytes;

    public WitnessRecordTask2(ResultCallback callback) {
        // task types: 1 add record, 2 delete all, 3 delete by id and query all,
        // 5 query all, 6 query with filters, 7 check today's sign-out state
        this.callback = callback;
        dao = AppContext.getInstance().getDaoSession().getWitnessRecordEntityDao();
    }

    @Override
    public ConfigBuilder setValue(Object data) {
        this.data = data;
        return WitnessRecordTask2.this;
    }

    @Override
    public ConfigBuilder setData(byte[] data) {
        faceBytes = data;
        return WitnessRecordTask2.this;
    }

    @Override
    public ConfigBuilder setStart(int start) {
        return null;
    }

    @Override
    public ConfigBuilder setText(String text) {
        signOutState = text;
        return WitnessRecordTask2.this;
    }

    @Override
    public ConfigBuilder setOperate(int operate) {
        taskType = operate;
        return WitnessRecordTask2.this;
    }

    @Override
    public ConfigBuilder setLimit(int limit) {
        return null;
    }

    /**
     * utils is fetched here, so checkTodayRecord() relies on being reached through execute(). Each
     * case expects data of a set type: IDCard for 1, Long for 3, a Map for 6 and a String for 7,
     * and a mismatch throws ClassCastException.
     */
    @Override
    public void execute() {
        utils = APPCommonUtil.getInstance();
        switch (taskType) {
            case 1:
                buildRecord((IDCard) data);
                saveAndRespond();
                break;
            case 2:
                callback.requestSuccess(2, clearAll());
                break;
            case 3:
                // The Long is unboxed to long here, so a null value throws before any delete.
                deleteById((Long) data);
                callback.requestSuccess(3, queryAll());
                break;
            case 5:
                callback.requestSuccess(5, queryAll());
                break;
            case 6:
                // The map must hold name, startTime and endTime as non-null Strings; an empty
                // string means that filter is left out.
                callback.requestSuccess(6, queryWithFilters((Map<String, Object>) data));
                break;
            case 7:
                checkTodayRecord((String) data);
                break;
            default:
                break;
        }
    }

    /**
     * greenDAO's where() takes one condition plus varargs, so the first collected condition is
     * split off. For example, name "abc" with only startTime set gives a like on %abc% as the
     * first condition and a one-element array holding the ge condition. With no filters the full
     * list is returned instead.
     */
    private List<WitnessRecordEntity> queryWithFilters(Map<String, Object> data) {
        String name = (String) data.get("name");
        String startTime = (String) data.get("startTime");
        String endTime = (String) data.get("endTime");
        List<WhereCondition> query = new ArrayList<>();
        List<WitnessRecordEntity> result;
        if (!name.equals("")) {
            query.add(WitnessRecordEntityDao.Properties.Name.like("%" + name + "%"));
        }
        if (!startTime.equals("")) {
            query.add(WitnessRecordEntityDao.Properties.InTime.ge(startTime));
        }
        if (!endTime.equals("")) {
            query.add(WitnessRecordEntityDao.Properties.InTime.le(endTime));
        }
        if (query.size() > 0) {
            WhereCondition condition = query.get(0);
            query.remove(0);
            WhereCondition[] queryLast;
            if (query.size() > 0) {
                queryLast = new WhereCondition[query.size()];
                query.toArray(queryLast);
            } else {
                queryLast = new WhereCondition[0];
            }
            result = queryWhere(condition, queryLast);
        } else {
            result = queryAll();
        }
        return result;
    }

    /**
     * WitnessRecordEntity serves as its own builder; build() produces the record from the card and
     * the face bytes.
     */
    private void buildRecord(IDCard iDCard) {
        builder = new WitnessRecordEntity();
        witnessRecord = (WitnessRecordEntity) builder.setIDCard(iDCard).setFaceBytes(faceBytes).build();
        witnessRecord.setSignOutState(signOutState);
    }

    private long saveRecord() {
        return dao.insert(witnessRecord);
    }

    private void saveAndRespond() {
        // insert() returns the new row id, and only a negative value is treated as failure.
        if (saveRecord() < 0) {
            callback.errorIndex(-101);
        } else {
            callback.requestSuccess(101, null);
        }
    }

    /**
     * The bounds are compared as text. The date-only lower bound is a prefix of every timestamp of
     * the same day, so it sorts before all of them, and the range covers today up to now for this
     * ID number.
     */
    private void checkTodayRecord(String idNumber) {
        Date date = utils.getCurrentDate();
        String enTime = utils.dateFormat("yyyy-MM-dd HH:mm:ss", date);
        String stTime = utils.dateFormat("yyyy-MM-dd", date);
        List<WitnessRecordEntity> query = dao.queryBuilder()
                .where(WitnessRecordEntityDao.Properties.InTime.le(enTime),
                        WitnessRecordEntityDao.Properties.InTime.ge(stTime),
                        WitnessRecordEntityDao.Properties.IdentityNo.eq(idNumber))
                .orderDesc(WitnessRecordEntityDao.Properties.InTime)
                .list();
        // Newest first, so only the latest record today decides: a sign-out state of "1" replies
        // 204, while any other state, or no record at all, replies 208.
        if (query.size() > 0) {
            if (query.get(0).getSignOutState().equals("1")) {
                callback.requestSuccess(204, 0);
            } else {
                callback.requestSuccess(208, 0);
            }
        } else {
            callback.requestSuccess(208, 0);
        }
    }

    /**
     * Returns a fresh empty list so the callback receives a list that matches the emptied table.
     */
    private List<WitnessRecordEntity> clearAll() {
        dao.deleteAll();
        return new ArrayList<>();
    }

    private void deleteById(long id) {
        dao.deleteByKey(id);
    }

    /**
     * A RuntimeException during the query yields an empty list instead of reaching the caller.
     */
    private List<WitnessRecordEntity> queryAll() {
        try {
            return dao.queryBuilder()
                    .orderDesc(WitnessRecordEntityDao.Properties.InTime)
                    .list();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private List<WitnessRecordEntity> queryWhere(WhereCondition condition, WhereCondition... where) {
        return dao.queryBuilder().where(condition, where)
                .list();
    }

}
