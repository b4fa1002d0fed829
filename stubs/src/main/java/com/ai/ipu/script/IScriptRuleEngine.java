// Stand-in for the com.ai.ipu framework's script rule engine interface.
package com.ai.ipu.script;

import com.ai.ipu.data.JMap;

public interface IScriptRuleEngine {

    Object executeRule(String rule, JMap param) throws Exception;
}
