// Stand-in for the com.ai.ipu framework's IpuDaoManager: builds a DAO for a named connection.
package com.ai.ipu.database.dao;

public class IpuDaoManager {

    public static <T> T takeDao(Class<T> clazz, String connName) throws Exception {
        return clazz.getConstructor(String.class).newInstance(connName);
    }
}
