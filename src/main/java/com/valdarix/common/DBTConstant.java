/*
 * Reads the asset valdarix.config as a JSON object into a static map once, then serves its entries
 * as strings by key. init must run before getValue, or every lookup logs an error and returns
 * null.
 */
package com.valdarix.common;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

@Keep
public class DBTConstant {
    private static final String TAG = "DBT-Constant";
    private static Map<String,Object> constantCacheMap = null;

    public static final String SDK_VERSION = "1.0.4";

    /**
     * 初始化SDK, 缓存配置信息
     */
    public static void init(){
        // Each call replaces the cache, and a failed read or parse sets it to null.
        constantCacheMap = parseConstantJson();
    }

    public static String getValue(String name){
        if(constantCacheMap!=null){
            if(constantCacheMap.get(name)!=null) {
                // Gson parses into a raw Map, so JSON numbers come back as Double and 5 is
                // returned as "5.0"; absent keys and JSON nulls return null.
                return constantCacheMap.get(name).toString();
            }
        }else{
            UserApp.LogE(TAG, "配置文件出错");
        }
        return null;
    }

    /**
     * 解析配置在assets文件内的配置信息
     * @return
     */
    private static Map<String,Object> parseConstantJson(){
        Map<String,Object>   constantCacheMap = null;
        try (InputStream is = UserApp.curApp().getAssets().open("valdarix.config")) {
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            StringBuffer result = new StringBuffer();
            while ((line = bufReader.readLine()) != null)//直到读取到文件末尾，都执行循环
                result.append(line);
            constantCacheMap = new Gson().fromJson(result.toString(),Map.class);
        }catch(Exception e){
            UserApp.LogE(TAG, "配置文件解析失败, 检查是否没有配置:"+e.getMessage());
        }
        return constantCacheMap;
    }
}
