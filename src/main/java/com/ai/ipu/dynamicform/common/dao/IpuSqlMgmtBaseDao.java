package com.ai.ipu.dynamicform.common.dao;

import com.ai.ipu.database.dao.SqlMgmtDao;

/**
 * Base of the DAOs that run the SQL templates of one named business connection.
 */
public class IpuSqlMgmtBaseDao {

    protected SqlMgmtDao dao;

    /**
     * Subclasses run their SQL through dao; the connection name is fixed when built.
     */
    public IpuSqlMgmtBaseDao(String connName) throws Exception {
        dao = new SqlMgmtDao(connName);
    }
}
