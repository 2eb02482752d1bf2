/*
 * Base for requests that change an existing document over POST. Subclasses supply only the
 * endpoint path, and the base requires a non-empty document key before a call. The upload progress
 * key is listed in the parameter table but never checked. getValidationError returns the message
 * from the most recent validateParameters call, so it is only meaningful after one.
 */
package com.jalrarel.vidavee.api.rest.client.services;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.HashMap;
import java.util.Map;

public abstract class UpdateContent extends RestClient {
    
    private String validationError = null;
    public static final String PARAM_AF_DOCKEY = "AF_documentKey";
    public static final String PARAM_AF_UPLOAD_ID = "AF_uploadId";
    
    private static Map parameterDescriptions = new HashMap();
    
    static {
        parameterDescriptions.put(PARAM_AF_DOCKEY,"Document identifier");
        parameterDescriptions.put(PARAM_AF_UPLOAD_ID,"Upload progress identifier");
    }
    
    public abstract String getMethodIdentifier();
    
    public boolean isHttpMethodPOST(){
        return true;
    }
    
    public Map getMethodSpecificParameters(){
        // Copied per call so callers cannot alter the static table shared by every subclass.
        Map m = new HashMap();
        m.putAll(parameterDescriptions);
        return m;
    }
    
    public boolean validateParameters(Map params){
        validationError = null;
        // params must not be null, since a null map throws here. A key given as a non-String, such
        // as an Integer, fails the check below.
        Object dockey = params.get(PARAM_AF_DOCKEY);
        if(dockey == null || !(dockey instanceof String) || dockey.equals("")){
            // Builds, for example, "Missing Document identifier parameter AF_documentKey" from the
            // description table.
            validationError = "Missing "+parameterDescriptions.get(PARAM_AF_DOCKEY)+" parameter "+PARAM_AF_DOCKEY;
            return false;
        }
        return true;
    }
    
    public String getValidationError(){
        return validationError;
    }
}
