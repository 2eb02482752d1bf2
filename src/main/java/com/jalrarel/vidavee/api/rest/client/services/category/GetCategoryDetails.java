/*
 * Request for one category's details. It declares no parameters, performs no validation, and
 * leaves the HTTP method to RestClient's default.
 */
package com.jalrarel.vidavee.api.rest.client.services.category;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetCategoryDetails extends RestClient {
    
    public String getMethodIdentifier() {
        return "/category/GetCategoryDetails";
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
