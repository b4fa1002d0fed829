/*
 * Prepares query parameters in three steps run by pretreat: it checks required fields against the
 * ViewModelCha definitions, replaces each mapped field with the result of its optional JavaScript
 * criteria script, then expands list values into comma-separated #{name[i]} placeholders under an
 * underscore-prefixed key. The last two steps each build a new map from the previous one, so only
 * fields named by some ViewModelCha reach the later steps. Script transforms rely on a rule
 * handler registered on the shared HandlerManager before each engine is created.
 */
package com.ai.ipu.dynamicform.queryservice.util;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.data.JMap;
import com.ai.ipu.data.impl.JsonMap;
import com.ai.ipu.database.mustache.MustacheTemplateEngine;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelCha;
import com.ai.ipu.script.IScriptRuleEngine;
import com.ai.ipu.script.ScriptEngineFactory;
import com.ai.ipu.script.handler.HandlerManager;
import com.ai.ipu.script.handler.RuleEntityHandler;
import com.ai.ipu.script.rule.config.RuleEntityConfig;
import com.ai.ipu.script.rule.entity.RuleEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamPretreatmentUtil {

    /**
     * Static-only helper; the private constructor blocks instantiation.
     */
    private ParamPretreatmentUtil(){

    }

    /**
     * 参数预处理
     */
    public static Map<String, Object> pretreat(Map<String, Object> param, List<ViewModelCha> viewModelChas) throws Exception {

        // 检查条件是否为空
        check(param, viewModelChas);

        // 外置转换
        Map<String, Object> result = customTransform(param, viewModelChas);

        // 内置转换
        // 目前只是转换了in条件
        result = transformList(result);

        // The result holds only keys matched by some ViewModelCha mapping field, plus the
        // underscore forms of list values.
        return result;
    }

    /**
     * list 转换
     */
    private static Map<String, Object> transformList(Map<String, Object> param) {

        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {

            // List做in转换, 每个元素写成绑定参数。
            // 结果以 "_" + 原字段名 为键存放
            if (entry.getValue() instanceof List) {
                // The original list stays under its own key, which the "_" form's parameters read.
                map.put(entry.getKey(), entry.getValue());

                List values = (List) entry.getValue();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < values.size(); i++) {
                    // 元素以#{字段名[下标]}绑定, 值不拼接进SQL, 防止注入
                    String text = "#{" + entry.getKey() + "[" + i + "]}";
                    // An empty builder means no placeholder has been written yet, so only the
                    // first one gets no leading comma; three elements under ids give
                    // #{ids[0]},#{ids[1]},#{ids[2]}.
                    if ("".equals(stringBuilder.toString())) {
                        stringBuilder.append(text);
                    } else {
                        stringBuilder.append(",").append(text);
                    }
                }

                // Key is "_" plus the field name, e.g. ["a","b'c"] under "ids" gives "_ids" =
                // #{ids[0]},#{ids[1]}; an empty list gives an empty string.
                map.put("_" + entry.getKey(), stringBuilder.toString());
            } else {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        return map;
    }

    /**
     * 自定义转换
     */
    private static Map<String, Object> customTransform(Map<String, Object> param, List<ViewModelCha> viewModelChas) throws Exception {

        // Only parameters whose key equals some ViewModelCha mapping field are copied, and any
        // other parameter is dropped here; if two definitions share a mapping field, the later
        // one's value overwrites the earlier.
        Map<String, Object> map = new HashMap<>();
        for (ViewModelCha viewModelCha : viewModelChas) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {

                if (entry.getKey().equals(viewModelCha.getMappingField())) {
                    String js = viewModelCha.getCriteriaScript();

                    // A null or empty criteria script leaves the value unchanged.
                    if (js != null && !"".equals(js)) {
                        // The script sees the raw value under the key input.
                        JMap input = new JsonMap();
                        input.put("input", entry.getValue());
                        // The handler must be registered before the engine below is created and
                        // run, since it supplies the rule entity; it captures this field's js, so
                        // each scripted field registers its own handler.
                        HandlerManager.registerRuleEntityHandler(new RuleEntityHandler() {

                            @Override
                            public RuleEntity createRuleEntity(String script, JMap par) throws Exception {

                                Map<String, String> data = new HashMap<>();
                                data.put("js", js);
                                // The template script/transform.xml is read from the classpath and
                                // rendered with the script in its js slot.
                                InputStream in = ParamPretreatmentUtil.class.getClassLoader().getResourceAsStream("script/transform.xml");
                                String content = null;
                                try {
                                    content = MustacheTemplateEngine.render(in, data);
                                } catch (Exception e) {
                                    IpuUtility.error(e);
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (IOException e) {
                                            IpuUtility.error(e);
                                        }
                                    }
                                }
                                in = new ByteArrayInputStream(content.getBytes());
                                // Parses the rendered XML into the rule configuration whose entity
                                // the engine will run.
                                RuleEntityConfig config = new RuleEntityConfig(in);
                                return config.get();
                            }

                        });

                        IScriptRuleEngine engine = ScriptEngineFactory.createJsScriptRuleEngine();
                        // Runs the rule named transform, and its result replaces the original
                        // value under the same key.
                        map.put(entry.getKey(), engine.executeRule("transform", input));

                        // Skips the pass-through put below so the raw value does not overwrite the
                        // transformed one.
                        continue;
                    }

                    // 没有转换脚本的字段原样放进map里
                    map.put(entry.getKey(), entry.getValue());
                }
            }

        }

        return map;
    }

    /**
     * 检查参数是否为空
     */
    private static void check(Map<String, Object> param, List<ViewModelCha> viewModelChas) {
        // A field is treated as required when getMandatory() returns "0"; both checks report error
        // code PARAM_004 with the field name.
        for (ViewModelCha viewModelCha : viewModelChas) {

            for (Map.Entry<String, Object> entry : param.entrySet()) {

                if (entry.getKey().equals(viewModelCha.getMappingField())) {
                    // A present value counts as empty when it is null, the empty string or an
                    // empty List.
                    if ((entry.getValue() == null || "".equals(entry.getValue()) || (entry.getValue() instanceof List && ((List) entry.getValue()).isEmpty()))
                        && "0".equals(viewModelCha.getMandatory())) {
                        IpuUtility.errorCode("PARAM_004", new String[]{entry.getKey()});
                    }
                }
            }
            // Also reports a required field that is missing from the map entirely, which the loop
            // above never visits.
            if ("0".equals(viewModelCha.getMandatory()) && !param.containsKey(viewModelCha.getMappingField())) {
                IpuUtility.errorCode("PARAM_004", new String[]{viewModelCha.getMappingField()});
            }

        }
    }

}
