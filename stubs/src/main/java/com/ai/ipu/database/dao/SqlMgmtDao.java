// Stand-in for the com.ai.ipu framework's SqlMgmtDao: runs the SQL templates under sql/ on the
// classpath through MyBatis and PageHelper, one configuration per connection of ipu-database.properties.
package com.ai.ipu.database.dao;

import com.ai.ipu.database.mustache.MustacheTemplateEngine;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInterceptor;
import com.zaxxer.hikari.HikariDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;

public class SqlMgmtDao {

    private static final Map<String, SqlSessionFactory> FACTORIES = new ConcurrentHashMap<>();

    private final SqlSessionFactory factory;

    public SqlMgmtDao(String connName) {
        factory = FACTORIES.computeIfAbsent(connName, SqlMgmtDao::build);
    }

    private static SqlSessionFactory build(String connName) {
        Properties props = new Properties();
        try (InputStream in = SqlMgmtDao.class.getClassLoader().getResourceAsStream("ipu-database.properties")) {
            props.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HikariDataSource dataSource = new HikariDataSource();
        dataSource.setJdbcUrl(setting(props, connName + ".url"));
        dataSource.setUsername(setting(props, connName + ".username"));
        dataSource.setPassword(setting(props, connName + ".password"));
        Configuration config = new Configuration(new Environment(connName, new JdbcTransactionFactory(), dataSource));
        PageInterceptor pageInterceptor = new PageInterceptor();
        pageInterceptor.setProperties(new Properties());
        config.addInterceptor(pageInterceptor);
        return new SqlSessionFactoryBuilder().build(config);
    }

    private static String setting(Properties props, String key) {
        return System.getProperty(key, props.getProperty(key));
    }

    /** Renders sql/namespace.sqlName.sql with the params and runs it as MyBatis dynamic SQL, one page. */
    public List<Map<String, Object>> executeSelect(String namespace, String sqlName, Map<String, Object> params,
            int pageNumber, int pageSize) throws Exception {
        String id = namespace + "." + sqlName;
        Configuration config = factory.getConfiguration();
        synchronized (config) {
            if (!config.hasStatement(id, false)) {
                SqlSource source = param -> {
                    String sql;
                    try (InputStream in = SqlMgmtDao.class.getClassLoader().getResourceAsStream("sql/" + id + ".sql")) {
                        sql = MustacheTemplateEngine.render(in, (Map<String, ?>) param);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    // a list element is also named by [first] and [last]
                    sql = Pattern.compile("(\\w+)\\[(first|last)\\]").matcher(sql).replaceAll(m -> m.group(1) + "["
                            + ("first".equals(m.group(2)) ? 0 : ((List<?>) ((Map<?, ?>) param).get(m.group(1))).size() - 1) + "]");
                    return config.getDefaultScriptingLanguageInstance().createSqlSource(config, sql, Map.class)
                            .getBoundSql(param);
                };
                ResultMap resultMap = new ResultMap.Builder(config, id + "-result", Map.class, new ArrayList<>()).build();
                config.addMappedStatement(new MappedStatement.Builder(config, id, source, SqlCommandType.SELECT)
                        .resultMaps(List.of(resultMap)).build());
            }
        }
        try (SqlSession session = factory.openSession()) {
            PageHelper.startPage(pageNumber, pageSize);
            return session.selectList(id, params);
        }
    }
}
