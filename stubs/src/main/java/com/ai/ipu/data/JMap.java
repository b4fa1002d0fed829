// Stand-in for the com.ai.ipu framework's JMap: a map of named values.
package com.ai.ipu.data;

import java.util.Map;

public interface JMap extends Map<String, Object> {
}
