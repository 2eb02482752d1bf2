/*
 * Sends to the tag creation endpoint over POST. It has no parameter table, and since validation
 * always passes and the error is always null, nothing is checked locally.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class NewVTag extends RestClient{
    
    public boolean isHttpMethodPOST(){
        return true;
    }
    
    public String getMethodIdentifier(){
        return "/assets/NewVTag";
    }
    
    public Map getMethodSpecificParameters(){
        return null;
    }
    
    public boolean validateParameters(Map params){
        return true;
    }
    
    public String getValidationError(){
        return null;
    }
}
