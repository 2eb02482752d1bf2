/*
 * Base for requests that create content. Subclasses supply only the endpoint path and inherit a
 * table holding the upload progress key, plus validation that accepts any map.
 */
package com.jalrarel.vidavee.api.rest.client.services;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.HashMap;
import java.util.Map;

public abstract class CreateContent extends RestClient {
    
    public static final String PARAM_AF_UPLOAD_ID = "AF_uploadId";
    
    private static Map parameterDescriptions = new HashMap();
    static {
        parameterDescriptions.put(PARAM_AF_UPLOAD_ID,"Upload progress identifier");
    }
    
    public abstract String getMethodIdentifier();
    
    /**
     * Each call returns a fresh copy, so entries a caller adds never reach the shared static
     * table.
     */
    public Map getMethodSpecificParameters(){
        Map m = new HashMap();
        m.putAll(parameterDescriptions);
        return m;
    }
    
    public boolean validateParameters(Map params){
        return true;
    }
    
    public String getValidationError(){
        return null;
    }
    
}
