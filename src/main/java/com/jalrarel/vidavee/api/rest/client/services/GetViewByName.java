/*
 * Request for the view-backed service, which needs one non-blank view name. validateParameters
 * records why a map was rejected, and getValidationError reports that message afterwards, so the
 * two must be called in that order.
 */
package com.jalrarel.vidavee.api.rest.client.services;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.HashMap;
import java.util.Map;

public class GetViewByName extends RestClient{
    
    /**
     * Reset to null at the start of every validateParameters call, and it stays null when that
     * check passes.
     */
    private String validationError;
    
    public static final String PARAM_VIEW_NAME = "api_view";
    
    private static Map parameterDescriptions = new HashMap();
    
    static {
        parameterDescriptions.put(PARAM_VIEW_NAME,"View name");
    }
    
    public String getMethodIdentifier() {
        return "/GetViewBackedService";
    }
    
    public Map getMethodSpecificParameters(){
        // Hands back the shared static map itself rather than a copy, so any change made through
        // it is seen by every instance.
        return parameterDescriptions;
    }
    
    public boolean validateParameters(Map params){
        validationError = null;
        if(params == null || params.size()==0){
            validationError = "No parameters";
            return false;
        }
        // A value that is not a String makes this cast throw. A name made only of spaces, such as
        // "  ", trims to length 0 and is rejected below.
        String viewname = (String)params.get(PARAM_VIEW_NAME);
        if(viewname==null || viewname.trim().length()==0){
            validationError = "Missing or invalid parameter "+PARAM_VIEW_NAME;
            return false;
        }
        
        return true;
    }
    
    public String getValidationError(){
        return validationError;
    }
    
}
