/*
 * Static wrappers over fastjson for serializing objects and parsing JSON by class, Type or
 * TypeReference. Every parse catches all exceptions, prints them and returns null, so callers must
 * treat null as a failed parse.
 */
package cn.peldarel.devlib.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;

public class BBJsonUtil {
    public static String toJsonString(Object object){
        return JSON.toJSONString(object);
    }

    public static <T> T fromJsonString(String jsonString, Class<? extends T> mClass){
        T t=null;
        try{
            // When String is requested, the raw input is returned unparsed, so a non-JSON string
            // comes back unchanged instead of failing.
            if(String.class.equals(mClass)){
                return (T) jsonString;
            }
            t = JSON.parseObject(jsonString, mClass);
        }catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromJsonString(String jsonString, Type mType){
        T t=null;
        try{
            t = JSON.parseObject(jsonString, mType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromJsonString(String jsonString, TypeReference mType){
        T t=null;
        try{
            // The result is cast unchecked to T. A TypeReference that does not match the caller's
            // T fails only where the value is used.
            t = (T) JSON.parseObject(jsonString, mType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }
}
