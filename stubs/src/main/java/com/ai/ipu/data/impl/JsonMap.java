// Stand-in for the com.ai.ipu framework's JsonMap: a HashMap that is a JMap.
package com.ai.ipu.data.impl;

import com.ai.ipu.data.JMap;

import java.util.HashMap;

public class JsonMap extends HashMap<String, Object> implements JMap {
}
