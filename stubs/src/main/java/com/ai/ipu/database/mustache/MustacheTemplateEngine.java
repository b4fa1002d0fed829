// Stand-in for the com.ai.ipu framework's MustacheTemplateEngine: hands on to mustache.java.
package com.ai.ipu.database.mustache;

import com.github.mustachejava.DefaultMustacheFactory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MustacheTemplateEngine {

    public static String render(InputStream in, Map<String, ?> data) {
        StringWriter writer = new StringWriter();
        new DefaultMustacheFactory().compile(new InputStreamReader(in, StandardCharsets.UTF_8), "template")
                .execute(writer, data);
        return writer.toString();
    }
}
