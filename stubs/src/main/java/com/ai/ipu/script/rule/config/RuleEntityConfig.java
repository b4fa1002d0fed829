// Stand-in for the com.ai.ipu framework's RuleEntityConfig: reads <rule name="...">script</rule>.
package com.ai.ipu.script.rule.config;

import com.ai.ipu.script.rule.entity.RuleEntity;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class RuleEntityConfig {

    private final RuleEntity ruleEntity;

    public RuleEntityConfig(InputStream in) throws Exception {
        Element rule = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        ruleEntity = new RuleEntity(rule.getTextContent());
    }

    public RuleEntity get() {
        return ruleEntity;
    }
}
