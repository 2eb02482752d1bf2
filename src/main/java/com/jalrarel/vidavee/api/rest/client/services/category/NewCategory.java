/*
 * Category creation request sent over POST. It has no parameter table, and because validation
 * always succeeds with a null error, any required fields are not checked before the call.
 */
package com.jalrarel.vidavee.api.rest.client.services.category;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class NewCategory extends RestClient {
    
    public boolean isHttpMethodPOST(){
        return true;
    }
    
    public String getMethodIdentifier() {
        return "/category/NewCategory";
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
