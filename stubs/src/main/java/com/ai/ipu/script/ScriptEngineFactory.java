// Stand-in for the com.ai.ipu framework's ScriptEngineFactory: runs rules with Nashorn.
package com.ai.ipu.script;

import com.ai.ipu.script.handler.HandlerManager;

import javax.script.SimpleBindings;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

public class ScriptEngineFactory {

    /** The engine asks the registered handler for the rule and evaluates its script, each param a variable. */
    public static IScriptRuleEngine createJsScriptRuleEngine() {
        return (rule, param) -> {
            String script = HandlerManager.getRuleEntityHandler().createRuleEntity(rule, param).getScript();
            return new NashornScriptEngineFactory().getScriptEngine().eval(script, new SimpleBindings(param));
        };
    }
}
