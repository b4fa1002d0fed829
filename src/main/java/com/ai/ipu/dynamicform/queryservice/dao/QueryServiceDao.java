/*
 * Runs a stored SQL template against a business database and returns the rows. changeWhere first
 * rewrites the template for the supplied parameters; formSelect then passes the rewritten text and
 * all parameters to a generic "select" statement with paging. transform turns the resulting
 * timestamp, time and date values into strings and carries the page total over. In the rewrite, a
 * condition is dropped when its parameter is missing or blank and the matching field's criteria
 * rule is "1". List parameters become ${_name}, and the remaining ${} placeholders become #{}
 * bindings.
 */
package com.ai.ipu.dynamicform.queryservice.dao;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.dynamicform.common.dao.IpuSqlMgmtBaseDao;
import com.ai.ipu.dynamicform.common.util.SqlRemoveParamUtil;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelCha;
import com.github.pagehelper.Page;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jsqlparser.JSQLParserException;

import org.apache.ibatis.exceptions.PersistenceException;

public class QueryServiceDao extends IpuSqlMgmtBaseDao {
    /**
     * Mapper namespace passed with statement id "select" to executeSelect.
     */
    private static final String NAMESPACE = "com.ai.ipu.dynamicform.abstract";

    /**
     * QueryServiceService passes a connection name of the form "business_" plus a database id.
     */
    public QueryServiceDao(String connName) throws Exception {
        super(connName);
    }

    public List<Map<String, Object>> formSelect(String orginalExpression, List<ViewModelCha> input,
            Map<String, Object> param, int pageSize, int pageNumber) throws Exception {
        // The rewrite must happen first, because "_sql" carries the rewritten text.
        String select  = changeWhere(orginalExpression, param, input);
        List<Map<String, Object>> results = null;
        try {
            JMap params = new JsonMap();
            params.put("_sql", select);
            // The parameters are added after "_sql", so a parameter named "_sql" would overwrite
            // the SQL text.
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            // executeSelect takes the page number before the page size, the reverse of this
            // method's own parameter order.
            results = dao.executeSelect(NAMESPACE, "select", params, pageNumber, pageSize);
        } catch (JSQLParserException e) {
        	// A parse failure is reported with the rewritten SQL. A persistence failure is
        	// reported with the driver's message.
        	IpuUtility.errorCode("PARAM_006", new String[] {select});
        } catch (PersistenceException e) {
        	IpuUtility.errorCode("PARAM_007", new String[] {e.getMessage()});
        }
        return transform(results);
    }
    
    // 将日期时间类型的值格式化为字符串，并保留分页总数
    private List<Map<String, Object>> transform(List<Map<String, Object>> results) {
    	// A fresh Page is always returned, even when the select result is a plain list.
    	Page<Map<String, Object>> list = new Page<Map<String, Object>>();
		for (Map<String, Object> result : results) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (Map.Entry<String, Object> entry : result.entrySet()) {
				Object value = entry.getValue();
				// Timestamp and Time both extend java.util.Date, so they must be tested before
				// Date. Otherwise they would be formatted date-only.
				if (value instanceof Timestamp) {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					map.put(entry.getKey(), formatter.format(value));
				} else if(value instanceof Time) {
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
					map.put(entry.getKey(), formatter.format(value));
				}else if(value instanceof Date) {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					map.put(entry.getKey(), formatter.format(value));
				}else {
					map.put(entry.getKey(), value);
				}
			}
			list.add(map);
		}
		// Without this copy the returned Page keeps its own default total, not the count from the
		// paged query.
		if(results instanceof Page) {
			list.setTotal(((Page) results).getTotal());
		}
		return list;
    }


    private String changeWhere(String orginalExpression, Map<String, Object> param, List<ViewModelCha> input) {
        // Input fields are keyed by mapping field; if two fields share a mapping field, the later
        // one wins.
        Map<String, ViewModelCha> map = new HashMap<String, ViewModelCha>();
        for (ViewModelCha viewModelCha : input) {
            map.put(viewModelCha.getMappingField(), viewModelCha);
        }
        // 1、将#{}格式的pararm为空的移除
        Pattern pattern = Pattern.compile("#\\{([^\\}]*)\\}");
        // The matcher keeps scanning the text captured here, so removals inside the loop do not
        // change which placeholders are visited.
        Matcher matcher = pattern.matcher(orginalExpression);
        while (matcher.find()) {
            String key = matcher.group(1).trim();
            // For key "ids[last]", regexKey is "ids\[last\]" and paramKey is "ids". For key
            // "name", paramKey stays "name".
            String regexKey = key.replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]");
            String paramKey = key.replaceAll("(.*)\\[([^\\]]*)\\]", "$1");
            int index = 0;
            if (key.contains("[") && key.contains("]")) {
                // "first" gives 0 and "last" gives size minus one. Any other text must parse as an
                // integer, or parseInt throws NumberFormatException.
                String indexStr = key.replaceAll("(.*)\\[([^\\]]*)\\]", "$2");
                if ("first".equals(indexStr)) {
                    index = 0;
                } else if ("last".equals(indexStr)) {
                    index = ((List<?>) param.get(paramKey)).size() - 1;
                } else {
                    index = Integer.parseInt(indexStr);
                }
            }
            // A value counts as empty when it is absent, null or "". A list counts as empty when
            // it has no elements or its element at the index is null or "". isEmpty is tested
            // before get, so an empty list never reaches get.
            if (!param.containsKey(paramKey) || "".equals(param.get(paramKey)) || param.get(paramKey) == null
                    || (param.get(paramKey) instanceof List && (((List<?>) param.get(paramKey)).isEmpty()
                            || ((List<?>) param.get(paramKey)).get(index) == null
                            || "".equals(((List<?>) param.get(paramKey)).get(index))))) {
                // All bracket suffixes are stripped, so "ids[0]" looks up the field "ids".
                String viewModelChaKey = key.replaceAll("\\[([^\\]]*)\\]", "");
                ViewModelCha viewModelCha = map.get(viewModelChaKey);
                if (viewModelCha == null) {
                    IpuUtility.errorCode("PARAM_005", new String[] { viewModelChaKey });
                }
                // Only criteria rule "1" removes the condition; with any other rule the
                // placeholder stays in the SQL.
                if ("1".equals(viewModelCha.getCriteriaRule())) {
                    orginalExpression = SqlRemoveParamUtil.removePreparedParam(orginalExpression, regexKey);
                }
            }
        }
        // The second pass repeats the same checks for ${} placeholders, but removes them with
        // removeParam instead of removePreparedParam.
        pattern = Pattern.compile("\\$\\{([^\\}]*)\\}");
        matcher = pattern.matcher(orginalExpression);
        while (matcher.find()) {
            String key = matcher.group(1).trim();
            String regexKey = key.replaceAll("\\[", "\\\\[").replaceAll("\\]", "\\\\]");

            String paramKey = key.replaceAll("(.*)\\[([^\\]]*)\\]", "$1");
            int index = 0;
            if (key.contains("[") && key.contains("]")) {
                String indexStr = key.replaceAll("(.*)\\[([^\\]]*)\\]", "$2");
                if ("first".equals(indexStr)) {
                    index = 0;
                } else if ("last".equals(indexStr)) {
                    index = ((List<?>) param.get(paramKey)).size() - 1;
                } else {
                    index = Integer.parseInt(indexStr);
                }
            }

            if (!param.containsKey(paramKey) || "".equals(param.get(paramKey)) || param.get(paramKey) == null
                    || (param.get(paramKey) instanceof List && (((List<?>) param.get(paramKey)).isEmpty()
                            || ((List<?>) param.get(paramKey)).get(index) == null
                            || "".equals(((List<?>) param.get(paramKey)).get(index))))) {
                String viewModelChaKey = key.replaceAll("\\[([^\\]]*)\\]", "");
                ViewModelCha viewModelCha = map.get(viewModelChaKey);
                if (viewModelCha == null) {
                    IpuUtility.errorCode("PARAM_005", new String[] { viewModelChaKey });
                }
                if ("1".equals(viewModelCha.getCriteriaRule())) {
                    orginalExpression = SqlRemoveParamUtil.removeParam(orginalExpression, regexKey);
                }
            }
        }
        // 2、将列表参数的#{}和${}统一改为${_参数名}取值
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() instanceof List) {
                // Example: if "ids" holds a list, "#{ ids }" and "${ids}" both become "${_ids}".
                // An indexed form such as "#{ids[0]}" does not match, because the pattern needs
                // "}" right after the name.
                orginalExpression = orginalExpression.replaceAll("#\\{\\s*" + entry.getKey() + "\\s*\\}",
                        "\\$\\{_" + entry.getKey() + "\\}");
                orginalExpression = orginalExpression.replaceAll("\\$\\{\\s*" + entry.getKey() + "\\s*\\}",
                        "\\$\\{_" + entry.getKey() + "\\}");
            }
        }
        // 3、其余${}参数(含'${}')改为#{}绑定, 值不拼接进SQL
        orginalExpression = orginalExpression.replaceAll("('?)\\$\\{\\s*([^_\\s\\}][^\\}]*?)\\s*\\}\\1", "#{$2}");

        // Runs only after every placeholder removal and rewrite.
        orginalExpression = SqlRemoveParamUtil.removeWhere(orginalExpression);
        return orginalExpression;
    }
}
