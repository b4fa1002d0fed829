// Stand-in for the com.ai.ipu framework's RuleEntityHandler: builds the rule to run.
package com.ai.ipu.script.handler;

import com.ai.ipu.data.JMap;
import com.ai.ipu.script.rule.entity.RuleEntity;

public interface RuleEntityHandler {

    RuleEntity createRuleEntity(String rule, JMap param) throws Exception;
}
