/*
 * Holds one greenDAO session over a database and gives each of two entity types its own DAO. The
 * constructor copies each DAO's config from the shared map, sets up an identity scope of the
 * requested type on the copy, builds the DAO, and registers it under its entity class so the base
 * session can route generic entity calls. clear() empties both identity scopes, so later loads
 * read rows again instead of reusing cached objects.
 */
package com.brirevo.automobile.db;

import com.brirevo.automobile.bean.HuiHuaBean;
import com.brirevo.automobile.bean.ShangJiaIntroBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig huiHuaBeanDaoConfig;
    private final DaoConfig shangJiaIntroBeanDaoConfig;

    private final HuiHuaBeanDao huiHuaBeanDao;
    private final ShangJiaIntroBeanDao shangJiaIntroBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The cloned config keeps this session's identity scope apart from other sessions built
        // from the same map. A map with no entry for this DAO class makes clone() throw a
        // NullPointerException.
        huiHuaBeanDaoConfig = daoConfigMap.get(HuiHuaBeanDao.class).clone();
        huiHuaBeanDaoConfig.initIdentityScope(type);

        shangJiaIntroBeanDaoConfig = daoConfigMap.get(ShangJiaIntroBeanDao.class).clone();
        shangJiaIntroBeanDaoConfig.initIdentityScope(type);

        huiHuaBeanDao = new HuiHuaBeanDao(huiHuaBeanDaoConfig, this);
        shangJiaIntroBeanDao = new ShangJiaIntroBeanDao(shangJiaIntroBeanDaoConfig, this);

        registerDao(HuiHuaBean.class, huiHuaBeanDao);
        registerDao(ShangJiaIntroBean.class, shangJiaIntroBeanDao);
    }
    
    public void clear() {
        huiHuaBeanDaoConfig.clearIdentityScope();
        shangJiaIntroBeanDaoConfig.clearIdentityScope();
    }

    public HuiHuaBeanDao getHuiHuaBeanDao() {
        return huiHuaBeanDao;
    }

    public ShangJiaIntroBeanDao getShangJiaIntroBeanDao() {
        return shangJiaIntroBeanDao;
    }

}
