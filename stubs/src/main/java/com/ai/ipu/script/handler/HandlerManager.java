// Stand-in for the com.ai.ipu framework's HandlerManager: keeps the registered rule handler.
package com.ai.ipu.script.handler;

public class HandlerManager {

    private static volatile RuleEntityHandler ruleEntityHandler;

    public static void registerRuleEntityHandler(RuleEntityHandler handler) {
        ruleEntityHandler = handler;
    }

    public static RuleEntityHandler getRuleEntityHandler() {
        return ruleEntityHandler;
    }
}
