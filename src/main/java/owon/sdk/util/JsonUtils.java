/*
 * fromMap turns a map into a bean by writing it to JSON with fastjson and parsing that text back
 * into the requested class.
 */
package owon.sdk.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtils {
    public static final String toJson(Object obj){
        return JSON.toJSONString(obj);
    }

    public static final <T> T fromJson(String jsonStr, Class<T> clazz){
        return JSON.parseObject(jsonStr, clazz);
    }
    public static final <T> T fromMap(Map<?, ?> map, Class<T> clazz){
        return fromJson(toJson(map), clazz);
    }
}
