// Stand-in for the com.ai.ipu framework's RuleEntity: the script of a rule.
package com.ai.ipu.script.rule.entity;

public class RuleEntity {

    private final String script;

    public RuleEntity(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }
}
