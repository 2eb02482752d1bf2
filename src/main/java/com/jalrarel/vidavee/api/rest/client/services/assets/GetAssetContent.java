/*
 * Request for an asset's content details. It exposes no parameter table, accepts any parameter map
 * without checking it, and never reports a validation error.
 */
package com.jalrarel.vidavee.api.rest.client.services.assets;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetAssetContent extends RestClient{
    
    public String getMethodIdentifier() {
        return "/assets/GetDetailsAssetContent";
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
