/*
 * Opens a greenDAO session over the database, built from the configs that DaoMaster registered.
 * Each session holds its own copy of the message DAO config with the chosen identity scope, and it
 * exposes the DAO.
 */
package com.pelrovex.m.juoooapp.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelrovex.m.juoooapp.model.message.MessageV3Model;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageV3ModelDaoConfig;

    private final MessageV3ModelDao messageV3ModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives the session its own identity scope instead of sharing the master's config.
        // The map must contain this DAO's config, which the DaoMaster constructor registers.
        messageV3ModelDaoConfig = daoConfigMap.get(MessageV3ModelDao.class).clone();
        messageV3ModelDaoConfig.initIdentityScope(type);

        messageV3ModelDao = new MessageV3ModelDao(messageV3ModelDaoConfig, this);

        // Registering by entity class lets the session's generic entity methods find this DAO.
        registerDao(MessageV3Model.class, messageV3ModelDao);
    }

    public MessageV3ModelDao getMessageV3ModelDao() {
        return messageV3ModelDao;
    }

}
