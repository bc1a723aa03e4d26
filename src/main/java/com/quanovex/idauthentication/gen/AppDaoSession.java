/*
 * Builds one data-access object per table for a single session and exposes each through a getter.
 * The constructor takes the master's shared configuration map and copies each table's entry. It
 * attaches an identity scope of the requested type to the copy, builds the DAO on it, and
 * registers that DAO under its entity class. Each session works on its own config copies, so the
 * scope set up here belongs to this session rather than to the master's map.
 */
package com.quanovex.idauthentication.gen;

import com.quanovex.idauthentication.bean.AttendanceReportEntity;
import com.quanovex.idauthentication.bean.DepartmentEntity;
import com.quanovex.idauthentication.bean.InterviewerEntity;
import com.quanovex.idauthentication.bean.UserInfoEntity;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; after the constructor, each carries this
     * session's identity scope.
     */
    private final DaoConfig attendanceReportDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig interviewerDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig witnessRecordDaoConfig;

    private final AttendanceReportEntityDao attendanceReportDao;
    private final DepartmentEntityDao departmentDao;
    private final InterviewerEntityDao interviewerDao;
    private final UserInfoEntityDao userInfoDao;
    private final WitnessRecordEntityDao witnessRecordDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's entry unscoped for the next
        // session; get returns null and this line throws if the master never registered the DAO
        // class.
        attendanceReportDaoConfig = daoConfigMap.get(AttendanceReportEntityDao.class).clone();
        attendanceReportDaoConfig.initIdentityScope(type);

        departmentDaoConfig = daoConfigMap.get(DepartmentEntityDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        interviewerDaoConfig = daoConfigMap.get(InterviewerEntityDao.class).clone();
        interviewerDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        witnessRecordDaoConfig = daoConfigMap.get(WitnessRecordEntityDao.class).clone();
        witnessRecordDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, and each one is given this session
        // as its owner.
        attendanceReportDao = new AttendanceReportEntityDao(attendanceReportDaoConfig, this);
        departmentDao = new DepartmentEntityDao(departmentDaoConfig, this);
        interviewerDao = new InterviewerEntityDao(interviewerDaoConfig, this);
        userInfoDao = new UserInfoEntityDao(userInfoDaoConfig, this);
        witnessRecordDao = new WitnessRecordEntityDao(witnessRecordDaoConfig, this);

        // Maps entity classes to DAOs so the base session's generic calls, such as insert with an
        // entity or load with a class and key, find the right DAO.
        registerDao(AttendanceReportEntity.class, attendanceReportDao);
        registerDao(DepartmentEntity.class, departmentDao);
        registerDao(InterviewerEntity.class, interviewerDao);
        registerDao(UserInfoEntity.class, userInfoDao);
        registerDao(WitnessRecordEntity.class, witnessRecordDao);
    }

    /**
     * Returns the same DAO instance on every call for the life of the session.
     */
    public AttendanceReportEntityDao getAttendanceReportEntityDao() {
        return attendanceReportDao;
    }

    public DepartmentEntityDao getDepartmentEntityDao() {
        return departmentDao;
    }

    public InterviewerEntityDao getInterviewerEntityDao() {
        return interviewerDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoDao;
    }

    public WitnessRecordEntityDao getWitnessRecordEntityDao() {
        return witnessRecordDao;
    }

}
